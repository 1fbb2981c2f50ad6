/*
 * Three measuring modes, each bundling title and hint string resources, a digit pattern, a
 * placeholder of the same shape, and the largest value it accepts.
 */
package app.core;

import com.fenrebex.pipeline.R;

public enum MeasureType {
    /**
     * Each maximum is the largest number its pattern can show: "00.0" tops out at 99.9, "000.0" at
     * 999.9 and "00.000" at 99.999.
     */
    ANGLE(R.string.N, R.string.R, "00.0", "88.8", 99.9f),
    INCLINATION(R.string.g3, R.string.h3, "000.0", "888.8", 999.9f),
    ROOF_PITCH(R.string.c8, R.string.d8, "00.000", "88.888",
            99.999f);

    public int titleRes;
    public float maxValue;
    public int hintRes;
    public String pattern;
    public String placeholder;

    /**
     * maxValue comes last in the argument list though it is assigned second, so the constants
     * above must pass it in that last position.
     */
    MeasureType(int titleRes, int hintRes, String pattern, String placeholder, float maxValue) {
        this.titleRes = titleRes;
        this.maxValue = maxValue;
        this.hintRes = hintRes;
        this.pattern = pattern;
        this.placeholder = placeholder;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public String getPattern() {
        return pattern;
    }

    public int getTitleRes() {
        return titleRes;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getHintRes() {
        return hintRes;
    }
}
