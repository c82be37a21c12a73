/*
 * Two int constants, each equal to its name's hex suffix (0x7f030007 = 2130903047).
 */
package app.res;

/**
 * Resource id constants.
 */
public final class CoreResourceIds {
    public static final int resourceId7f030007 = 2130903047;

    public static final int resourceId7f03001e = 2130903070;
}
