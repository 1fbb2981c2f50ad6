package com.fenrebex.pipeline.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fenrebex.pipeline.R;
import com.fenrebex.pipeline.adapter.VPMainAdapter;
import com.fenrebex.pipeline.fragment.HomeFragment;
import com.fenrebex.pipeline.fragment.InformationFragment;
import com.fenrebex.pipeline.fragment.MineFragment;

import java.util.Arrays;
import java.util.List;

import butterknife.ButterKnife;

/**
 * The main screen: the home, information and mine tabs over a pager that keeps all three pages
 * alive, so a tab's page is there whenever it is chosen.
 */
public class MainActivity extends AppCompatActivity {

    public ViewPager vpMain;
    public RadioGroup mainRg;
    public RadioButton homeTab;
    public RadioButton informationTab;
    public RadioButton mineTab;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);

        List<Fragment> fragments = Arrays.asList(new HomeFragment(), new InformationFragment(), new MineFragment());
        vpMain.setOffscreenPageLimit(fragments.size() - 1);
        vpMain.setAdapter(new VPMainAdapter(getSupportFragmentManager(), fragments));
        List<RadioButton> tabs = Arrays.asList(homeTab, informationTab, mineTab);
        mainRg.setOnCheckedChangeListener((group, checkedId) -> vpMain.setCurrentItem(tabs.indexOf(findViewById(checkedId)), false));
        vpMain.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabs.get(position).setChecked(true);
            }
        });
    }
}
