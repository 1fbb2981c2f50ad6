/*
 * Robolectric tests for the pipe specification tables. row binds one position through the screen's
 * own adapter, and visibleTexts reads only the visible TextViews in order, so hidden columns drop
 * out of the comparison. headers reads the header row the same way. The first test walks
 * NewSpecificationsActivity through standards, units, and radius and centre-height modes, plus the
 * info dialog and the remembered selection. The second checks the older table's row count, its
 * mm/inch switch and the selected tab's colour.
 */
package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.dialog.PipelineDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecificationsActivityTest {

    /** The visible cells of one row, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Creating and binding a fresh holder reads any position without laying out or scrolling
        // the list.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return visibleTexts((ViewGroup) holder.itemView);
    }

    static List<String> visibleTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Skips hidden views and anything that is not a TextView, so each list holds just the
            // shown cells in order.
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

    static List<String> headers(NewSpecificationsActivity activity) {
        // Every header cell is a sibling of the first outer-diameter header, so its parent holds
        // the whole header row.
        return visibleTexts((ViewGroup) activity.outerDiameter1HeaderTv.getParent());
    }

    static void select(NewSpecificationsActivity activity, int position) {
        activity.standardSpinner.setSelection(position);
        // The selection listener runs through the main looper. Idling it applies the new standard
        // before the rows are read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int color(View view) {
        // Throws ClassCastException if the background is not a plain colour.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void aStandardAndUnitShowTheExpectedRows() {
        NewSpecificationsActivity activity = Robolectric.buildActivity(NewSpecificationsActivity.class).setup().get();
        RecyclerView list = activity.specRecyclerView;
        // OFFICIAL, mm, long radius
        assertEquals(View.GONE, activity.bendRadiusTv.getVisibility());
        assertEquals(Arrays.asList("DN", "NPS", "外径", "弯曲半径"), headers(activity));
        assertEquals(Arrays.asList("15", "1/2″", "21.3", "28"), row(list, 0));
        activity.standardInfoIv.performClick();
        // The info button shows a dialog with the i9 title, and its right button dismisses it.
        PipelineDialog info = (PipelineDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.i9), info.titleTv.getText().toString());
        info.rightTv.performClick();
        assertEquals(false, info.isShowing());
        // Switches OFFICIAL to inch and the short radius. The outer-diameter and radius cells
        // change to the figures asserted next.
        activity.inchTv.performClick();
        activity.srTv.performClick();
        assertEquals(Arrays.asList("15", "1/2″", "0.838", "0.73"), row(list, 0));

        // GB: both outer diameters; centre height mode adds the 45° column for LR only
        select(activity, 1);
        assertEquals(View.GONE, activity.inchTv.getVisibility());
        assertEquals(View.VISIBLE, activity.centerHeightTv.getVisibility());
        assertEquals(Arrays.asList("50", "2", "60.3", "57", "51"), row(list, 5));
        activity.centerHeightTv.performClick();
        activity.lrTv.performClick();
        // Centre-height mode with long radius adds the two centre-height columns in place of the
        // radius column.
        assertEquals(Arrays.asList("DN", "NPS", "外径Ⅰ", "外径Ⅱ", "中心高", "45°中心高"), headers(activity));
        assertEquals(Arrays.asList("50", "2", "60.3", "57", "76", "35"), row(list, 5));
        activity.srTv.performClick();
        assertEquals(Arrays.asList("50", "2", "60.3", "57", "51"), row(list, 5));
        // Both SR and centre height are active at once, so they share the selected background
        // colour.
        assertEquals(color(activity.srTv), color(activity.centerHeightTv));

        // ISO hides every filter and shows bend radius and centre height
        select(activity, 4);
        assertEquals(View.GONE, activity.filterArea.getVisibility());
        assertEquals(Arrays.asList("DN", "NPS", "外径", "弯曲半径", "中心高"), headers(activity));
        // Position 4 hides all filters and shows both the bend radius and the centre height.
        assertEquals(Arrays.asList("50", "2", "60.3", "76", "76"), row(list, 5));

        // back on OFFICIAL its own unit and radius come back
        select(activity, 0);
        // OFFICIAL comes back with the inch unit and short radius chosen for it earlier.
        assertEquals(Arrays.asList("15", "1/2″", "0.838", "0.73"), row(list, 0));

        // the last standard is remembered
        select(activity, 3);
        NewSpecificationsActivity again = Robolectric.buildActivity(NewSpecificationsActivity.class).setup().get();
        assertEquals(3, again.standardSpinner.getSelectedItemPosition());
        assertEquals(Arrays.asList("15", "1/2", "21.3", "38"), row(again.specRecyclerView, 0));
    }

    @Test
    public void theOlderTableSwitchesBetweenMmAndInch() {
        DeprecatedSpecificationsActivity activity = Robolectric.buildActivity(DeprecatedSpecificationsActivity.class).setup().get();
        RecyclerView list = activity.specificationRv;
        // 67 rows, so the last position is 66.
        assertEquals(67, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("15", "1/2", "21.3", "18.67", "28"), row(list, 0));
        // mm is the selected tab at start, so its colour serves as the selected colour.
        int selected = color(activity.specificationsMmTv);

        activity.specificationsInchTv.performClick();
        assertEquals(Arrays.asList("15", "1/2", "0.838", "0.73", "1.1"), row(list, 0));
        assertEquals(selected, color(activity.specificationsInchTv));
        activity.specificationsMmTv.performClick();
        assertEquals(Arrays.asList("2000", "80", "2020", "2032", "3048"), row(list, 66));
        assertEquals(selected, color(activity.specificationsMmTv));
    }
}
