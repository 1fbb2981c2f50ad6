package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The single-elbow menus of type 1 through the page. Every example has D 100 and R 150,
 * so the inner radius is 100 and the outer 200. The results are the angle, inner and outer height,
 * chord and arc, and t = R·tan(θ/2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class SingleElbowCalcTest {

    /** θ 30: heights 100·sin 30, 200·sin 30; chords 2·100·sin 15, 2·200·sin 15; arcs 100·π/6, 200·π/6; t 150·tan 15. */
    private static final String[] AT_30 = {"30°", "50", "100", "51.76", "103.53", "52.36", "104.72", "40.19"};
    /** θ 60: the heights fold the angle to 30; chords 2·100·sin 30, 2·200·sin 30; arcs 100·π/3, 200·π/3; t 150·tan 30. */
    private static final String[] AT_60 = {"60°", "50", "100", "200", "104.72", "209.44", "86.6"};

    private static CalcPage calculate(String name, double third, String hint) {
        CalcPage page = CalcPage.open(1, name);
        assertEquals(hint, page.activity.inputLayout3.getHint().toString());
        return page.fill(100, 150, third).calculate();
    }

    @Test
    public void knownAngle() {
        calculate("已知角度", 30, "角度").shows(AT_30);
    }

    /** e = R(1 − cos θ): 150·(1 − cos 60) = 75. */
    @Test
    public void knownOffset() {
        calculate("已知偏心距", 75, "偏心距").shows(AT_60);
    }

    /** asin(50/100) = 30. */
    @Test
    public void knownInnerVertical() {
        calculate("已知内垂直", 50, "内垂直").shows(AT_30);
    }

    /** 2·asin(100/200) = 60. */
    @Test
    public void knownInnerChord() {
        calculate("已知内弦长", 100, "内弦长").shows(AT_60);
    }

    /** 360·52.359878 / (2π·100) = 30. */
    @Test
    public void knownInnerArc() {
        calculate("已知内弧长", 52.359878, "内弧长").shows(AT_30);
    }

    /** 2·asin(200/400) = 60. */
    @Test
    public void knownOuterChord() {
        calculate("已知外弦长", 200, "外弦长").shows(AT_60);
    }

    /** 360·104.719755 / (2π·200) = 30. */
    @Test
    public void knownOuterArc() {
        calculate("已知外弧长", 104.719755, "外弧长").shows(AT_30);
    }

    /** A bend radius under half the diameter, or a third field that leaves no angle in 0..90. */
    @Test
    public void inputsWithoutABendAreRefused() {
        Object[][] cases = {
                {"已知角度", 400.0, 30.0, "角度", "弯曲半径不能小于管道半径"},
                {"已知角度", 100.0, -30.0, "角度", "无解，请检查输入的数值"},
                // acos(1 − 200/150) is past 90.
                {"已知偏心距", 100.0, 200.0, "偏心距", "无解，请检查输入的数值"},
                // No angle has a chord longer than the inner diameter 200.
                {"已知内弦长", 100.0, 250.0, "内弦长", "无解，请检查输入的数值"},
                // 360·400 / (2π·200) ≈ 114.6.
                {"已知外弧长", 100.0, 400.0, "外弧长", "无解，请检查输入的数值"},
        };
        for (Object[] c : cases) {
            ShadowToast.reset();
            CalcPage page = CalcPage.open(1, (String) c[0]);
            assertEquals(c[3], page.activity.inputLayout3.getHint().toString());
            page.fill((double) c[1], 150, (double) c[2]).calculate();
            assertEquals(c[0] + " " + c[2], c[4], CalcPage.toast());
            assertTrue(c[0] + " " + c[2], DrawnText.labels.isEmpty());
        }
    }
}
