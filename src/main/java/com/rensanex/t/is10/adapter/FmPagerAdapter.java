/*
 * Pages through a list of fragments supplied by the caller, returning the fragment stored at each
 * position.
 */
package com.rensanex.t.is10.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class FmPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList;

    public FmPagerAdapter(List<Fragment> fragmentList, FragmentManager fm) {
        super(fm);
        this.fragmentList=fragmentList;
    }

    @Override
    public int getCount() {
       // A null or empty list reports zero pages, so the pager never asks getItem for an index.
       return fragmentList != null && !fragmentList.isEmpty() ?
               fragmentList.size() : 0;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }
}
