/*
 * Callback with one argument-free method to signal an action.
 */
package com.meltarix.timelyalarm.callbacks;

public interface ActionListener {
    void onAction();
}
