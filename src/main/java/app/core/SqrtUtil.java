/*
 * Square root of a power plus an addend; for example, (3, 2, 16) gives 5.
 */
package app.core;

public final class SqrtUtil {
    /**
     * √(base^exponent + add).
     */
    public static double sqrtOfPowerSum(double base, double exponent, double add) {
        return Math.sqrt(Math.pow(base, exponent) + add);
    }
}
