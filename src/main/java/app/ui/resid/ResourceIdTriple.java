/*
 * Holds three int identifiers as compile-time constants that callers read directly.
 */
package app.ui.resid;

public final class ResourceIdTriple {
    public static final int resIdFirst = 2131427330;
    public static final int resIdSecond = 2131427341;
    public static final int resIdThird = 2131427353;
}
