/*
 * Holds a repeat day as a short label, a full name and a changeable selection flag. Equality and
 * hashing cover all three fields, so the selection state affects both.
 */
package com.meltarix.timelyalarm.model;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RepeatDay {
    @NotNull
    private String day;

    public final String getDay() {
        return this.day;
    }


    /**
     * This is the only mutable field; changing it changes the result of equals and hashCode.
     */
    private boolean isSelected;

    public final boolean isSelected() {
        return this.isSelected;
    }

    /**
     * Toggling this while the object is held in a hash-based collection leaves it stored under its
     * old hash.
     */
    public final void setSelected(boolean selected) {
        this.isSelected = selected;
    }

    @NotNull
    private String fullName;

    public final String getFullName() {
        return this.fullName;
    }

    public RepeatDay(@NotNull String day, boolean isSelected, @NotNull String fullName) {
        super();
        this.day = day;
        this.isSelected = isSelected;
        this.fullName = fullName;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof RepeatDay) {
                RepeatDay otherDay = (RepeatDay)other;
                if (!Objects.equals(this.day, otherDay.day)) {
                    return false;
                } else if (this.isSelected != otherDay.isSelected) {
                    return false;
                } else if (!Objects.equals(this.fullName, otherDay.fullName)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * The selection maps to 1 or 0 and is folded in between the two strings. For day "M" (77),
     * selected, and full name "a" (97): 77*31 = 2387, plus 1 = 2388, then 2388*31+97 = 74125. Both
     * strings must be non-null here.
     */
    public int hashCode() {
        int result = this.day.hashCode();
        int shifted = (result * 31);
        int selectedHash = (this.isSelected ? 1 : 0);
        if (selectedHash != 0) {
            selectedHash = 1;
        }
        result = (shifted + selectedHash) * 31 + this.fullName.hashCode();
        return result;
    }

    @NotNull
    public String toString() {
        return "RepeatDay(day=" + this.day + ", isSelected=" + this.isSelected + ", fullName=" + this.fullName + ")";
    }
}
