package com.meltarix.timelyalarm.model;

/**
 * Reports a day's new selection state, its position, the day and how many days are now selected.
 */
public interface RepeatDayListener {
    void onDaySelected(boolean daySelected, int position, RepeatDay day, int totalSelected);
}
