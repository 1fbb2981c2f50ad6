package com.fenrebex.pipeline.calculate;

import com.fenrebex.pipeline.bean.PersonBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import app.core.UserManager;

import static org.junit.Assert.assertEquals;

/**
 * The tee bend menus (type 3) through the page, each against its labels worked by hand
 * from the pipe's path: the tee's branch T and the middle piece S run at the bend angle θ into a
 * bend of radius R with tangent t = R·tan(θ/2), so the offset is e = (T + S + t)·sinθ and the
 * install distance L = (T + S + t)·cosθ + t. D 100 and R 150 throughout: the gauge shows
 * (R ∓ D/2)·sinθ for θ folded below 45°, the diagram the arcs (R ∓ D/2)·2π·θ/360, t, e, L, T, S.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class TeeBendCalculatorsTest {

    static List<String> labels(String... labels) {
        return Arrays.asList(labels);
    }

    /** θ 30°, T 200, e 250: T + S + t = 250 / sin30° = 500, t = 40.19, S = 259.81, L = 473.21. */
    @Test
    public void anyAngleWithKnownOffset() {
        CalcPage page = CalcPage.open(3, "有中节任意角\n已知偏心距").fill(100, 150, 30, 200, 250).calculate();
        // Without a middle piece 200·sinθ + 150·(1 − cosθ) = 250 at θ = 60.45°.
        assertEquals(labels("50", "100", "30°", "60°", "52.36", "104.72", "40.19", "250", "473.21", "200", "259.81", "60.45°则无需连接", "30°"),
                DrawnText.labels);

        // The angle field is checked as an angle.
        page.type(3, 95).calculate();
        assertEquals("不能大于90°", page.error(3).toString());
        assertEquals(labels(), DrawnText.labels);
    }

    /** θ 10°, T 200, L 240: t = 13.12, T + S + t = (240 − t) / cos10° = 230.37, e = 40, S = 17.25. */
    @Test
    public void anyAngleWithKnownDistance() {
        CalcPage page = CalcPage.open(3, "有中节任意角\n已知安装距离").fill(100, 150, 10, 200, 240).calculate();
        // Without a middle piece 200·cosθ + 150·sinθ = 240 at θ = 53.13°.
        assertEquals(labels("17.36", "34.73", "10°", "80°", "17.45", "34.91", "13.12", "40", "240", "200", "17.25", "53.13°则无需连接", "10°"),
                DrawnText.labels);

        // At 90° the line stands upright and fixes no offset: no middle piece, e = T + R, L = R.
        page.type(3, 90).calculate();
        assertEquals(labels("0", "0", "0°", "90°", "157.08", "314.16", "150", "350", "150", "200", "0", "53.13°则无需连接", "90°"),
                DrawnText.labels);
    }

    /** T 200, L 220: 200·cosθ + 150·sinθ = 220 at θ = 65.23° (the larger root), t = 95.98, e = 268.74. */
    @Test
    public void noMiddlePieceWithKnownDistance() {
        CalcPage page = CalcPage.open(3, "无中节\n已知安装距离").fill(100, 150, 200, 220).calculate();
        assertEquals("三通高度", page.activity.inputLayout3.getHint().toString());
        assertEquals(labels("41.9", "83.8", "24.77°", "65.23°", "113.84", "227.69", "95.98", "268.74", "220", "200", "65.23°"),
                DrawnText.labels);
    }

    /** T 200, θ 30°: e = 200·0.5 + 150·(1 − 0.866) = 120.1, L = 200·0.866 + 150·0.5 = 248.21. */
    @Test
    public void noMiddlePieceWithKnownAngle() {
        CalcPage page = CalcPage.open(3, "无中节\n已知角度").fill(100, 150, 200, 30).calculate();
        assertEquals("三通高度", page.activity.inputLayout3.getHint().toString());
        assertEquals(labels("50", "100", "30°", "60°", "52.36", "104.72", "40.19", "120.1", "248.21", "200", "30°"),
                DrawnText.labels);
    }

    /**
     * T 200, L 500 at 45°: t = 62.13, T + S + t = (500 − t)·√2 = 619.24, e = 437.87, S = 357.11; L
     * is more than R + T, so no angle does without a middle piece.
     */
    @Test
    public void fortyFiveDegreesWithKnownDistance() {
        CalcPage.open(3, "有中节45°\n已知安装距离").fill(100, 150, 200, 500).calculate();
        assertEquals(labels("70.71", "141.42", "45°", "45°", "78.54", "157.08", "62.13", "437.87", "500", "200", "357.11", "45°"),
                DrawnText.labels);
    }

    /** The premium menu, for a signed-in user with the free calculation a share unlocks. */
    static CalcPage openKnownOffsetAndDistance() {
        UserManager.saveUser(new PersonBean());
        CalcPage page = CalcPage.open(3, "有中节\n已知偏心距 安装距离");
        page.activity.shareListener.onResult(SHARE_MEDIA.WEIXIN_CIRCLE);
        return page;
    }

    /** T 200, e 400, L 500: 400·cotθ + 150·tan(θ/2) = 500 at θ = 42.13°, t = 57.77, S = 400 / sinθ − t − T = 338.52. */
    @Test
    public void knownOffsetAndDistanceGiveTheAngle() {
        openKnownOffsetAndDistance().fill(100, 150, 200, 400, 500).calculate();
        assertEquals(labels("67.08", "134.16", "42.13°", "47.87°", "73.53", "147.06", "57.77", "400", "500", "200", "338.52", "42.13°"),
                DrawnText.labels);
    }

    /** e 100, L 50: L² + e² − 2·R·e = 2500 + 10000 − 30000 < 0, so no angle reaches both. */
    @Test
    public void anOffsetAndDistanceThatNoAngleJoinsHaveNoSolution() {
        openKnownOffsetAndDistance().fill(100, 150, 200, 100, 50).calculate();
        assertEquals("无解，请检查输入的数值", CalcPage.toast());
        assertEquals(labels(), DrawnText.labels);
    }
}
