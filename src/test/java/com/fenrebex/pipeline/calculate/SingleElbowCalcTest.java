package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The single-elbow models of menu type 1 (issue 5), run through the calculator page. Every example
 * uses D = 100 and R = 150, so the inner radius is 100 and the outer radius 200.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleElbowCalcTest {

    /** The page, keeping what the model hands to the gauge and plate result callbacks. */
    public static class Page extends CalculateActivity {
        double[] results;

        @Override
        public void onTripleResult(double x, double y, double z) {
            super.onTripleResult(x, y, z);
            results = new double[]{x, y, z};
        }

        @Override
        public void onSixValueResult(double v1, double v2, double v3, double v4, double v5, double v6) {
            super.onSixValueResult(v1, v2, v3, v4, v5, v6);
            results = new double[]{results[0], results[1], results[2], v2, v3, v4, v5, v6};
        }
    }

    // Angle, inner and outer height, inner and outer chord, inner and outer arc, length to the
    // middle of the pipe end. At 30°: 100·sin 30, 200·sin 30, 2·100·sin 15, 2·200·sin 15,
    // 100·π/6, 200·π/6, 150·tan 15.
    private static final double[] AT_30 = {30, 50, 100, 51.76381, 103.52762, 52.35988, 104.71976, 40.19238};
    // At 60° the heights use the folded angle 30°: 100·sin 30, 200·sin 30, then 2·100·sin 30,
    // 2·200·sin 30, 100·π/3, 200·π/3, 150·tan 30.
    private static final double[] AT_60 = {60, 50, 100, 100, 200, 104.71976, 209.43951, 86.60254};

    private Page calculate(String name, String diameter, String radius, String third, String hint) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("type", 1).putExtra("name", name);
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();
        assertEquals(hint, page.inputLayout3.getHint().toString());
        page.inputEdit1.setText(diameter);
        page.inputEdit2.setText(radius);
        page.inputEdit3.setText(third);
        page.calculateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    private void assertResults(double[] expected, String name, String third, String hint) {
        assertArrayEquals(expected, calculate(name, "100", "150", third, hint).results, 1e-4);
    }

    @Test
    public void knownAngle() {
        assertResults(AT_30, "已知角度", "30", "角度");
    }

    @Test
    public void knownOffset() {
        // e = R(1 − cos θ): 150·(1 − cos 60) = 75.
        assertResults(AT_60, "已知偏心距", "75", "偏心距");
    }

    @Test
    public void knownInnerVertical() {
        // asin(50 / 100) = 30°.
        assertResults(AT_30, "已知内垂直", "50", "内垂直");
    }

    @Test
    public void knownInnerChord() {
        // 2·asin(100 / 200) = 60°.
        assertResults(AT_60, "已知内弦长", "100", "内弦长");
    }

    @Test
    public void knownInnerArc() {
        // 360·(100·π/6) / (2π·100) = 30°.
        assertResults(AT_30, "已知内弧长", "52.3598776", "内弧长");
    }

    @Test
    public void knownOuterChord() {
        // 2·asin(200 / 400) = 60°.
        assertResults(AT_60, "已知外弦长", "200", "外弦长");
    }

    @Test
    public void knownOuterArc() {
        // 360·(200·π/6) / (2π·200) = 30°.
        assertResults(AT_30, "已知外弧长", "104.7197551", "外弧长");
    }

    /** A bend radius under the pipe's half diameter, or a field that leaves no angle in 0..90°. */
    @Test
    public void inputsWithoutABendAreRefused() {
        String[][] cases = {
                {"已知角度", "400", "150", "30", "角度", "弯曲半径不能小于管道半径"},
                {"已知角度", "100", "150", "-30", "角度", "无解，请检查输入的数值"},
                // acos(1 − 200/150) is past 90°.
                {"已知偏心距", "100", "150", "200", "偏心距", "无解，请检查输入的数值"},
                // A chord longer than the inner diameter 200 has no angle.
                {"已知内弦长", "100", "150", "250", "内弦长", "无解，请检查输入的数值"},
                // 360·400 / (2π·200) ≈ 114.6°.
                {"已知外弧长", "100", "150", "400", "外弧长", "无解，请检查输入的数值"},
        };
        for (String[] c : cases) {
            ShadowToast.reset();
            Page page = calculate(c[0], c[1], c[2], c[3], c[4]);
            assertEquals(c[0] + " " + c[3], c[5], ShadowToast.getTextOfLatestToast());
            assertNull(page.results);
        }
    }
}
