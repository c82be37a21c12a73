/*
 * Declares thirty-nine int arrays, styleableAttrs01 through styleableAttrs39, and int constants
 * that each name a position inside one of them, so a caller reads an entry as
 * styleableAttrsNN[styleableAttrsNNIndexK] rather than with a bare number. There are no methods:
 * the arrays are created once, when the class is initialized, while the index constants are
 * compile-time values that Java copies into every class that uses them. Every array is written in
 * strictly ascending order. Several values occur in more than one array at different positions,
 * and some positions have no constant at all.
 */
package app.ui.resid;

/**
 * Attribute id arrays and the positions of their entries; a field named
 * styleableAttrsNNIndexK is position K within the array styleableAttrsNN.
 */
public final class StyleableAttrIds {
    /**
     * The index constants are interleaved across arrays rather than grouped, so one array's
     * positions end up scattered: styleableAttrs07Index17 through Index37 sit near the top, while
     * Index0 through Index16 appear much further down. Find a constant by its name, not by its
     * neighbours. Each one is a compile-time constant, so Java copies its value into any class
     * that reads it; a changed value only takes effect there after that class is recompiled.
     */
    public static final int styleableAttrs07Index17 = 17;
    /**
     * Each index constant holds exactly the K in its name. For example,
     * styleableAttrs12[styleableAttrs12Index9] reads position 9 of that array, which is
     * 2130969046.
     */
    public static final int styleableAttrs12Index9 = 9;
    public static final int styleableAttrs20Index8 = 8;
    public static final int styleableAttrs29Index11 = 11;
    /**
     * Every position 0 to 25 of the twenty-six-entry styleableAttrs35 has a constant. Its values
     * climb by one from 2130969520, but 2130969543 is absent. So position K holds 2130969520 plus
     * K only up to K equal to 22, and position 23 holds 2130969544.
     */
    public static final int styleableAttrs35Index20 = 20;
    /**
     * Position 29 of styleableAttrs38 holds 2130968952. Positions 0 to 4 hold the smaller values
     * 16842766 through 16843088, and every later position holds a larger value, because the array
     * ascends.
     */
    public static final int styleableAttrs38Index29 = 29;
    public static final int styleableAttrs04Index0 = 0;
    public static final int styleableAttrs07Index18 = 18;
    public static final int styleableAttrs12Index10 = 10;
    public static final int styleableAttrs20Index9 = 9;
    public static final int styleableAttrs29Index12 = 12;
    public static final int styleableAttrs35Index21 = 21;
    public static final int styleableAttrs38Index30 = 30;
    public static final int styleableAttrs04Index1 = 1;
    public static final int styleableAttrs07Index19 = 19;
    public static final int styleableAttrs12Index11 = 11;
    public static final int styleableAttrs29Index13 = 13;
    public static final int styleableAttrs35Index22 = 22;
    public static final int styleableAttrs38Index31 = 31;
    public static final int styleableAttrs04Index2 = 2;
    public static final int styleableAttrs07Index20 = 20;
    public static final int styleableAttrs12Index12 = 12;
    /**
     * styleableAttrs21 has ten entries, and constants exist for all ten positions, 0 through 9.
     * This means styleableAttrs21Index9 names its last entry, 2130969105.
     */
    public static final int styleableAttrs21Index0 = 0;
    public static final int styleableAttrs35Index23 = 23;
    public static final int styleableAttrs38Index32 = 32;
    public static final int styleableAttrs04Index3 = 3;
    public static final int styleableAttrs07Index21 = 21;
    public static final int styleableAttrs12Index15 = 15;
    public static final int styleableAttrs21Index1 = 1;
    /**
     * styleableAttrs30 has a single entry, so 0 is its only valid position; any other index on it
     * throws ArrayIndexOutOfBoundsException.
     */
    public static final int styleableAttrs30Index0 = 0;
    public static final int styleableAttrs35Index24 = 24;
    public static final int styleableAttrs38Index33 = 33;
    public static final int styleableAttrs04Index4 = 4;
    public static final int styleableAttrs07Index22 = 22;
    public static final int styleableAttrs12Index16 = 16;
    public static final int styleableAttrs21Index2 = 2;
    public static final int styleableAttrs35Index25 = 25;
    public static final int styleableAttrs38Index34 = 34;
    public static final int styleableAttrs04Index5 = 5;
    public static final int styleableAttrs07Index23 = 23;
    public static final int styleableAttrs21Index3 = 3;
    public static final int styleableAttrs31Index0 = 0;
    public static final int styleableAttrs38Index35 = 35;
    public static final int styleableAttrs04Index6 = 6;
    public static final int styleableAttrs07Index24 = 24;
    public static final int styleableAttrs13Index0 = 0;
    public static final int styleableAttrs21Index4 = 4;
    public static final int styleableAttrs36Index0 = 0;
    public static final int styleableAttrs38Index36 = 36;
    public static final int styleableAttrs04Index7 = 7;
    public static final int styleableAttrs07Index25 = 25;
    public static final int styleableAttrs21Index5 = 5;
    /**
     * styleableAttrs32 has ten entries, with a constant for each position from 0 to 9. Its values
     * run from 2130968845 to 2130968855 but skip 2130968850. So position K holds 2130968845 plus K
     * only up to K equal to 4, and position 5 holds 2130968851.
     */
    public static final int styleableAttrs32Index0 = 0;
    public static final int styleableAttrs36Index1 = 1;
    public static final int styleableAttrs38Index37 = 37;
    public static final int styleableAttrs04Index8 = 8;
    public static final int styleableAttrs07Index26 = 26;
    public static final int styleableAttrs14Index0 = 0;
    public static final int styleableAttrs21Index6 = 6;
    public static final int styleableAttrs32Index1 = 1;
    public static final int styleableAttrs36Index2 = 2;
    public static final int styleableAttrs38Index38 = 38;
    public static final int styleableAttrs04Index9 = 9;
    public static final int styleableAttrs07Index27 = 27;
    public static final int styleableAttrs14Index1 = 1;
    public static final int styleableAttrs21Index7 = 7;
    public static final int styleableAttrs32Index2 = 2;
    public static final int styleableAttrs36Index3 = 3;
    public static final int styleableAttrs38Index39 = 39;
    public static final int styleableAttrs04Index10 = 10;
    public static final int styleableAttrs07Index28 = 28;
    public static final int styleableAttrs21Index8 = 8;
    public static final int styleableAttrs32Index3 = 3;
    public static final int styleableAttrs36Index4 = 4;
    public static final int styleableAttrs38Index40 = 40;
    public static final int styleableAttrs04Index11 = 11;
    public static final int styleableAttrs07Index29 = 29;
    public static final int styleableAttrs15Index0 = 0;
    public static final int styleableAttrs21Index9 = 9;
    public static final int styleableAttrs32Index4 = 4;
    public static final int styleableAttrs36Index5 = 5;
    public static final int styleableAttrs38Index41 = 41;
    public static final int styleableAttrs07Index30 = 30;
    public static final int styleableAttrs15Index1 = 1;
    public static final int styleableAttrs32Index5 = 5;
    public static final int styleableAttrs36Index6 = 6;
    public static final int styleableAttrs38Index42 = 42;
    public static final int styleableAttrs05Index0 = 0;
    public static final int styleableAttrs07Index31 = 31;
    public static final int styleableAttrs15Index2 = 2;
    /**
     * styleableAttrs22 and styleableAttrs23 hold the same two values in the same order, yet each
     * is created by its own new int[] expression, so they are distinct objects. Comparing them
     * with == gives false, and writing into one leaves the other unchanged.
     */
    public static final int styleableAttrs22Index0 = 0;
    public static final int styleableAttrs32Index6 = 6;
    public static final int styleableAttrs36Index7 = 7;
    public static final int styleableAttrs38Index43 = 43;
    public static final int styleableAttrs05Index1 = 1;
    public static final int styleableAttrs07Index32 = 32;
    public static final int styleableAttrs22Index1 = 1;
    public static final int styleableAttrs32Index7 = 7;
    public static final int styleableAttrs36Index8 = 8;
    public static final int styleableAttrs38Index44 = 44;
    public static final int styleableAttrs07Index33 = 33;
    public static final int styleableAttrs16Index0 = 0;
    public static final int styleableAttrs32Index8 = 8;
    public static final int styleableAttrs36Index9 = 9;
    public static final int styleableAttrs38Index45 = 45;
    public static final int styleableAttrs06Index0 = 0;
    public static final int styleableAttrs07Index34 = 34;
    public static final int styleableAttrs16Index1 = 1;
    public static final int styleableAttrs23Index0 = 0;
    public static final int styleableAttrs32Index9 = 9;
    public static final int styleableAttrs36Index10 = 10;
    public static final int styleableAttrs38Index46 = 46;
    public static final int styleableAttrs06Index1 = 1;
    public static final int styleableAttrs07Index35 = 35;
    public static final int styleableAttrs16Index2 = 2;
    public static final int styleableAttrs23Index1 = 1;
    /**
     * Constants for styleableAttrs36 jump from Index10 to Index12 and then to Index14. As a
     * result, positions 11, 13 and 15 of that sixteen-entry array have no named constant;
     * styleableAttrs36[styleableAttrs36Index12] reads 2130969007.
     */
    public static final int styleableAttrs36Index12 = 12;
    public static final int styleableAttrs38Index47 = 47;
    public static final int styleableAttrs06Index2 = 2;
    public static final int styleableAttrs07Index36 = 36;
    public static final int styleableAttrs33Index0 = 0;
    public static final int styleableAttrs36Index14 = 14;
    public static final int styleableAttrs38Index48 = 48;
    public static final int styleableAttrs06Index3 = 3;
    public static final int styleableAttrs07Index37 = 37;
    public static final int styleableAttrs17Index0 = 0;
    public static final int styleableAttrs24Index0 = 0;
    public static final int styleableAttrs33Index1 = 1;
    public static final int styleableAttrs38Index49 = 49;
    public static final int styleableAttrs06Index4 = 4;
    /**
     * The constants for styleableAttrs07 go from Index37 straight to Index39, so position 38
     * (value 2130969443) has no named constant. Index41 is the last position of that
     * forty-two-entry array and reads 2130969590.
     */
    public static final int styleableAttrs07Index39 = 39;
    public static final int styleableAttrs24Index1 = 1;
    public static final int styleableAttrs33Index2 = 2;
    public static final int styleableAttrs37Index0 = 0;
    public static final int styleableAttrs38Index50 = 50;
    public static final int styleableAttrs06Index5 = 5;
    public static final int styleableAttrs07Index40 = 40;
    public static final int styleableAttrs18Index0 = 0;
    public static final int styleableAttrs33Index3 = 3;
    public static final int styleableAttrs38Index51 = 51;
    public static final int styleableAttrs06Index6 = 6;
    public static final int styleableAttrs07Index41 = 41;
    public static final int styleableAttrs18Index1 = 1;
    /**
     * styleableAttrs25 and styleableAttrs26 share their values at positions 1 and 2, namely
     * 16844159 and 2130969190, and differ only at position 0. Their constants therefore take the
     * same numbers, though they index separate arrays.
     */
    public static final int styleableAttrs25Index0 = 0;
    public static final int styleableAttrs33Index4 = 4;
    public static final int styleableAttrs38Index0 = 0;
    public static final int styleableAttrs38Index52 = 52;
    public static final int styleableAttrs06Index7 = 7;
    public static final int styleableAttrs18Index2 = 2;
    public static final int styleableAttrs25Index1 = 1;
    public static final int styleableAttrs33Index5 = 5;
    public static final int styleableAttrs38Index1 = 1;
    public static final int styleableAttrs38Index53 = 53;
    public static final int styleableAttrs06Index8 = 8;
    public static final int styleableAttrs08Index0 = 0;
    public static final int styleableAttrs18Index3 = 3;
    public static final int styleableAttrs25Index2 = 2;
    public static final int styleableAttrs33Index6 = 6;
    public static final int styleableAttrs38Index2 = 2;
    public static final int styleableAttrs38Index54 = 54;
    public static final int styleableAttrs06Index9 = 9;
    public static final int styleableAttrs08Index1 = 1;
    public static final int styleableAttrs18Index4 = 4;
    public static final int styleableAttrs33Index7 = 7;
    public static final int styleableAttrs38Index3 = 3;
    /**
     * Constants for styleableAttrs38 skip from Index54 to Index57, leaving positions 55 and 56
     * without a name. styleableAttrs38[styleableAttrs38Index57] reads 2130969479.
     */
    public static final int styleableAttrs38Index57 = 57;
    /**
     * A constant only locates a value within its own array. For example, 2130968933 sits at
     * position 3 in styleableAttrs01, at 1 in styleableAttrs04 and styleableAttrs29, at 4 in
     * styleableAttrs12, at 9 in styleableAttrs18 and at 6 in styleableAttrs33. Using
     * styleableAttrs01Index3 on any of those other arrays reaches a different entry or goes out of
     * bounds.
     */
    public static final int styleableAttrs01Index0 = 0;
    public static final int styleableAttrs06Index10 = 10;
    public static final int styleableAttrs08Index2 = 2;
    public static final int styleableAttrs18Index5 = 5;
    public static final int styleableAttrs26Index0 = 0;
    public static final int styleableAttrs38Index4 = 4;
    public static final int styleableAttrs38Index58 = 58;
    public static final int styleableAttrs01Index1 = 1;
    public static final int styleableAttrs06Index11 = 11;
    public static final int styleableAttrs08Index3 = 3;
    public static final int styleableAttrs18Index6 = 6;
    public static final int styleableAttrs26Index1 = 1;
    public static final int styleableAttrs34Index0 = 0;
    public static final int styleableAttrs38Index5 = 5;
    public static final int styleableAttrs38Index59 = 59;
    public static final int styleableAttrs01Index2 = 2;
    public static final int styleableAttrs06Index12 = 12;
    public static final int styleableAttrs08Index4 = 4;
    public static final int styleableAttrs18Index7 = 7;
    public static final int styleableAttrs26Index2 = 2;
    public static final int styleableAttrs34Index1 = 1;
    public static final int styleableAttrs38Index6 = 6;
    public static final int styleableAttrs38Index60 = 60;
    public static final int styleableAttrs01Index3 = 3;
    public static final int styleableAttrs06Index13 = 13;
    public static final int styleableAttrs08Index5 = 5;
    public static final int styleableAttrs18Index8 = 8;
    public static final int styleableAttrs34Index2 = 2;
    public static final int styleableAttrs38Index7 = 7;
    public static final int styleableAttrs38Index61 = 61;
    public static final int styleableAttrs01Index4 = 4;
    public static final int styleableAttrs06Index14 = 14;
    public static final int styleableAttrs08Index6 = 6;
    public static final int styleableAttrs18Index9 = 9;
    public static final int styleableAttrs27Index0 = 0;
    public static final int styleableAttrs38Index8 = 8;
    public static final int styleableAttrs38Index62 = 62;
    public static final int styleableAttrs01Index5 = 5;
    public static final int styleableAttrs06Index15 = 15;
    public static final int styleableAttrs18Index10 = 10;
    public static final int styleableAttrs27Index1 = 1;
    public static final int styleableAttrs35Index0 = 0;
    public static final int styleableAttrs38Index9 = 9;
    public static final int styleableAttrs38Index63 = 63;
    public static final int styleableAttrs01Index6 = 6;
    public static final int styleableAttrs06Index16 = 16;
    public static final int styleableAttrs09Index0 = 0;
    public static final int styleableAttrs18Index11 = 11;
    public static final int styleableAttrs27Index2 = 2;
    public static final int styleableAttrs35Index1 = 1;
    public static final int styleableAttrs38Index10 = 10;
    public static final int styleableAttrs38Index64 = 64;
    public static final int styleableAttrs01Index7 = 7;
    public static final int styleableAttrs09Index1 = 1;
    public static final int styleableAttrs18Index12 = 12;
    public static final int styleableAttrs35Index2 = 2;
    public static final int styleableAttrs38Index11 = 11;
    public static final int styleableAttrs07Index0 = 0;
    public static final int styleableAttrs18Index13 = 13;
    public static final int styleableAttrs28Index0 = 0;
    public static final int styleableAttrs35Index3 = 3;
    public static final int styleableAttrs38Index12 = 12;
    public static final int styleableAttrs39Index0 = 0;
    public static final int styleableAttrs02Index0 = 0;
    public static final int styleableAttrs07Index1 = 1;
    public static final int styleableAttrs10Index0 = 0;
    public static final int styleableAttrs18Index14 = 14;
    public static final int styleableAttrs28Index1 = 1;
    public static final int styleableAttrs35Index4 = 4;
    public static final int styleableAttrs38Index13 = 13;
    public static final int styleableAttrs39Index1 = 1;
    public static final int styleableAttrs02Index1 = 1;
    public static final int styleableAttrs07Index2 = 2;
    public static final int styleableAttrs10Index1 = 1;
    public static final int styleableAttrs18Index15 = 15;
    public static final int styleableAttrs28Index2 = 2;
    public static final int styleableAttrs35Index5 = 5;
    public static final int styleableAttrs38Index14 = 14;
    public static final int styleableAttrs39Index2 = 2;
    public static final int styleableAttrs02Index2 = 2;
    public static final int styleableAttrs07Index3 = 3;
    public static final int styleableAttrs10Index2 = 2;
    public static final int styleableAttrs18Index16 = 16;
    public static final int styleableAttrs28Index3 = 3;
    public static final int styleableAttrs35Index6 = 6;
    public static final int styleableAttrs38Index15 = 15;
    public static final int styleableAttrs07Index4 = 4;
    /**
     * The constants for styleableAttrs18 jump from Index16 to Index19. Positions 17 and 18 of that
     * twenty-one-entry array therefore have no name, and this constant reads 2130969493.
     */
    public static final int styleableAttrs18Index19 = 19;
    public static final int styleableAttrs28Index4 = 4;
    public static final int styleableAttrs35Index7 = 7;
    public static final int styleableAttrs38Index16 = 16;
    public static final int styleableAttrs03Index0 = 0;
    public static final int styleableAttrs07Index5 = 5;
    public static final int styleableAttrs11Index0 = 0;
    public static final int styleableAttrs18Index20 = 20;
    public static final int styleableAttrs35Index8 = 8;
    public static final int styleableAttrs38Index17 = 17;
    public static final int styleableAttrs03Index1 = 1;
    public static final int styleableAttrs07Index6 = 6;
    public static final int styleableAttrs11Index1 = 1;
    public static final int styleableAttrs29Index0 = 0;
    public static final int styleableAttrs35Index9 = 9;
    public static final int styleableAttrs38Index18 = 18;
    public static final int styleableAttrs03Index2 = 2;
    public static final int styleableAttrs07Index7 = 7;
    public static final int styleableAttrs19Index0 = 0;
    public static final int styleableAttrs29Index1 = 1;
    public static final int styleableAttrs35Index10 = 10;
    public static final int styleableAttrs38Index19 = 19;
    public static final int styleableAttrs03Index3 = 3;
    public static final int styleableAttrs07Index8 = 8;
    public static final int styleableAttrs12Index0 = 0;
    public static final int styleableAttrs19Index1 = 1;
    public static final int styleableAttrs29Index2 = 2;
    public static final int styleableAttrs35Index11 = 11;
    public static final int styleableAttrs38Index20 = 20;
    public static final int styleableAttrs03Index4 = 4;
    public static final int styleableAttrs07Index9 = 9;
    public static final int styleableAttrs12Index1 = 1;
    public static final int styleableAttrs19Index2 = 2;
    public static final int styleableAttrs29Index3 = 3;
    public static final int styleableAttrs35Index12 = 12;
    public static final int styleableAttrs38Index21 = 21;
    public static final int styleableAttrs03Index5 = 5;
    public static final int styleableAttrs07Index10 = 10;
    public static final int styleableAttrs12Index2 = 2;
    public static final int styleableAttrs29Index4 = 4;
    public static final int styleableAttrs35Index13 = 13;
    public static final int styleableAttrs38Index22 = 22;
    public static final int styleableAttrs03Index6 = 6;
    public static final int styleableAttrs07Index11 = 11;
    public static final int styleableAttrs12Index3 = 3;
    public static final int styleableAttrs20Index1 = 1;
    public static final int styleableAttrs29Index5 = 5;
    public static final int styleableAttrs35Index14 = 14;
    public static final int styleableAttrs38Index23 = 23;
    public static final int styleableAttrs03Index7 = 7;
    public static final int styleableAttrs07Index12 = 12;
    public static final int styleableAttrs12Index4 = 4;
    public static final int styleableAttrs20Index2 = 2;
    public static final int styleableAttrs29Index6 = 6;
    public static final int styleableAttrs35Index15 = 15;
    public static final int styleableAttrs38Index24 = 24;
    public static final int styleableAttrs03Index8 = 8;
    public static final int styleableAttrs07Index13 = 13;
    public static final int styleableAttrs12Index5 = 5;
    public static final int styleableAttrs20Index3 = 3;
    public static final int styleableAttrs29Index7 = 7;
    public static final int styleableAttrs35Index16 = 16;
    public static final int styleableAttrs38Index25 = 25;
    public static final int styleableAttrs03Index9 = 9;
    public static final int styleableAttrs07Index14 = 14;
    public static final int styleableAttrs12Index6 = 6;
    public static final int styleableAttrs20Index4 = 4;
    public static final int styleableAttrs29Index8 = 8;
    public static final int styleableAttrs35Index17 = 17;
    public static final int styleableAttrs38Index26 = 26;
    public static final int styleableAttrs03Index10 = 10;
    public static final int styleableAttrs07Index15 = 15;
    public static final int styleableAttrs12Index7 = 7;
    public static final int styleableAttrs20Index6 = 6;
    public static final int styleableAttrs29Index9 = 9;
    public static final int styleableAttrs35Index18 = 18;
    public static final int styleableAttrs38Index27 = 27;
    public static final int styleableAttrs03Index11 = 11;
    public static final int styleableAttrs07Index16 = 16;
    public static final int styleableAttrs12Index8 = 8;
    public static final int styleableAttrs20Index7 = 7;
    public static final int styleableAttrs29Index10 = 10;
    public static final int styleableAttrs35Index19 = 19;
    public static final int styleableAttrs38Index28 = 28;
    /**
     * Unlike the index constants, the arrays are not compile-time constants. Each is built when
     * the class is initialized, and final only fixes the reference, not the elements. Every index
     * constant depends on the entries keeping their positions. Inserting a value into
     * styleableAttrs07 just before position 20, for example, would move the entries named by
     * Index20 through Index41 one place on, so each of those constants would need to grow by one.
     */
    public static final int[] styleableAttrs01 = new int[]{16842964, 16843919, 16844096, 2130968933, 2130968959, 2130969187, 2130969188, 2130969491};
    /**
     * styleableAttrs07 has forty-two entries, positions 0 to 41. Array declarations are not in
     * number order, with 07 appearing right after 01, so the order of declaration says nothing
     * about a name.
     */
    public static final int[] styleableAttrs07 = new int[]{16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968739, 2130968740, 2130968743, 2130968744, 2130968746, 2130968747, 2130968748, 2130968750, 2130968751, 2130968752, 2130968753, 2130968754, 2130968755, 2130968756, 2130968761, 2130968762, 2130968763, 2130968765, 2130968780, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785, 2130968786, 2130968948, 2130969034, 2130969048, 2130969053, 2130969418, 2130969440, 2130969443, 2130969451, 2130969581, 2130969590};
    public static final int[] styleableAttrs02 = new int[]{2130969183, 2130969184, 2130969185};
    public static final int[] styleableAttrs03 = new int[]{2130968650, 2130968660, 2130968661, 2130968663, 2130968664, 2130968665, 2130969043, 2130969044, 2130969246, 2130969330, 2130969663, 2130969664};
    public static final int[] styleableAttrs04 = new int[]{2130968658, 2130968933, 2130968972, 2130968973, 2130968974, 2130968975, 2130968976, 2130969036, 2130969301, 2130969345, 2130969347, 2130969348};
    public static final int[] styleableAttrs05 = new int[]{16843072, 2130969083};
    /**
     * styleableAttrs06 has eighteen entries, but its constants only run from Index0 to Index16.
     * The last position, 17 (value 2130969443), has no named constant.
     */
    public static final int[] styleableAttrs06 = new int[]{16843039, 16843840, 2130968658, 2130968672, 2130968673, 2130968674, 2130968675, 2130968676, 2130968678, 2130968679, 2130968680, 2130969023, 2130969345, 2130969347, 2130969348, 2130969351, 2130969440, 2130969443};
    public static final int[] styleableAttrs08 = new int[]{2130968738, 2130968757, 2130968758, 2130968759, 2130969437, 2130969458, 2130969460};
    public static final int[] styleableAttrs09 = new int[]{2130968776, 2130968779};
    public static final int[] styleableAttrs10 = new int[]{2130968777, 2130969236, 2130969438};
    public static final int[] styleableAttrs11 = new int[]{2130968670, 2130968671};
    /**
     * styleableAttrs12 has seventeen entries. Its constants cover positions 0 through 12, then 15
     * and 16, leaving positions 13 and 14 unnamed.
     */
    public static final int[] styleableAttrs12 = new int[]{16842766, 2130968658, 2130968659, 2130968684, 2130968933, 2130968948, 2130968977, 2130968978, 2130969034, 2130969046, 2130969248, 2130969394, 2130969418, 2130969440, 2130969443, 2130969451, 2130969659};
    /**
     * styleableAttrs13 is a one-entry array whose value, 2130968670, equals position 0 of
     * styleableAttrs11. The two arrays are still separate, and only index 0 is valid here.
     */
    public static final int[] styleableAttrs13 = new int[]{2130968670};
    public static final int[] styleableAttrs14 = new int[]{2130969099, 2130969191};
    public static final int[] styleableAttrs15 = new int[]{16843017, 16843264, 2130969019};
    /**
     * The four values of styleableAttrs16 equal positions 12 to 15 of styleableAttrs06. Constants
     * exist here only for positions 0 to 2, so 2130969351 at position 3 has no name, and
     * styleableAttrs16Index0 is 0 even though the same value is at position 12 in
     * styleableAttrs06.
     */
    public static final int[] styleableAttrs16 = new int[]{2130969345, 2130969347, 2130969348, 2130969351};
    public static final int[] styleableAttrs17 = new int[]{16843296};
    public static final int[] styleableAttrs18 = new int[]{16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968658, 2130968659, 2130968850, 2130968933, 2130969047, 2130969049, 2130969050, 2130969051, 2130969054, 2130969055, 2130969418, 2130969440, 2130969443, 2130969493, 2130969494};
    public static final int[] styleableAttrs19 = new int[]{2130968737, 2130969437, 2130969460};
    /**
     * styleableAttrs20 has ten entries, but its constants cover only positions 1, 2, 3, 4, 6, 7, 8
     * and 9. Positions 0 and 5 have no named constant.
     */
    public static final int[] styleableAttrs20 = new int[]{16843277, 2130968876, 2130968877, 2130968878, 2130968879, 2130969308, 2130969404, 2130969691, 2130969692, 2130969693};
    public static final int[] styleableAttrs21 = new int[]{16843191, 16843192, 16843193, 16843194, 2130969081, 2130969092, 2130969093, 2130969100, 2130969101, 2130969105};
    public static final int[] styleableAttrs22 = new int[]{2130968714, 2130969660};
    public static final int[] styleableAttrs23 = new int[]{2130968714, 2130969660};
    public static final int[] styleableAttrs24 = new int[]{2130969440, 2130969443};
    public static final int[] styleableAttrs25 = new int[]{16843958, 16844159, 2130969190};
    public static final int[] styleableAttrs26 = new int[]{16842804, 16844159, 2130969190};
    public static final int[] styleableAttrs27 = new int[]{2130969301, 2130969500, 2130969616};
    public static final int[] styleableAttrs28 = new int[]{16843093, 16843097, 16843173, 2130969210, 2130969440};
    public static final int[] styleableAttrs29 = new int[]{2130968658, 2130968933, 2130969079, 2130969080, 2130969085, 2130969086, 2130969089, 2130969090, 2130969091, 2130969103, 2130969104, 2130969105, 2130969112, 2130969253};
    public static final int[] styleableAttrs30 = new int[]{2130969236};
    public static final int[] styleableAttrs31 = new int[]{2130968677};
    public static final int[] styleableAttrs32 = new int[]{2130968845, 2130968846, 2130968847, 2130968848, 2130968849, 2130968851, 2130968852, 2130968853, 2130968854, 2130968855};
    public static final int[] styleableAttrs33 = new int[]{16843039, 2130968612, 2130968632, 2130968655, 2130968658, 2130968659, 2130968933, 2130969244};
    public static final int[] styleableAttrs34 = new int[]{16842754, 16842994, 16843087};
    public static final int[] styleableAttrs35 = new int[]{2130969520, 2130969521, 2130969522, 2130969523, 2130969524, 2130969525, 2130969526, 2130969527, 2130969528, 2130969529, 2130969530, 2130969531, 2130969532, 2130969533, 2130969534, 2130969535, 2130969536, 2130969537, 2130969538, 2130969539, 2130969540, 2130969541, 2130969542, 2130969544, 2130969545, 2130969546};
    public static final int[] styleableAttrs36 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130969007, 2130969016, 2130969551, 2130969585};
    public static final int[] styleableAttrs37 = new int[]{2130969583};
    /**
     * styleableAttrs38 is the longest array, with sixty-five entries at positions 0 to 64.
     * Constants name every position except 55 and 56, and Index64 reaches its final value,
     * 2130969506.
     */
    public static final int[] styleableAttrs38 = new int[]{16842766, 16842906, 16843039, 16843071, 16843088, 2130968690, 2130968691, 2130968692, 2130968693, 2130968694, 2130968695, 2130968696, 2130968697, 2130968698, 2130968699, 2130968700, 2130968857, 2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968940, 2130968941, 2130968942, 2130968943, 2130968944, 2130968945, 2130968951, 2130968952, 2130968953, 2130968954, 2130968955, 2130968956, 2130968957, 2130968960, 2130969029, 2130969030, 2130969031, 2130969032, 2130969037, 2130969038, 2130969039, 2130969040, 2130969355, 2130969356, 2130969357, 2130969358, 2130969359, 2130969371, 2130969372, 2130969373, 2130969390, 2130969391, 2130969392, 2130969440, 2130969443, 2130969479, 2130969480, 2130969481, 2130969482, 2130969483, 2130969504, 2130969505, 2130969506};
    /**
     * This last array has three entries, with constants for all of positions 0 to 2. Its first
     * value, 16842804, also opens styleableAttrs07 and styleableAttrs26.
     */
    public static final int[] styleableAttrs39 = new int[]{16842804, 2130968946, 2130968947};
}
