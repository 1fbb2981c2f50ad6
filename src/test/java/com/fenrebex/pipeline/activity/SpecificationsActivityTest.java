package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SpecificationsActivityTest {

    /** The visible cells of one row, bound by the screen's own adapter. */
    @SuppressWarnings("unchecked")
    static List<String> row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(position));
        adapter.onBindViewHolder(holder, position);
        return visibleTexts((ViewGroup) holder.itemView);
    }

    static List<String> visibleTexts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child instanceof TextView) {
                texts.add(((TextView) child).getText().toString());
            }
        }
        return texts;
    }

        static int color(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void theOlderTableSwitchesBetweenMmAndInch() {
        DeprecatedSpecificationsActivity activity = Robolectric.buildActivity(DeprecatedSpecificationsActivity.class).setup().get();
        RecyclerView list = activity.specificationRv;
        assertEquals(67, list.getAdapter().getItemCount());
        assertEquals(Arrays.asList("15", "1/2", "21.3", "18.67", "28"), row(list, 0));
        int selected = color(activity.specificationsMmTv);

        activity.specificationsInchTv.performClick();
        assertEquals(Arrays.asList("15", "1/2", "0.838", "0.73", "1.1"), row(list, 0));
        assertEquals(selected, color(activity.specificationsInchTv));
        activity.specificationsMmTv.performClick();
        assertEquals(Arrays.asList("2000", "80", "2020", "2032", "3048"), row(list, 66));
        assertEquals(selected, color(activity.specificationsMmTv));
    }
}
