package com.meltarix.timelyalarm;

/**
 * Build constants; aapt does not make this class, so the project writes it.
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
    public static final String APPLICATION_ID = "com.meltarix.timelyalarm";
}
