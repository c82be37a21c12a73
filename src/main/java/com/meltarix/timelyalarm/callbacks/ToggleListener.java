package com.meltarix.timelyalarm.callbacks;

/**
 * Reports the toggled position together with its new checked state.
 */
public interface ToggleListener {
    void onToggled(int position, boolean isChecked);
}
