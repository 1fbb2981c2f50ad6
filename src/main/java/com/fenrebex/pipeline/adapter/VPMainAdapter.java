/*
 * Supplies a ViewPager with a fixed list of fragments and, optionally, one title per page.
 * FragmentStatePagerAdapter may destroy and later restore page fragments, but getItem always
 * returns the same instance from the list.
 */
package com.fenrebex.pipeline.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class VPMainAdapter  extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments;


    public final String[] titles;

    public VPMainAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // With an empty array, getPageTitle has no entry for any page. This constructor therefore
        // suits only a pager whose titles are never requested.
        this.titles = new String[0];
        this.fragments = fragments;
    }

    /**
     * titles needs at least as many entries as fragments, because getPageTitle indexes it by page
     * position.
     */
    public VPMainAdapter(@NonNull FragmentManager fm, String[] titles, List<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
