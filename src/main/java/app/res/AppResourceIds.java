/*
 * Declares compile-time int constants in package app.res, each reached only by naming the field,
 * with no methods, state or call order involved. Each value is the decimal form of the eight hex
 * digits after resourceId. All of them share the high half 0x7f11, so the set spans 0x7f110025 to
 * 0x7f1103da (2131820581 to 2131821530). Because the fields are static final primitives with
 * literal initializers, the Java compiler copies their values into every class that reads them, so
 * a changed value takes effect there only after those classes are recompiled.
 */
package app.res;

/**
 * Resource id constants.
 */
public final class AppResourceIds {
    /**
     * Worked check of the naming rule: 0x7f1100e7 is 0x7f110000 (2131820544) plus 0xe7 (231),
     * giving 2131820775; keep name and value in step this way when adding or editing a constant,
     * so the name can be read as its value.
     */
    public static final int resourceId7f1100e7 = 2131820775;
    /**
     * Declaration order is not numeric order: ids from a low, a middle and a high range are
     * interleaved line by line, so find a constant by its name or value rather than by its
     * position.
     */
    public static final int resourceId7f11024b = 2131821131;
    public static final int resourceId7f1103d8 = 2131821528;
    public static final int resourceId7f1100e8 = 2131820776;
    public static final int resourceId7f11024c = 2131821132;
    public static final int resourceId7f1103d9 = 2131821529;
    public static final int resourceId7f1100e9 = 2131820777;
    public static final int resourceId7f11024d = 2131821133;
    /**
     * Largest value in the class: 0x3da is 986, so 2131820544 + 986 = 2131821530, well below
     * Integer.MAX_VALUE (2147483647); with 0x7f as the top byte every constant here stays a
     * positive int.
     */
    public static final int resourceId7f1103da = 2131821530;
    public static final int resourceId7f1100ea = 2131820778;
    public static final int resourceId7f110259 = 2131821145;
    public static final int resourceId7f1100eb = 2131820779;
    public static final int resourceId7f11025a = 2131821146;
    public static final int resourceId7f1100ec = 2131820780;
    public static final int resourceId7f11025b = 2131821147;
    /**
     * Suffix 0xed is skipped between 0x7f1100ec and 0x7f1100ee, so the values are not contiguous
     * and a number such as 2131820781 has no constant here.
     */
    public static final int resourceId7f1100ee = 2131820782;
    public static final int resourceId7f11025c = 2131821148;
    public static final int resourceId7f1100ef = 2131820783;
    public static final int resourceId7f11025d = 2131821149;
    public static final int resourceId7f1100f0 = 2131820784;
    public static final int resourceId7f11025e = 2131821150;
    public static final int resourceId7f11012a = 2131820842;
    public static final int resourceId7f11025f = 2131821151;
    public static final int resourceId7f11012b = 2131820843;
    public static final int resourceId7f110260 = 2131821152;
    public static final int resourceId7f11012c = 2131820844;
    public static final int resourceId7f110261 = 2131821153;
    public static final int resourceId7f11014b = 2131820875;
    public static final int resourceId7f110265 = 2131821157;
    public static final int resourceId7f11014c = 2131820876;
    public static final int resourceId7f11026f = 2131821167;
    public static final int resourceId7f11014d = 2131820877;
    public static final int resourceId7f110274 = 2131821172;
    public static final int resourceId7f11014e = 2131820878;
    public static final int resourceId7f110288 = 2131821192;
    public static final int resourceId7f11014f = 2131820879;
    public static final int resourceId7f110296 = 2131821206;
    public static final int resourceId7f110150 = 2131820880;
    public static final int resourceId7f110297 = 2131821207;
    public static final int resourceId7f110151 = 2131820881;
    public static final int resourceId7f110298 = 2131821208;
    public static final int resourceId7f110152 = 2131820882;
    public static final int resourceId7f110299 = 2131821209;
    public static final int resourceId7f110153 = 2131820883;
    public static final int resourceId7f11029a = 2131821210;
    public static final int resourceId7f11015c = 2131820892;
    public static final int resourceId7f1102a1 = 2131821217;
    public static final int resourceId7f11015d = 2131820893;
    public static final int resourceId7f1102a2 = 2131821218;
    public static final int resourceId7f11015e = 2131820894;
    public static final int resourceId7f1102a3 = 2131821219;
    public static final int resourceId7f11017e = 2131820926;
    public static final int resourceId7f1102a4 = 2131821220;
    public static final int resourceId7f11017f = 2131820927;
    public static final int resourceId7f1102a5 = 2131821221;
    /**
     * Smallest value in the class, 0x7f110025 = 2131820544 + 37 = 2131820581, sits in the middle
     * of the list, which again shows the fields are not sorted by value.
     */
    public static final int resourceId7f110025 = 2131820581;
    public static final int resourceId7f110180 = 2131820928;
    public static final int resourceId7f1102a6 = 2131821222;
    public static final int resourceId7f110029 = 2131820585;
    public static final int resourceId7f110181 = 2131820929;
    public static final int resourceId7f1102a7 = 2131821223;
    public static final int resourceId7f110030 = 2131820592;
    public static final int resourceId7f110183 = 2131820931;
    public static final int resourceId7f1102af = 2131821231;
    public static final int resourceId7f110033 = 2131820595;
    public static final int resourceId7f11018e = 2131820942;
    public static final int resourceId7f1102b0 = 2131821232;
    public static final int resourceId7f110034 = 2131820596;
    public static final int resourceId7f11018f = 2131820943;
    public static final int resourceId7f1102b1 = 2131821233;
    public static final int resourceId7f110035 = 2131820597;
    public static final int resourceId7f110190 = 2131820944;
    public static final int resourceId7f1102bb = 2131821243;
    public static final int resourceId7f11004a = 2131820618;
    public static final int resourceId7f110195 = 2131820949;
    public static final int resourceId7f1102bc = 2131821244;
    public static final int resourceId7f11004b = 2131820619;
    public static final int resourceId7f110196 = 2131820950;
    public static final int resourceId7f1102ce = 2131821262;
    public static final int resourceId7f11004c = 2131820620;
    public static final int resourceId7f110197 = 2131820951;
    public static final int resourceId7f1102db = 2131821275;
    public static final int resourceId7f11004d = 2131820621;
    public static final int resourceId7f11019d = 2131820957;
    public static final int resourceId7f1102f3 = 2131821299;
    public static final int resourceId7f11004f = 2131820623;
    public static final int resourceId7f11019e = 2131820958;
    public static final int resourceId7f1102f4 = 2131821300;
    public static final int resourceId7f110051 = 2131820625;
    public static final int resourceId7f11019f = 2131820959;
    public static final int resourceId7f1102f5 = 2131821301;
    public static final int resourceId7f110053 = 2131820627;
    public static final int resourceId7f1101a0 = 2131820960;
    /**
     * Values are distinct because field names must be unique and each value equals its name's
     * suffix, so these constants can serve as map keys or as switch case labels without collision.
     */
    public static final int resourceId7f110307 = 2131821319;
    public static final int resourceId7f110054 = 2131820628;
    public static final int resourceId7f1101d3 = 2131821011;
    public static final int resourceId7f110308 = 2131821320;
    public static final int resourceId7f110055 = 2131820629;
    public static final int resourceId7f11020c = 2131821068;
    public static final int resourceId7f110309 = 2131821321;
    public static final int resourceId7f11006d = 2131820653;
    public static final int resourceId7f11020e = 2131821070;
    public static final int resourceId7f11030e = 2131821326;
    public static final int resourceId7f11009e = 2131820702;
    public static final int resourceId7f11021b = 2131821083;
    public static final int resourceId7f11030f = 2131821327;
    public static final int resourceId7f1100b1 = 2131820721;
    public static final int resourceId7f11021c = 2131821084;
    public static final int resourceId7f110310 = 2131821328;
    public static final int resourceId7f1100b2 = 2131820722;
    public static final int resourceId7f11022f = 2131821103;
    public static final int resourceId7f11031e = 2131821342;
    public static final int resourceId7f1100b3 = 2131820723;
    public static final int resourceId7f110230 = 2131821104;
    public static final int resourceId7f110320 = 2131821344;
    public static final int resourceId7f1100b4 = 2131820724;
    public static final int resourceId7f110231 = 2131821105;
    /**
     * The high run jumps here from 0x7f110320 to 0x393 (915), another gap, and its last members
     * 0x3d6 to 0x3da are split between the top and the bottom of the class.
     */
    public static final int resourceId7f110393 = 2131821459;
    public static final int resourceId7f1100d5 = 2131820757;
    public static final int resourceId7f11023f = 2131821119;
    public static final int resourceId7f110396 = 2131821462;
    public static final int resourceId7f1100d8 = 2131820760;
    public static final int resourceId7f110244 = 2131821124;
    public static final int resourceId7f110399 = 2131821465;
    public static final int resourceId7f1100db = 2131820763;
    public static final int resourceId7f110245 = 2131821125;
    public static final int resourceId7f11039b = 2131821467;
    public static final int resourceId7f1100dc = 2131820764;
    public static final int resourceId7f110246 = 2131821126;
    public static final int resourceId7f1103d6 = 2131821526;
    public static final int resourceId7f1100e5 = 2131820773;
    public static final int resourceId7f11024a = 2131821130;
    /**
     * Last declared constant; a new one may go anywhere in the class body, since the order of
     * fields with constant literal initializers does not change their values.
     */
    public static final int resourceId7f1103d7 = 2131821527;
}
