package com.fenrebex.pipeline.calculate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The spatial offsets, corner and field-bending menus (types 7, 8, 9, 11) through the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class OffsetCornerTest {

    /**
     * 死口偏置(一): two θ elbows joined by a straight S; X along the run, the offset √(Y² + Z²) = H.
     * With R 150, θ 30, S 500: t = 40.19, H = (S + 2t)·sin30, X = (S + 2t)·cos30 + 2t; Z 200 gives
     * Y 210.2656. 净料 = S = 500, 错心距 = π·D/2 = 157.08. (四) runs along Y, (七) along Z.
     */
    @Test
    public void fixedEndOffsetOne() {
        CalcPage.signInVip();
        CalcPage.open(7, "死口偏置(一)").fill(100, 150, 583.0127, 210.2656, 200).calculate()
                .shows("净料 = 500", "错心距 = 157.08", "40.19");
        CalcPage.open(7, "死口偏置(四)").fill(100, 150, 210.2656, 583.0127, 200).calculate().shows("净料 = 500", "40.19");
        CalcPage.open(7, "死口偏置(七)").fill(100, 150, 210.2656, 200, 583.0127).calculate().shows("净料 = 500", "40.19");
    }

    /**
     * 异型弯偏置: the run leaves the origin along x; the second mouth lies at the triangle point
     * (A 1000, B 800, C 600) lowered by H 300, heading away from (A, 0, 0). Solving the two R 150
     * bends of that skew pair by hand (t = R·tan(θ/2) at each end) gives 47.11° and 101.73° with a
     * 399.8 middle piece.
     */
    @Test
    public void irregularOffset() {
        CalcPage.signInVip();
        CalcPage.open(7, "异型弯偏置").fill(100, 150, 1000, 800, 600, 300).calculate()
                .shows("47.11", "101.73", "中节净料 = 399.8");
    }

    /**
     * 活口偏置(一): X 519.6152 along the run, Y 180 and Z 240 across (300): θ = atan(300/X) = 30,
     * diagonal 600; with R 100: arcs (R ∓ D/2)·π/6 = 26.18 and 78.54, t = 26.79, net = 600 − 2t = 546.41,
     * X + 2t = 573.21. (四) runs along Y, (七) along Z.
     */
    @Test
    public void freeEndOffsetOne() {
        CalcPage.open(8, "活口偏置(一)").fill(100, 100, 519.6152, 180, 240).calculate()
                .shows("26.18", "78.54", "26.79", "546.41", "573.21");
        CalcPage.open(8, "活口偏置(四)").fill(100, 100, 180, 519.6152, 240).calculate().shows("26.79", "546.41", "573.21");
        CalcPage.open(8, "活口偏置(七)").fill(100, 100, 180, 240, 519.6152).calculate().shows("26.79", "546.41", "573.21");
    }

    /** 活口偏置(一) puts its fixed 180° and half the circumference π·108/2 = 169.65 in the result text. */
    @Test
    public void freeEndOffsetResultText() {
        CalcPage page = CalcPage.open(8, "活口偏置(一)").fill(108, 160, 800, 400, 300).calculate();
        String text = page.activity.summaryText.getText().toString();
        org.junit.Assert.assertTrue(text, text.contains("错心角 = 180") && text.contains("错心距 = 169.65"));
    }

    /**
     * 转角角度计算: legs A 300 and B 400 meeting C 500 make a right angle, so the elbow turns 90°;
     * t = R·tan45 = 150, the pieces are A − t = 150 and B − t = 250.
     */
    @Test
    public void cornerAngle() {
        CalcPage.open(9, "转角角度计算").fill(100, 150, 300, 400, 500).calculate().shows("90°", "150", "250");
    }

    /**
     * 抵消(临界弯曲): offset 100 at 30°, total 1000: the diagonal is 100/sin30 = 200, the shrink
     * 200 − 100/tan30 = 26.79, the marks at 1000 − 173.21 = 826.79 and 826.79 + 200 = 1026.79.
     */
    @Test
    public void fieldOffset() {
        CalcPage.open(11, "抵消(临界弯曲)").fill(100, 30, 1000).calculate()
                .shows("总收缩 = 26.79", "826.79", "1026.79");
    }

    /**
     * The other field-bending menus, each its own formula. Offset 100 at 30° (x = 200, shrink
     * 26.79, 100/tan30 = 173.21): 近弯关键 from mark 500 to 700; 三拗鞍 doubles the shrink, marks
     * 826.79, +x, +x; 四弯鞍 puts the spacing 300 between the second and third. 并行弯 100·tan(60°/2)
     * = 57.74; 矩形障碍 (100 + 200)·√2 = 424.26; 方形障碍 3·100; 圆形障碍 100·(√2 + 1) = 241.42;
     * 分段90度弯 in 2: 45° segments, chord 2·100·sin22.5° = 76.54, 153.07 in all.
     */
    @Test
    public void fieldBendingModes() {
        CalcPage.open(11, "抵消(近弯关键)").fill(100, 30, 500).calculate().shows("总收缩 = 26.79", "500", "700");
        CalcPage.open(11, "三拗鞍").fill(100, 30, 1000).calculate().shows("总收缩 = 53.59", "826.79", "1026.79", "1226.79");
        CalcPage.open(11, "四弯鞍").fill(100, 300, 30, 1000).calculate().shows("总收缩 = 53.59", "826.79", "1026.79", "1326.79", "1526.79");
        CalcPage.open(11, "并行弯").fill(100, 60).calculate().shows("偏移 = 57.74");
        CalcPage.open(11, "矩形障碍").fill(100, 200).calculate().shows("弯曲间距 = 424.26");
        CalcPage.open(11, "方形障碍").fill(100).calculate().shows("弯曲间距 = 300");
        CalcPage.open(11, "圆形障碍").fill(100).calculate().shows("弯曲间距 = 241.42");
        CalcPage.open(11, "分段90度弯").fill(100, 2).calculate().shows("角度 = 45", "每段间距 = 76.54", "总创建长度 = 153.07");
    }
}
