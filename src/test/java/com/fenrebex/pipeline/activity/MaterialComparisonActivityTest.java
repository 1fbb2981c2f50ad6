/*
 * Checks MaterialComparisonActivity's grouped list and its search. The adapter's groups map holds
 * the material groups in display order; each outer row shows a group title above a nested
 * RecyclerView of its items. Setting a query on the SearchView replaces groups with the matching
 * subset, matched in either English or Chinese grade and in any case. An empty query restores the
 * original map object.
 */
package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.MaterialComparisonAdapter;
import com.fenrebex.pipeline.bean.MaterialComparisonBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MaterialComparisonActivityTest {

    /**
     * Flattens the groups in the map's iteration order, so the list assertions below also check
     * the order.
     */
    static List<String> english(Map<String, List<MaterialComparisonBean>> groups) {
        List<String> names = new ArrayList<>();
        for (List<MaterialComparisonBean> items : groups.values()) {
            for (MaterialComparisonBean item : items) {
                names.add(item.getEnglish());
            }
        }
        return names;
    }

    @Test
    public void searchNarrowsTheMaterialsAndAnEmptySearchShowsAll() {
        MaterialComparisonActivity activity = Robolectric.buildActivity(MaterialComparisonActivity.class).setup().get();
        MaterialComparisonAdapter adapter = (MaterialComparisonAdapter) activity.materialRv.getAdapter();
        Map<String, List<MaterialComparisonBean>> all = adapter.groups;
        // The eight groups come back in this fixed order.
        assertEquals(Arrays.asList("管子", "板材", "管件", "锻件", "铸件", "铸铁", "螺栓", "螺母"), new ArrayList<>(all.keySet()));
        // first group on screen: its title and its nested rows
        RecyclerView.ViewHolder first = activity.materialRv.findViewHolderForAdapterPosition(0);
        assertEquals("管子", ((TextView) first.itemView.findViewById(R.id.Og)).getText().toString());
        RecyclerView items = first.itemView.findViewById(R.id.kb);
        // The nested list shows every item of its group.
        assertEquals(all.get("管子").size(), items.getAdapter().getItemCount());
        // the SearchView's own text field takes the day colours
        TextView field = activity.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        assertEquals(ContextCompat.getColor(activity, R.color.n1), field.getCurrentTextColor());

        // English grade, any case
        activity.searchView.setQuery("tp304", false);
        assertEquals(Arrays.asList("A312-TP304", "A312-TP304H", "A312-TP304L"), english(adapter.groups));
        assertEquals(Arrays.asList("管子"), new ArrayList<>(adapter.groups.keySet()));

        // Chinese grade, any case
        activity.searchView.setQuery("ZG0Cr18Ni9", false);
        assertEquals(Arrays.asList("A351-CF8"), english(adapter.groups));
        activity.searchView.setQuery("zg0cr18ni9", false);
        assertEquals(Arrays.asList("A351-CF8"), english(adapter.groups));
        activity.searchView.setQuery("zg0cr18ni9x", false);
        // With no match at all the map is empty and the outer list shows no rows.
        assertTrue(adapter.groups.isEmpty());
        assertEquals(0, activity.materialRv.getAdapter().getItemCount());

        activity.searchView.setQuery("", false);
        // assertSame: clearing the query restores the very same map object, not a rebuilt copy.
        assertSame(all, adapter.groups);
    }
}
