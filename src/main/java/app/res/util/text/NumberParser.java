/*
 * Converts keypad text to an int, with fixed results for blank and bad input.
 */
package app.res.util.text;

/**
 * Reads the number typed in a keypad field.
 */
public final class NumberParser {
    private NumberParser() {
    }

    /**
     * An empty text is 0. Text that is not a whole number (or does not fit an int) gives -1, so
     * the callers' 0..59 range checks reject it.
     */
    public static int parseInt(CharSequence text) {
        // String.valueOf turns a null text into "null", which fails parsing and gives -1. A
        // leading minus such as "-3" parses to a negative number.
        String digits = String.valueOf(text).trim();
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
