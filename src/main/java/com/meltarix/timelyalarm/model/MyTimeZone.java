/*
 * Stores a time zone under an id, a display title and a zone name. The title can be changed after
 * construction, while the id and zone name cannot. Equality and hashing use all three fields.
 */
package com.meltarix.timelyalarm.model;

import java.util.Objects;

import org.jetbrains.annotations.Nullable;

public final class MyTimeZone {
    private final int id;
    private String title;
    private String zoneName;

    public MyTimeZone(int id, String title, String zoneName) {

        this.id = id;
        this.title = title;
        this.zoneName = zoneName;
    }


    public final int getId() {
        return id;
    }

    public final String getTitle() {
        return title;
    }

    public final String getZoneName() {
        return zoneName;
    }

    /**
     * The title takes part in equals and hashCode, so an instance must not be retitled while it
     * sits in a hash-based set or map.
     */
    public final void setTitle(String title) {
        this.title = title;
    }

    /**
     * Objects.equals lets a null title or zone name compare equal to another null.
     */
    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof MyTimeZone) {
                MyTimeZone original = (MyTimeZone) other;
                if (this.id != original.id) {
                    return false;
                }

                if (!Objects.equals(this.title, original.title)) {
                    return false;
                }

                if (!Objects.equals(this.zoneName, original.zoneName)) {
                    return false;
                }

                return true;
            }

            return false;
        } else {
            return true;
        }
    }


    /**
     * Unlike equals, this needs a non-null title and zone name. For id 2, title "a" (97) and zone
     * name "b" (98): (2*31+97)*31+98 = 5027.
     */
    public int hashCode() {
        int result = this.id;
        result = result * 31 + this.title.hashCode();
        result = result * 31 + this.zoneName.hashCode();
        return result;
    }


    public String toString() {
        return "MyTimeZone(id=" + this.id + ", title=" + this.title + ", zoneName=" + this.zoneName + ")";
    }

}
