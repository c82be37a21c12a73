package com.meltarix.timelyalarm.model;

/**
 * Reports a day's new selection state along with the indexes the caller supplies.
 */
public interface RepeatDayListener {
    void onDaySelected(boolean daySelected, int indexToUpdate, RepeatDay clickedRepeatDay, int getPerChildIndex);
}
