package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * The 来回弯 menus of type 2 through the page, each against its labels worked by hand:
 * two elbows of angle θ and radius R, tangent t = R·tan(θ/2), either welded end to end (offset
 * H = 2R(1 − cosθ), install distance L = 2R·sinθ) or joined by a middle piece S whose run between
 * the elbows' intersection points, S + 2t, climbs H at θ (L = (S + 2t)·cosθ + 2t). D 100: the gauge
 * shows (R ∓ D/2)·sinθ for θ folded below 45°, the diagram the arcs (R ∓ D/2)·2π·θ/360, t, H, L, S
 * and the angle at which H needs no middle piece.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class OffsetBendModelsTest {

    static List<String> labels(String... labels) {
        return Arrays.asList(labels);
    }

    static CalcPage calculate(String name, double... inputs) {
        return CalcPage.open(2, name).fill(inputs).calculate();
    }

    /** R 150, θ 60° (the gauge folds it to 30°): t = 86.6, H = 300·(1 − cos60°) = 150, L = 300·sin60° = 259.81. */
    static final List<String> NO_MIDDLE_60 = labels("50", "100", "30°", "60°", "104.72", "209.44", "86.6", "150", "259.81", "60°");

    @Test
    public void noMiddlePieceKnownAngle() {
        calculate("无中节\n已知角度", 100, 150, 60);
        assertEquals(NO_MIDDLE_60, DrawnText.labels);
    }

    /** tan(θ/2) = √(150 / (600 − 150)), so θ = 60°; an offset over 2R has no angle. */
    @Test
    public void noMiddlePieceKnownOffset() {
        calculate("无中节\n已知偏心距", 100, 150, 150);
        assertEquals(NO_MIDDLE_60, DrawnText.labels);
        calculate("无中节\n已知偏心距", 100, 150, 301);
        assertEquals("偏心距不能大于弯曲半径的2倍", CalcPage.toast());
        assertEquals(labels(), DrawnText.labels);
    }

    /** sinθ = 150 / 300, so θ = 30°: t = 40.19, H = 300·(1 − cos30°) = 40.19; over 2R has no angle. */
    @Test
    public void noMiddlePieceKnownInstallDistance() {
        calculate("无中节\n已知安装距离", 100, 150, 150);
        assertEquals(labels("50", "100", "30°", "60°", "52.36", "104.72", "40.19", "40.19", "150", "30°"), DrawnText.labels);
        calculate("无中节\n已知安装距离", 100, 150, 301);
        assertEquals("安装距离不能大于弯曲半径的2倍", CalcPage.toast());
        assertEquals(labels(), DrawnText.labels);
    }

    /**
     * θ 30°, H 200: S + 2t = 200 / sin30° = 400, t = 40.19, S = 319.62, L = 400·cos30° + 2t =
     * 426.79; without a middle piece tan(θ/2) = √(200 / 400) at 70.53°.
     */
    @Test
    public void middlePieceAnyAngleKnownOffset() {
        calculate("有中节任意角\n已知偏心距", 100, 150, 30, 200);
        assertEquals(labels("50", "100", "30°", "60°", "52.36", "104.72", "40.19", "200", "426.79", "319.62", "70.53°则无需连接", "30°"),
                DrawnText.labels);
    }

    /**
     * L 250 at 45°: t = 150·tan22.5° = 62.13, H = 250 − 2t = 125.74, S = H·√2 − 2t = 53.55; no middle
     * piece at asin(250 / 300) = 56.44°, as 有中节任意角 已知安装距离 finds it.
     */
    @Test
    public void middlePiece45KnownInstallDistance() {
        calculate("有中节45°\n已知安装距离", 100, 150, 250);
        assertEquals(labels("70.71", "141.42", "45°", "45°", "78.54", "157.08", "62.13", "125.74", "250", "53.55", "56.44°则无需连接", "45°"),
                DrawnText.labels);
    }

    /**
     * R 100, H 200, L 400: tan(θ/2) = 200 / (400 + √(400² − 200·(400 − 200))), so θ = 30°,
     * t = 26.79, S = 400 − 2t = 346.41; without a middle piece at 90°. L² < H(4R − H) has no angle.
     */
    @Test
    public void middlePieceKnownOffsetAndInstallDistance() {
        CalcPage.signInVip();
        calculate("有中节\n已知偏心距 安装距离", 100, 100, 200, 400);
        assertEquals(labels("25", "75", "30°", "60°", "26.18", "78.54", "26.79", "200", "400", "346.41", "90°则无需连接", "30°"),
                DrawnText.labels);
        calculate("有中节\n已知偏心距 安装距离", 100, 100, 100, 100);
        assertEquals("无解，请检查输入的数值", CalcPage.toast());
        assertEquals(labels(), DrawnText.labels);
    }

    /** Y 120 and Z 160 make a true offset of 200, rolled atan(160 / 120) from Y: the bend above. */
    @Test
    public void rolledSBend() {
        CalcPage.signInVip();
        CalcPage page = calculate("偏摆S弯", 100, 100, 400, 120, 160);
        assertEquals(labels("25", "75", "30°", "60°", "26.18", "78.54", "26.79", "200", "400", "346.41", "90°则无需连接", "30°"),
                DrawnText.labels);
        assertEquals("实际偏心距 = 200\n偏摆角 = 53.13°", page.activity.summaryText.getText().toString());
    }
}
