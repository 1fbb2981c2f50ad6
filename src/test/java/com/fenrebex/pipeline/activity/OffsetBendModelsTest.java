package com.fenrebex.pipeline.activity;

import static com.fenrebex.pipeline.activity.TranslateActivityTest.logIn;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.google.android.material.textfield.TextInputEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The 来回弯 models of menu 2 through the calculator page, against examples worked by hand: the
 * gauge gets the angle and the inner and outer vertical heights, the diagram the angle, the inner
 * and outer arcs, the tangent length, offset, install distance, middle piece and the angle that
 * needs no middle piece.
 */
@RunWith(RobolectricTestRunner.class)
public class OffsetBendModelsTest {

    /** The page, keeping what the model hands its result callbacks. */
    public static class Page extends CalculateActivity {
        double[] gauge;
        double[] diagram;

        @Override
        public void onTripleResult(double x, double y, double z) {
            super.onTripleResult(x, y, z);
            gauge = new double[]{x, y, z};
        }

        @Override
        public void onEightValueResult(double v1, double v2, double v3, double v4, double v5, double v6, @Nullable Double v7, @Nullable Double v8) {
            super.onEightValueResult(v1, v2, v3, v4, v5, v6, v7, v8);
            diagram = new double[]{v1, v2, v3, v4, v5, v6, v7 == null ? -1 : v7, v8 == null ? -1 : v8};
        }
    }

    static Page calculate(String name, String... inputs) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page.class)
                .putExtra("type", 2).putExtra("name", name);
        Page page = Robolectric.buildActivity(Page.class, intent).setup().get();
        TextInputEditText[] fields = {page.inputEdit1, page.inputEdit2, page.inputEdit3, page.inputEdit4, page.inputEdit5};
        for (int i = 0; i < inputs.length; i++) {
            fields[i].setText(inputs[i]);
        }
        page.calculateButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void noMiddlePieceKnownAngle() {
        // D 100, R 150, 60°: H = 300·(1 − ½) = 150, L = 300·√3/2, t = 150·tan30°, arcs (100, 200)·π/3.
        Page page = calculate("无中节\n已知角度", "100", "150", "60");
        assertArrayEquals(new double[]{60, 50, 100}, page.gauge, 0.01);
        assertArrayEquals(new double[]{60, 104.72, 209.44, 86.60, 150, 259.81, -1, -1}, page.diagram, 0.01);
    }

    @Test
    public void noMiddlePieceKnownOffset() {
        // tan(θ/2) = √(150 / (600 − 150)) = 1/√3, so the same bend as at 60°.
        assertArrayEquals(new double[]{60, 104.72, 209.44, 86.60, 150, 259.81, -1, -1},
                calculate("无中节\n已知偏心距", "100", "150", "150").diagram, 0.01);
        assertNull(calculate("无中节\n已知偏心距", "100", "150", "301").diagram);
        assertEquals("偏心距不能大于弯曲半径的2倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noMiddlePieceKnownInstallDistance() {
        // sinθ = 150 / 300, so 30°: H = 300·(1 − cos30°), t = 150·tan15°.
        assertArrayEquals(new double[]{30, 52.36, 104.72, 40.19, 40.19, 150, -1, -1},
                calculate("无中节\n已知安装距离", "100", "150", "150").diagram, 0.01);
        assertNull(calculate("无中节\n已知安装距离", "100", "150", "301").diagram);
        assertEquals("安装距离不能大于弯曲半径的2倍", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void middlePieceAnyAngleKnownOffset() {
        // 30°, H 200: the run between the elbows is 200 / sin30° = 400, so S = 400 − 2t and
        // L = 200 / tan30° + 2t; without a middle piece tan(θ/2) = √(200 / 400).
        assertArrayEquals(new double[]{30, 52.36, 104.72, 40.19, 200, 426.79, 319.62, 70.53},
                calculate("有中节任意角\n已知偏心距", "100", "150", "30", "200").diagram, 0.01);
    }

    @Test
    public void middlePiece45KnownInstallDistance() {
        // L 400: t = 150·tan22.5°, H = 400 − 2t, S = H·√2 − 2t.
        Page page = calculate("有中节45°\n已知安装距离", "100", "150", "400");
        assertArrayEquals(new double[]{45, 70.71, 141.42}, page.gauge, 0.01);
        assertArrayEquals(new double[]{45, 78.54, 157.08, 62.13, 275.74, 400, 265.69, 85.36}, page.diagram, 0.01);
    }

    @Test
    public void middlePieceKnownOffsetAndInstallDistance() throws Exception {
        logIn(true);
        // D 100, R 100, H 200, L 400: tan(θ/2) = 200 / (400 + √(160000 − 40000)), so 30°, and
        // S = 400 − 2·100·tan15°; the elbows meet without a middle piece at 90°.
        assertArrayEquals(new double[]{30, 26.18, 78.54, 26.79, 200, 400, 346.41, 90},
                calculate("有中节\n已知偏心距 安装距离", "100", "100", "200", "400").diagram, 0.01);
        // L² < H(4R − H): no angle makes it.
        assertNull(calculate("有中节\n已知偏心距 安装距离", "100", "100", "100", "100").diagram);
        assertEquals("无解，请检查输入的数值", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rolledSBend() throws Exception {
        logIn(true);
        // Y 120 and Z 160 make a true offset of 200, rolled atan(120 / 160) from Z: the bend above.
        Page page = calculate("偏摆S弯", "100", "100", "400", "120", "160");
        assertArrayEquals(new double[]{30, 26.18, 78.54, 26.79, 200, 400, 346.41, 90}, page.diagram, 0.01);
        assertEquals("实际偏心距 = 200\n偏摆角 = 36.87°", page.summaryText.getText().toString());
    }
}
