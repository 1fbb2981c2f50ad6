package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The cutting and layout menus (type 10), the main/branch tee menus (type 3) and the triangle
 * tools (type 12) through the page. Spinners keep the page's default (8 divisions); the saddle
 * menus keep their default 计算方式 (inner radius of the branch against the outer of the main).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class CuttingLayoutTest {

    /**
     * 同心大小头抽条 D 200, d 100, 8 strips: πD = 628.32, πD/8 = 78.54, cut (πD − πd)/8 = 39.27. Its
     * rows show only its two fields, the cells it doesn't show staying hidden.
     */
    @Test
    public void concentricReducerStrips() {
        CalcPage page = CalcPage.open(10, "同心大小头抽条");
        assertTrue(page.field(2).isShown());
        assertFalse(page.field(3).isShown() || page.field(4).isShown() || page.field(11).isShown());
        page.fill(200, 100).calculate()
                .shows("展开管道周长 = 628.32", "均等分 = 78.54", "下料长度 = 39.27");
    }

    /** 变径展开 D 200, d 100, length 300, 8 parts: 净料 √(300² + 100²) = 316.23, πd/8 = 39.27, πD/8 = 78.54. */
    @Test
    public void reducerDevelopment() {
        CalcPage.open(10, "变径展开").type(1, 200).type(2, 100).type(11, 300).calculate()
                .shows("净料 = 316.23", "展开管道周长 = 628.32", "均等分(小端) = 39.27", "均等分(大端) = 78.54");
    }

    /**
     * 内斜撑 a 300, b 400, brace width c 100: f = √(a² + b²) = 500, the brace leans at
     * asin(a/f) + asin(c/f) = 48.41°, b2 = a/tan 48.41° = 266.29, b1 = b − b2 = 133.71,
     * s = c·tan(90° − 48.41°) = 88.76.
     */
    @Test
    public void innerBrace() {
        CalcPage.open(10, "内斜撑").fill(300, 400, 100).calculate()
                .shows("长度b1 = 133.71", "长度b2 = 266.29", "长度s = 88.76");
    }

    /**
     * 同径垂直下料 D 200, branch height 300, wall 10: generator at angle φ is
     * 300 − √(100² − (90·sinφ)²): 200 at 0°, 222.86 at 45°, 256.41 at 90° (the 支管净料).
     */
    @Test
    public void equalTeeSquare() {
        CalcPage.open(10, "同径垂直下料").fill(200, 300, 10).calculate()
                .shows("展开管道周长 = 628.32", "均等分 = 78.54", "支管净料 = 256.41", "222.86");
    }

    /**
     * 同径斜交下料 D 200, height 300, wall 10, 60°: generator
     * 300/sin60 − √(100² − (90·sinφ)²)/sin60 − 90·cosφ/tan60: 178.98 at 0°, 220.6 at 45°, 296.08 at 90°.
     */
    @Test
    public void equalTeeOblique() {
        CalcPage.open(10, "同径斜交下料").fill(200, 300, 10, 60).calculate()
                .shows("展开管道周长 = 628.32", "支管净料 = 296.08", "178.98", "220.6");
    }

    /** 异径垂直下料 main 200/10, branch 100/5, height 300: 300 − √(100² − (45·sinφ)²) peaks at 210.7; πd = 314.16. */
    @Test
    public void reducingTeeSquare() {
        CalcPage.open(10, "异径垂直下料").fill(200, 100, 10, 5).type(11, 300).calculate()
                .shows("展开管道周长 = 314.16", "均等分 = 39.27", "支管净料 = 210.7");
    }

    /** 任意三角 with sides 3, 4, 5: the angles are 36.87°, 53.13° and 90°. */
    @Test
    public void anyTriangle() {
        CalcPage.open(12, "任意三角").type(1, 3).type(3, 4).type(5, 5).calculate()
                .shows("角度A = 36.87", "角度B = 53.13", "角度C = 90");
    }

    /**
     * 任意三角 a 17, b 16, B 60°: the sine law gives A = 66.96°, and the page takes the obtuse
     * solution, A = 180° − 66.96° = 113.04° and C = 6.96°. Two angles making 180° with one side
     * leave no third angle and are refused.
     */
    @Test
    public void anyTriangleFromTwoSidesAndAnAngle() {
        CalcPage page = CalcPage.open(12, "任意三角").type(1, 17).type(3, 16).type(4, 60).calculate()
                .shows("角度A = 113.04", "角度C = 6.96");
        page.field(1).setText("");
        page.field(3).setText("");
        page.type(5, 10).type(2, 90).type(4, 90).calculate();
        assertEquals("内角之和不能大于180", CalcPage.toast());
    }

    /** 三角函数 sin 30° = 0.5; the inverse functions take any number: arcsin(−0.5) = −30°. */
    @Test
    public void trigFunction() {
        CalcPage page = CalcPage.open(12, "三角函数").type(11, 30).calculate().shows("结果 = 0.5");
        page.activity.spinner1.setSelection(6);
        ShadowLooper.idleMainLooper();
        page.type(11, -0.5).calculate().shows("结果 = -30");
    }

    /** 两节任意角 D 100 with legs B 300, C 400 closing on A 500: a 90° turn, each piece is its leg + D·tan45 (400 and 500). */
    @Test
    public void twoPieceElbow() {
        CalcPage.signInVip();
        CalcPage.open(10, "两节任意角").fill(100, 300, 400, 500).calculate()
                .shows("净料 = 400", "净料 = 500", "展开管道周长 = 314.16", "均等分 = 39.27");
    }

    /**
     * 多节等径任意角 D 100, R 300, 90° in 4 pieces: each middle piece spans 30°, its centre line
     * c satisfies c·(0.5 + cos30 + cos60) = R·sin90 (c = 2R·tan15 = 160.77), its long side
     * c + D·tan15 = 187.56; the end pieces are half of it, 93.78.
     */
    @Test
    public void multiPieceElbowAnyAngle() {
        CalcPage.signInVip();
        CalcPage.open(10, "多节等径任意角").fill(100, 300).type(11, 90).calculate()
                .shows("净料 = 187.56", "净料 = 93.78", "均等分 = 39.27");
    }

    /** 多节等径直角弯 D 100, R 300, 4 pieces: as above for 90°, 187.56 and 93.78. */
    @Test
    public void multiPieceElbowRightAngle() {
        CalcPage.open(10, "多节等径直角弯").fill(100, 300).calculate()
                .shows("净料 = 187.56", "净料 = 93.78", "展开管道周长 = 314.16");
    }

    /**
     * 牛腿下料(任意角) A 300, B 400, brace width C 100 at 90°: the brace leans at atan(A/B); its
     * ends cut C·A/B = 75 into A and C·B/A = 133.33 into B, the A opening √(C² + 75²) = 125.
     */
    @Test
    public void corbelAnyAngle() {
        CalcPage.signInVip();
        CalcPage.open(10, "牛腿下料(任意角)").fill(300, 400, 100, 90).calculate()
                .shows("A = 75", "B = 133.33", "A开口 = 125");
    }

    /** 顺水三通 branch 100 on main 200: the branch develops over πd = 314.16 in 12 parts of 26.18. */
    @Test
    public void sweptTee() {
        CalcPage.signInVip();
        CalcPage.open(10, "顺水三通").fill(200, 100, 150, 150, 10, 5).calculate()
                .shows("展开管道周长 = 314.16", "均等分 = 26.18");
    }

    /**
     * 异径偏心直三通 main 200/10, branch 100/5, offset 20, height 300: generator
     * 300 − √(100² − (20 − 45·sinφ)²), longest at 270°: 300 − √(100² − 65²) = 224.01.
     */
    @Test
    public void eccentricTeeSquare() {
        CalcPage.open(10, "异径偏心直三通").fill(200, 100, 20, 300, 10, 5).calculate()
                .shows("展开管道周长 = 314.16", "均等分 = 39.27", "支管净料 = 224.01");
    }

    /**
     * 异径偏心斜三通 as above at 60°: generator 300/sin60 − √(100² − (20 − 45·sinφ)²)/sin60
     * − 45·cosφ/tan60, longest at 180°: 266.02; 207.29 at 0°.
     */
    @Test
    public void eccentricTeeOblique() {
        CalcPage.signInVip();
        CalcPage.open(10, "异径偏心斜三通").fill(200, 100, 20, 300, 10, 5).type(11, 60).calculate()
                .shows("支管净料 = 266.02", "207.29");
    }
}
