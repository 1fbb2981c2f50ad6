package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;

import com.fenrebex.pipeline.dialog.HintDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The elbow menus (types 1-4) through the page: D pipe OD, R bend radius, θ angle; inner/outer
 * arc = (R ∓ D/2)·2π·θ/360, chord = 2(R ∓ D/2)·sin(θ/2), t = R·tan(θ/2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class ElbowBendTest {

    /** 已知中心高 V: θ = 2·atan(V/R); V = 150·tan 15° gives θ = 30. */
    @Test
    public void elbowKnownCentreHeight() {
        CalcPage.open(1, "已知中心高").fill(100, 150, 40.1924).calculate().shows("52.36", "104.72", "51.76");
    }

    /** 已知外垂直 h: θ = asin(h/(R + D/2)) = asin(100/200) = 30. */
    @Test
    public void elbowKnownOuterVertical() {
        CalcPage.open(1, "已知外垂直").fill(100, 150, 100).calculate().shows("52.36", "104.72", "51.76", "103.53", "40.19");
    }

    /** 来回弯 任意角 已知安装距离 L: (S + 2t)·cosθ + 2t = L → S = (L − 2t)/cosθ − 2t = 981.5, H = sinθ·(L − 2t)/cosθ = 530.94. */
    @Test
    public void offsetBendAnyAngleKnownDistance() {
        CalcPage.open(2, "有中节任意角\n已知安装距离").fill(100, 150, 30, 1000).calculate().shows("981.5", "530.94", "40.19", "内弦长 = 51.76", "外弦长 = 103.53");
    }

    /** 来回弯 45° 已知偏心距 H = 500: t = 150·tan 22.5° = 62.13, S = H/sin45 − 2t = 582.84, L = H + 2t = 624.26. */
    @Test
    public void offsetBend45KnownOffset() {
        CalcPage.open(2, "有中节45°\n已知偏心距").fill(100, 150, 500).calculate().shows("62.13", "582.84", "624.26");
    }

    /** 三通弯 无中节 已知偏心距 e = T·sinθ + R(1 − cosθ) with T 200, θ 30 → L = R·sinθ + T·cosθ = 248.21. */
    @Test
    public void teeBendKnownOffset() {
        CalcPage.open(3, "无中节\n已知偏心距").fill(100, 150, 200, 120.0962).calculate().shows("52.36", "104.72", "40.19", "248.21", "内弦长 = 51.76");
    }

    /** 三通弯 45° 已知偏心距 e 500, T 200: S = e/sin45 − t − T = 444.97, L = e + t = 562.13. */
    @Test
    public void teeBend45KnownOffset() {
        CalcPage.open(3, "有中节45°\n已知偏心距").fill(100, 150, 200, 500).calculate().shows("62.13", "444.97", "562.13");
    }

    /** 摇头弯 无中节 已知角度 θ 30: H = R·sinθ + R(1 − cosθ) = 95.1, L = R·cosθ + R·sinθ = 204.9. */
    @Test
    public void swingBendKnownAngle() {
        CalcPage.open(4, "无中节\n已知角度").fill(100, 150, 30).calculate().shows("52.36", "104.72", "40.19", "95.1", "204.9");
    }

    /** 摇头弯 无中节 已知偏心距: H 95.0962 is θ 30 (the inverse of the case above), L = 204.9. */
    @Test
    public void swingBendKnownOffset() {
        CalcPage.open(4, "无中节\n已知偏心距").fill(100, 150, 95.0962).calculate().shows("52.36", "104.72", "40.19", "204.9");
    }

    /** 双半径无中节 已知角度, N 300: H = N·sinθ + R(1 − cosθ) = 170.1, L = N·cosθ + R·sinθ = 334.81. */
    @Test
    public void doubleRadiusSwingKnownAngle() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径无中节\n已知角度").fill(100, 150, 300, 30).calculate().shows("170.1", "334.81", "40.19");
    }

    /** 双半径无中节 已知安装距离 L 334.8076 (θ 30 above): H = 170.1. */
    @Test
    public void doubleRadiusSwingKnownDistance() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径无中节\n已知安装距离").fill(100, 150, 300, 334.8076).calculate().shows("52.36", "104.72", "170.1", "内弦长 = 51.76", "外弦长 = 103.53");
    }

    /** 双半径有中节任意角 已知偏心距, N 300, H 1000: S = H/sinθ − t − N = 1659.81, L = H·cosθ/sinθ + t = 1772.24. */
    @Test
    public void doubleRadiusSwingWithMiddleKnownOffset() {
        CalcPage.signInVip();
        CalcPage.open(4, "双半径有中节任意角\n已知偏心距").fill(100, 150, 30, 300, 1000).calculate().shows("40.19", "1659.81", "1772.24", "内弦长 = 51.76");
    }

    /**
     * 主支管计算: main 300/10, branch 100/5 turned by one R 150 elbow of θ 30 that sits X = 1000
     * along the branch line from the main's axis: offset H = X·sinθ = 500, install distance
     * L = X·cosθ + t = 906.22, branch net X − t − √(150² − 45²) = 816.72, and the hole centre lies
     * (90° − θ)·2π·150/360 = 157.08 round the main from its top.
     */
    @Test
    public void mainBranchKnownDistanceAndAngle() {
        CalcPage page = CalcPage.open(3, "主支管计算\n已知安装距离 角度").fill(300, 10, 100, 5, 906.2178, 30).type(11, 150).calculate()
                .shows("主管顶部到开孔中心的弧长距离 = 157.08", "500", "支管净料 = 816.72");
        // The install distance's and the bend radius's hint icons explain their own fields.
        page.activity.icon5.performClick();
        assertEquals("安装距离", ((HintDialog) ShadowDialog.getLatestDialog()).name);
        page.activity.icon11.performClick();
        assertEquals("弯曲半径", ((HintDialog) ShadowDialog.getLatestDialog()).name);
    }

    @Test
    public void mainBranchKnownOffsetAndAngle() {
        CalcPage.open(3, "主支管计算\n已知偏心距 角度").fill(300, 10, 100, 5, 500, 30).type(11, 150).calculate()
                .shows("主管顶部到开孔中心的弧长距离 = 157.08", "906.22", "支管净料 = 816.72");
    }

    @Test
    public void mainBranchKnownOffsetAndDistance() {
        CalcPage.signInVip();
        CalcPage.open(3, "主支管计算\n已知偏心距 安装距离").fill(300, 10, 100, 5, 500, 906.2178).type(11, 150).calculate()
                .shows("主管顶部到开孔中心的弧长距离 = 157.08", "支管净料 = 816.72");
    }
}
