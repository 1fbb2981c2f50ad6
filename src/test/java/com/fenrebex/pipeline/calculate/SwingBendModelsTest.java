package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;

import com.fenrebex.pipeline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The swing bend (摇头弯) menus of type 4 through the page. D 100, R 150 in each;
 * t = R·tan(θ/2), a 90° bend of radius N (R unless 双半径). With a middle piece the line between the
 * intersection points, H/sinθ, less t and N is the middle piece S and L = (H/sinθ)·cosθ + t; without
 * one H = N·sinθ + R(1 − cosθ), L = N·cosθ + R·sinθ.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class SwingBendModelsTest {

    /** θ 30, N 300, L 1000: H = (L − t)·tan30 = 959.81·0.57735 = 554.15, S = 2H − 40.19 − 300 = 768.1. */
    @Test
    public void doubleRadiusAnyAngleKnownDistance() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径有中节任意角\n已知安装距离").fill(100, 150, 30, 300, 1000).calculate().shows("52.36", "104.72", "40.19", "554.15", "768.1");
    }

    /**
     * θ 30, H 200: S = 400 − 40.19 − 150 = 209.81, L = 400·cos30 + 40.19 = 386.6; without a middle
     * piece the bends make H at 2·atan(200 / (150 + √(150² + 2·150·200 − 200²))) = 58.63°.
     */
    @Test
    public void anyAngleKnownOffset() {
        CalcPage.open(4, "有中节任意角\n已知偏心距").fill(100, 150, 30, 200).calculate().shows("209.81", "386.6", "58.63°则无需连接");
    }

    /** θ 30, L 1000: H = 554.15 as above, S = 1108.29 − 40.19 − 150 = 918.1; at 90° H = N + t = 300 and S = 0. */
    @Test
    public void anyAngleKnownDistance() {
        CalcPage page = CalcPage.open(4, "有中节任意角\n已知安装距离").fill(100, 150, 30, 1000).calculate().shows("554.15", "918.1");
        page.type(3, 90).calculate().shows("300", "\n0\n");
    }

    /** L 204.9038 = R·cos30 + R·sin30 is met at 30° and 60°; the larger is taken first, as in PipeBendCalculator4: H = 204.9. */
    @Test
    public void noMiddleKnownDistance() {
        CalcPage.open(4, "无中节\n已知安装距离").fill(100, 150, 204.9038).calculate().shows("60°", "104.72", "209.44", "86.6", "204.9");
    }

    /** θ 45, N 300, H 500: t = 62.13, S = 707.11 − 62.13 − 300 = 344.97, L = 500 + 62.13 = 562.13. */
    @Test
    public void doubleRadius45KnownOffset() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径有中节45°\n已知偏心距").fill(100, 150, 300, 500).calculate().shows("78.54", "157.08", "62.13", "344.97", "562.13");
    }

    /** N 300, H 170.0962 is θ 30 (the inverse of 双半径无中节 已知角度): L = 300·cos30 + 150·sin30 = 334.81. */
    @Test
    public void doubleRadiusNoMiddleKnownOffset() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径无中节\n已知偏心距").fill(100, 150, 300, 170.0962).calculate().shows("30°", "52.36", "334.81");
    }

    /**
     * N 300, H 500, L 1000: θ = 2·atan(500 / (1000 + √(1000² + 500·(500 − 300)))) = 27.43, t = 36.61,
     * S = 500/sin27.43 − 36.61 − 300 = 748.81.
     */
    @Test
    public void doubleRadiusKnownOffsetAndDistance() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径有中节\n已知偏心距 安装距离").fill(100, 150, 300, 500, 1000).calculate().shows("27.43°", "36.61", "748.81");
    }

    /** θ 45, N 300, L 1000: H = (1000 − 62.13)·tan45 = 937.87, S = 1326.35 − 62.13 − 300 = 964.21. */
    @Test
    public void doubleRadius45KnownDistance() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径有中节45°\n已知安装距离").fill(100, 150, 300, 1000).calculate().shows("937.87", "964.21");
    }

    /** θ 45, L 1000: H = 937.87, S = 1326.35 − 62.13 − 150 = 1114.21. */
    @Test
    public void bend45KnownDistance() {
        CalcPage.open(4, "有中节45°\n已知安装距离").fill(100, 150, 1000).calculate().shows("937.87", "1114.21");
    }

    /** θ 45, H 500: S = 707.11 − 62.13 − 150 = 494.97, L = 562.13. */
    @Test
    public void bend45KnownOffset() {
        CalcPage.open(4, "有中节45°\n已知偏心距").fill(100, 150, 500).calculate().shows("494.97", "562.13");
    }

    /** H 500, L 1000: θ 27.43 as with two radii, S = 1085.42 − 36.61 − 150 = 898.81. */
    @Test
    public void knownOffsetAndDistance() {
        CalcPage.signInVip();
        CalcPage.open(4, "有中节\n已知偏心距 安装距离").fill(100, 150, 500, 1000).calculate().shows("27.43°", "898.81");
    }

    /**
     * Where no angle fits, a toast says so and nothing is drawn: an install distance over R·√2
     * without a middle piece, an offset over N + R, and an offset of 100 over an install distance of
     * 100 (L² < H·(2R − H)).
     */
    @Test
    public void noAngleFits() {
        CalcPage.signInVip();
        String none = CalcPage.open(4, "无中节\n已知安装距离").activity.getString(R.string.e3);
        CalcPage page = CalcPage.open(4, "无中节\n已知安装距离").fill(100, 150, 300).calculate();
        assertEquals(none, CalcPage.toast());
        assertEquals(0, page.activity.frameLayout3.getChildCount());
        CalcPage.open(4, "双半径无中节\n已知偏心距").fill(100, 150, 300, 451).calculate();
        assertEquals(none, CalcPage.toast());
        CalcPage.open(4, "有中节\n已知偏心距 安装距离").fill(100, 150, 100, 100).calculate();
        assertEquals(none, CalcPage.toast());
    }
}
