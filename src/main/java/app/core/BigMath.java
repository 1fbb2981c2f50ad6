/*
 * Raises base to exponent in double precision, then adds the BigDecimal exactly.
 */
package app.core;

import java.math.BigDecimal;

public final class BigMath {
    /**
     * base^exponent + add, as a BigDecimal.
     */
    public static BigDecimal addPower(double base, double exponent, BigDecimal add) {
        return BigDecimal.valueOf(Math.pow(base, exponent)).add(add);
    }
}
