package com.fenrebex.pipeline.calculate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The models of menu types 5 to 9 through the page: parallel pipes bent together, the
 * two-elbow offsets between parallel pipes, the 45° rolled offsets and the 90° corners.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DrawnText.class)
public class ParallelSpaceCornerTest {

    /** The result table, one "cell|cell|…" line a row, header first. */
    private static List<String> table(CalcPage page) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < page.activity.tableLayout.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) page.activity.tableLayout.getChildAt(i);
            StringBuilder sb = new StringBuilder();
            for (int j = 0; j < row.getChildCount(); j++) {
                sb.append(j > 0 ? "|" : "").append(((TextView) row.getChildAt(j)).getText());
            }
            rows.add(sb.toString());
        }
        return rows;
    }

    /**
     * D 50, R 100, 90°, spacing 150, 3 pipes: tangent 100, arcs 75·π/2 and 125·π/2, and each bend
     * starts its distance · tan 45° after the first.
     */
    @Test
    public void sameDiameterEqualSpacing() {
        CalcPage page = CalcPage.open(5, "同径等距").fill(50, 100, 90, 150, 3).calculate();
        assertEquals(List.of("管道|弯曲半径|切线长|内弧长|外弧长|偏移", "1|100|100|117.81|196.35|0",
                "2|100|100|117.81|196.35|150", "3|100|100|117.81|196.35|300"), table(page));
        page.fill(50, 100, 90, 150, 1).calculate();
        assertEquals("至少2根", page.error(5).toString());
        assertTrue(table(page).isEmpty());
    }

    /** 60°: spacings 100 and 200 put the pipes at 0, 100 and 300, times tan 30°; the empty fourth spacing ends the list. */
    @Test
    public void sameDiameterOwnSpacings() {
        CalcPage page = CalcPage.open(5, "同径非等距").fill(50, 100, 60, 100, 200).calculate();
        assertEquals(List.of("管道|弯曲半径|切线长|内弧长|外弧长|偏移", "1|100|57.74|78.54|130.9|0",
                "2|100|57.74|78.54|130.9|57.74", "3|100|57.74|78.54|130.9|173.21"), table(page));
    }

    /**
     * 90°, spacing 200, pipes D 50 R 100 and D 100 R 150: the second corner is 200 further, less
     * its 50 longer tangent; a third pipe with a diameter and no radius is refused.
     */
    @Test
    public void differentDiametersEqualSpacing() {
        CalcPage page = CalcPage.open(5, "异径等距").fill(90, 200, 50, 100, 100, 150).calculate();
        assertEquals(List.of("管道|弯曲半径|切线长|内弧长|外弧长|偏移", "1|100|100|117.81|196.35|0",
                "2|150|150|157.08|314.16|150"), table(page));
        page.type(7, 50).calculate();
        assertEquals("不能为空", page.error(8).toString());
        assertTrue(table(page).isEmpty());
    }

    /** As above with spacings 200 and 250 and a third pipe D 50 R 100 at 450. */
    @Test
    public void differentDiametersOwnSpacings() {
        CalcPage page = CalcPage.open(5, "异径非等距").fill(90, 50, 100, 200, 100, 150, 250, 50, 100).calculate();
        assertEquals("3|100|100|117.81|196.35|450", table(page).get(3));
    }

    /**
     * Elbow centres 300 apart along the run and 173.21 across: atan gives 30°, tangent 150·tan 15°
     * = 40.19, net 346.41 − 2·40.19; with no middle piece the angle would be 65°.
     */
    @Test
    public void parallelFreeEnd() {
        CalcPage.open(6, "平行活口").fill(100, 150, 300, 173.205081).calculate()
                .shows("弯曲角度 = 30°", "净料 = 266.03", "错心角 = 180°", "错心距 = 157.08", "52.36", "104.72", "40.19", "65°则无需连接");
    }

    /** Cut faces 323.21 apart and 140.19 across are a 30° offset with a 200 middle piece: 2R·sin 30 + 200·cos 30, 2R(1 − cos 30) + 200·sin 30. */
    @Test
    public void parallelFixedEnds() {
        CalcPage.open(6, "平行死口").fill(100, 150, 323.205081, 140.192379).calculate()
                .shows("弯曲角度 = 30°", "净料 = 200", "323.21", "140.19");
    }

    /** The same offset split 4 : 3 across Y and Z, so swung atan(3/4). */
    @Test
    public void swungSnakeBend() {
        CalcPage.signInVip();
        CalcPage.open(6, "偏摆蛇形弯").fill(100, 150, 323.205081, 112.153903, 84.115427).calculate()
                .shows("偏摆角 = 36.87°", "弯曲角度 = 30°", "净料 = 200");
    }

    /** Y 300, Z 400: true offset 500, travel 500·√2 less two tangents 150·tan 22.5°. */
    @Test
    public void spatial45FreeEnd() {
        CalcPage.open(8, "空间45度计算").fill(100, 150, 300, 400).calculate()
                .shows("偏摆角 = 53.13°", "弯曲角度 = 45°", "净料 = 582.84", "62.13");
    }

    /** Fixed ends 800 apart leave 800 − 500 − 2·62.13 of straight pipe; 600 leave none. */
    @Test
    public void spatial45FixedEnds() {
        CalcPage page = CalcPage.open(7, "空间45度计算").fill(100, 150, 800, 300, 400).calculate()
                .shows("直管段 = 175.74", "净料 = 582.84");
        page.type(3, 600).calculate();
        assertEquals("无解，请检查输入的数值", CalcPage.toast());
        assertTrue(DrawnText.labels.isEmpty());
    }

    /**
     * Elbow centres 300 and 173.21 from the corner: 30° and 60° elbows, tangents 100·tan 15° and
     * 100·tan 30°, middle 346.41 less both; arcs 75 and 125 times π/6 and π/3.
     */
    @Test
    public void cornerFreeEnd() {
        CalcPage.open(9, "活口90度转角计算").fill(50, 100, 300, 173.205081).calculate()
                .shows("第一弯角度 = 30°", "第二弯角度 = 60°", "中节 = 261.88", "39.27", "65.45", "26.79", "78.54", "130.9", "57.74");
    }

    /** The same corner measured to the cut faces, each a tangent further out; an offset within R has no corner. */
    @Test
    public void cornerFixedEnds() {
        CalcPage page = CalcPage.open(9, "死口90度转角计算").fill(50, 100, 326.794919, 230.940108).calculate()
                .shows("第一弯角度 = 30°", "第二弯角度 = 60°", "中节 = 261.88");
        page.type(4, 90).calculate();
        assertEquals("无解，请检查输入的数值", CalcPage.toast());
    }
}
