package app.res;

/**
 * Resource id constants.
 */
public final class ExtraResourceIds {
    /**
     * 0x7f0b0008 = 0x7f0b0000 + 8 = 2131427328 + 8 = 2131427336.
     */
    public static final int resourceId7f0b0008 = 2131427336;
}
