/*
 * Robolectric tests of how SaddleAdapter binds one SaddleBean: the title, the result lines, the
 * hint, a table that skips empty rows, the toggle of the detail panel, and the tap on the drawing
 * that opens PhotoActivity. saddle() builds a full bean whose curves and sizes agree with each
 * other. bind creates and binds the holder for position 0 directly, without a RecyclerView. The
 * second test switches the drawing, result and table off on the same bean.
 */
package com.fenrebex.pipeline.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.activity.PhotoActivity;
import com.fenrebex.pipeline.bean.SaddleBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SaddleAdapterTest {

    /**
     * Gives 65 evenly spaced values starting at from: points(0, 5) runs from 0 to 320, and
     * points(100, -1) runs from 100 down to 36.
     */
    static List<Double> points(double from, double step) {
        List<Double> values = new ArrayList<>();
        for (int i = 0; i < 65; i++) {
            values.add(from + step * i);
        }
        return values;
    }

    static SaddleBean saddle() {
        SaddleBean bean = new SaddleBean();
        bean.setTitle("马鞍");
        // A LinkedHashMap keeps insertion order, which fixes the order of the two result lines
        // checked below.
        Map<String, Double> result = new LinkedHashMap<>();
        result.put("展开长度", 314.159);
        result.put("夹角", 90.0);
        bean.setResult(result);
        // These bounds match the curves: the last x is 5 × 64 = 320, and the highest y is 100.
        bean.setMaxLength(320);
        bean.setMaxHeight(100);
        bean.setDrawStartX(points(0, 5));
        bean.setDrawStartY(points(0, 0));
        bean.setDrawEndX(points(0, 5));
        bean.setDrawEndY(points(100, -1));
        bean.setStartXData(Arrays.asList(0.0, 160.0));
        bean.setStartYData(Arrays.asList(0.0, 0.0));
        bean.setEndXData(Arrays.asList(0.0, 160.0));
        bean.setEndYData(Arrays.asList(100.0, 36.0));
        bean.setTableHead(Arrays.asList("编号", "高度"));
        // The middle row is empty so the test can check that the table leaves it out.
        bean.setTableData(Arrays.asList(Arrays.asList("X0", "100"), new ArrayList<>(), Arrays.asList("X1", "36")));
        bean.setTableWidth(Arrays.asList(1, 2));
        return bean;
    }

    static SaddleAdapter.ViewHolder bind(Activity activity, SaddleBean bean) {
        SaddleAdapter adapter = new SaddleAdapter(activity, Arrays.asList(bean));
        // The FrameLayout only serves as the parent passed to onCreateViewHolder, and view type 0
        // is passed.
        FrameLayout parent = new FrameLayout(activity);
        SaddleAdapter.ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        return holder;
    }

    @Test
    public void aSaddleRowShowsDrawingAndTableAndOpensTheViewer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaddleAdapter.ViewHolder holder = bind(activity, saddle());
        assertEquals("马鞍", holder.titleText.getText().toString());
        // 314.159 is shown rounded to 314.16 and 90.0 as 90 with a degree sign, one line per entry
        // in map order.
        assertEquals("展开长度 = 314.16\n夹角 = 90°", holder.resultText.getText().toString());
        assertEquals("提示：看不清可以点击图片放大查看。", holder.hintText.getText().toString());
        // header and the two non-empty rows; the empty row is skipped
        assertEquals(3, holder.table.getChildCount());
        TableRow last = (TableRow) holder.table.getChildAt(2);
        assertEquals("36", ((TextView) last.getChildAt(1)).getText().toString());

        // The detail panel starts visible, so the first click hides it and the second shows it
        // again.
        holder.toggleArea.performClick();
        assertEquals(View.GONE, holder.detailPanel.getVisibility());
        holder.toggleArea.performClick();
        assertEquals(View.VISIBLE, holder.detailPanel.getVisibility());

        holder.graph.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), intent.getComponent().getClassName());
        // The drawing travels as encoded bytes under the extra bitmap. Decoding them must give a
        // bitmap as wide as the screen.
        byte[] png = intent.getByteArrayExtra("bitmap");
        Bitmap drawing = BitmapFactory.decodeByteArray(png, 0, png.length);
        assertNotNull(drawing);
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, drawing.getWidth());
        assertEquals(2, PhotoActivity.displayMode);
    }

    @Test
    public void withoutADrawingOnlyTheResultAndTableShow() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SaddleBean bean = saddle();
        // Turning the drawing off hides the toggle and the hint; a null result and an empty table
        // hide their views too.
        bean.setDraw(false);
        bean.setResult(null);
        bean.setTableData(new ArrayList<>());
        SaddleAdapter.ViewHolder holder = bind(activity, bean);
        assertEquals(View.GONE, holder.toggleArea.getVisibility());
        assertEquals(View.GONE, holder.hintText.getVisibility());
        assertEquals(View.GONE, holder.resultPanel.getVisibility());
        assertEquals(View.GONE, holder.table.getVisibility());
    }
}
