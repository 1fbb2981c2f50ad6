/*
 * Appends the formatted number and then the suffix to dest, and returns all of dest's text, not
 * just the appended part.
 */
package app.core;

import java.text.NumberFormat;

public final class NumberFormatUtil {
    public static String appendFormatted(NumberFormat nf, double number, StringBuilder dest,String append) {
        dest.append(nf.format(number));
        dest.append(append);
        return dest.toString();
    }
}
