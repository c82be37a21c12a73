/*
 * Callback that hands a confirmed minutes and seconds pair back, or reports cancellation.
 */
package com.meltarix.timelyalarm;

public interface KeyboardTextListener {
    void onConfirm(int minutes, int seconds);
    void onCancel();
}
