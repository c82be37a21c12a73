/*
 * Holds one int identifier as a compile-time constant for callers to read.
 */
package app.ui.resid;

public final class ResourceIdSingle {
    public static final int resIdOnly = 2131755036;
}
