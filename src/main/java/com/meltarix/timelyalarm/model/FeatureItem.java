/*
 * Holds a feature's name, subtitle, numeric id and title, all set once in the constructor and read
 * through getters; there are no setters. It does not override equals, so two items with the same
 * values are still different objects.
 */
package com.meltarix.timelyalarm.model;

import org.jetbrains.annotations.NotNull;

public final class FeatureItem {
    @NotNull
    private String featureName;
    /**
     * Unlike the three strings, the id has no non-null annotation because it is a primitive int.
     */
    private int featureId;
    @NotNull
    private String subtitle;
    @NotNull
    private String title;

    public final int getFeatureId() {
        return this.featureId;
    }

    public final String getFeatureName() {
        return this.featureName;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    /**
     * Mind the argument order: the subtitle comes before featureId, and the title comes
     * last.
     */
    public FeatureItem(@NotNull String featureName, @NotNull String subtitle, int featureId, @NotNull String title) {
        super();
        this.featureName = featureName;
        this.subtitle = subtitle;
        this.featureId = featureId;
        this.title = title;
    }
}
