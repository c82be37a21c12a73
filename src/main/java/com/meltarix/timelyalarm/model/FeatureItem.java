package com.meltarix.timelyalarm.model;

import org.jetbrains.annotations.NotNull;

/**
 * Values are set only in the constructor and there are no setters.
 */
public final class FeatureItem {
    @NotNull
    private String feaName;
    private int featureId;
    @NotNull
    private String themesNameTitleTwo;
    @NotNull
    private String themesNameTitle;

    public final int getFeatureId() {
        return this.featureId;
    }

    public final String getFeaName() {
        return this.feaName;
    }

    public final String getThemesNameTitle() {
        return this.themesNameTitle;
    }

    public final String getThemesNameTitleTwo() {
        return this.themesNameTitleTwo;
    }

    /**
     * Mind the argument order: the second title comes before featureId, and the first title comes
     * last.
     */
    public FeatureItem(@NotNull String feaName, @NotNull String themesNameTitleTwo, int featureId, @NotNull String themesNameTitle) {
        super();
        this.feaName = feaName;
        this.themesNameTitleTwo = themesNameTitleTwo;
        this.featureId = featureId;
        this.themesNameTitle = themesNameTitle;
    }
}
