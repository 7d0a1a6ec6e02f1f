/*
 * Feeds a list of fragments to a ViewPager through FragmentStatePagerAdapter, one page per
 * fragment in list order.
 */
package com.rensanex.t.is10.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * @name viewPage适配器.
 */
public class VideoPicturePagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragmentList;

    public VideoPicturePagerAdapter(@NonNull List<Fragment> fragments, @NonNull FragmentManager fm) {
        super(fm);
        fragmentList = fragments;
    }


    @Override
    public int getCount() {
        // A null or empty list yields zero pages.
        return fragmentList != null && !fragmentList.isEmpty() ? fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged, so a
        // changed fragment list is picked up.
        return PagerAdapter.POSITION_NONE;
    }

}
