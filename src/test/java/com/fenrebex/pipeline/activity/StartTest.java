package com.fenrebex.pipeline.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.MainAdapter;
import com.fenrebex.pipeline.bean.PersonBean;
import com.fenrebex.pipeline.calculate.CalculateActivity;
import com.fenrebex.pipeline.fragment.HomeFragment;
import com.fenrebex.pipeline.fragment.InformationFragment;
import com.fenrebex.pipeline.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.core.UserManager;

/** The start path: splash, privacy dialog, the main screen's tabs and the home menu and grids. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void signOut() {
        UserManager.clearUser();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static MainActivity openMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    /** The texts a recycler shows, one per laid-out row. */
    static List<String> texts(RecyclerView list, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    @Test
    public void theTabsShowTheirPagesAndEachCategoryShowsAllItsCalculators() {
        MainActivity main = openMain();
        HomeFragment home = home(main);
        String[] menus = main.getResources().getStringArray(R.array.q);
        assertEquals(13, menus.length);
        home.menuRecycler.measure(0, 0);
        home.menuRecycler.layout(0, 0, 200, 2000);
        assertEquals(List.of(menus), texts(home.menuRecycler, R.id.Lf));
        int[] names = {R.array.i, R.array.k, R.array.p, R.array.c, R.array.j, R.array.m, R.array.o, R.array.n,
                R.array.e, R.array.l, R.array.b, R.array.a, R.array.h};
        for (int n = 0; n < 13; n++) {
            home.menuRecycler.getChildAt(n).performClick();
            MainAdapter grid = (MainAdapter) home.gridRecycler.getAdapter();
            String[] expected = main.getResources().getStringArray(names[n]);
            assertEquals(menus[n], expected.length, grid.getItemCount());
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], grid.beans.get(i).getTitle());
                assertEquals(n + 1, grid.beans.get(i).getType());
            }
        }

        main.informationTab.performClick();
        idle();
        assertEquals(1, main.vpMain.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().get(1) instanceof InformationFragment);
        main.mineTab.performClick();
        idle();
        assertEquals(2, main.vpMain.getCurrentItem());
        main.homeTab.performClick();
        idle();
        assertEquals(0, main.vpMain.getCurrentItem());
    }
}
