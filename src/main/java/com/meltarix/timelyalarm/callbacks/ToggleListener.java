package com.meltarix.timelyalarm.callbacks;

/**
 * Reports the toggled alarm's id together with its new checked state.
 */
public interface ToggleListener {
    void onToggled(int alarmId, boolean isChecked);
}
