package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The cutting-layout models (type 10) and the elbow cut and bend radius (type 12)
 * through the page, each against an example worked by hand. Spinners keep their default of 8
 * divisions, the saddle menus their default 计算方式 (inner radius of the branch against the
 * outer of the main).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class CuttingModelsTest {

    /** L型支撑下料 a 300, b 400, width 100: inner sides 200 and 300, mitre 100·√2 = 141.42; a width not under both sides is refused. */
    @Test
    public void lShapeSupport() {
        CalcPage page = CalcPage.open(10, "L型支撑下料").fill(300, 400, 100).calculate()
                .shows("外侧长a = 300", "内侧长a = 200", "外侧长b = 400", "内侧长b = 300", "斜切长度 = 141.42");
        page.type(3, 300).calculate();
        assertEquals("宽度需要小于两边的长度", page.error(3).toString());
    }

    /** 两节直角弯 D 100, legs 300 and 400: each piece rises D·(1 + cosφ)/2, so 净料 400 and 500 (两节任意角 at 90°). */
    @Test
    public void twoPieceRightElbow() {
        CalcPage.open(10, "两节直角弯").fill(100, 300, 400).calculate()
                .shows("净料 = 400", "净料 = 500", "展开管道周长 = 314.16", "均等分 = 39.27");
    }

    /**
     * 异径斜交下料 main 200/10, branch 100/5, height 300, 60°: generator
     * 300/sin60 − √(100² − (45·sinφ)²)/sin60 − 45·cosφ/tan60: 204.96 at 0°, 243.29 at 90°,
     * longest 256.92 at 180°. An angle of 180° is refused.
     */
    @Test
    public void reducingTeeOblique() {
        CalcPage page = CalcPage.open(10, "异径斜交下料").fill(200, 100, 10, 5, 300).type(11, 60).calculate()
                .shows("展开管道周长 = 314.16", "均等分 = 39.27", "支管净料 = 256.92", "204.96", "243.29");
        page.type(11, 180).calculate();
        assertEquals("角度需要大于0且小于180", page.error(11).toString());
    }

    /**
     * 偏心大小头抽条 D 200, d 100, 8 strips: the concentric cut 39.27 times (1 − cosφ) at the strip
     * centres 22.5°, 67.5°, 112.5°, 157.5°: 2.99, 24.24, 54.3, 75.55, listed for all 8 strips.
     */
    @Test
    public void eccentricReducerStrips() {
        CalcPage page = CalcPage.open(10, "偏心大小头抽条").fill(200, 100).calculate()
                .shows("展开管道周长 = 628.32", "均等分 = 78.54", "最大下料长度 = 75.55");
        assertEquals(9, page.activity.tableLayout.getChildCount());
    }

    /** 牛腿下料 A 300, B 400, C 100: as 牛腿下料(任意角) at 90°: A 75, B 133.33, A开口 125, B开口 166.67, 净料 500. */
    @Test
    public void corbel() {
        CalcPage.open(10, "牛腿下料").fill(300, 400, 100).calculate()
                .shows("A = 75", "B = 133.33", "A开口 = 125", "B开口 = 166.67", "净料 = 500");
    }

    /** 现场同径下料 D 200, wall 10: cut back 100 − √(100² − (90·sinφ)²): 22.86 at 45°, 56.41 at 90°. */
    @Test
    public void siteEqualTee() {
        CalcPage.open(10, "现场同径下料").fill(200, 10).calculate()
                .shows("展开管道周长 = 628.32", "最大切深 = 56.41", "22.86");
    }

    /**
     * 现场异径下料 main 200/10, branch 100/5 by 外壁计算: the branch's outer 50 against the main's
     * inner 90, 90 − √(90² − 50²) = 15.17; a branch wider than the main is refused.
     */
    @Test
    public void siteReducingTee() {
        CalcPage page = CalcPage.open(10, "现场异径下料");
        page.activity.radioButton4.setChecked(true);
        page.fill(200, 100, 10, 5).calculate().shows("展开管道周长 = 314.16", "最大切深 = 15.17");
        page.type(2, 300).calculate();
        assertEquals("主管道外径不能小于支管道外径", CalcPage.toast());
    }

    /**
     * 交叉内斜撑 a 300, b 400, c 100: each brace as 内斜撑 (lean 48.41°, b1 133.71, b2 266.29,
     * s 88.76), 300/sin48.41° = 401.14 long, crossing over 100/sin96.81° = 100.71.
     */
    @Test
    public void crossedBraces() {
        CalcPage.signInVip();
        CalcPage.open(10, "交叉内斜撑").fill(300, 400, 100).calculate()
                .shows("长度b1 = 133.71", "长度b2 = 266.29", "长度s = 88.76", "斜撑长度 = 401.14", "交叉口长度 = 100.71");
    }

    /** 圆管支撑下料 pipe 200, support 100, height 300: 300 − √(100² − (50·sinφ)²), 200 to 213.4; a height under the pipe's radius is refused. */
    @Test
    public void pipeSupport() {
        CalcPage page = CalcPage.open(10, "圆管支撑下料").fill(200, 100, 300).calculate()
                .shows("展开管道周长 = 314.16", "支撑净料 = 213.4", "200");
        page.type(3, 90).calculate();
        assertEquals("支撑高度不能小于管道外半径", CalcPage.toast());
    }

    /** 大弯头切割 D 200, R 300, 30°: arcs (300 ∓ 100)·π/6 = 104.72 and 209.44; R under D/2 is refused. */
    @Test
    public void bigElbowCut() {
        CalcPage.signInVip();
        CalcPage page = CalcPage.open(12, "大弯头切割").fill(200, 300, 30).calculate()
                .shows("展开管道周长 = 628.32", "均等分 = 78.54", "外弧长 = 209.44", "内弧长 = 104.72");
        page.type(2, 90).calculate();
        assertEquals("弯曲半径不能小于管道半径", CalcPage.toast());
    }

    /** 求弯曲半径 D 100, 90°, outer arc 549.7787 = 350·π/2: R = 300, inner arc 250·π/2 = 392.7, inner chord 250·√2 = 353.55. */
    @Test
    public void bendRadius() {
        CalcPage.open(12, "求弯曲半径").fill(100, 90, 549.7787).calculate()
                .shows("弯曲半径 = 300", "392.7", "353.55");
    }
}
