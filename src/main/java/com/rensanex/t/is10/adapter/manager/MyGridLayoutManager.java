/*
 * Grid layout manager whose vertical scrolling is off by default and can be switched on through
 * setmCanVerticalScroll, after which the superclass decides whether scrolling is possible.
 */
package com.rensanex.t.is10.adapter.manager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * GridLayoutManager，可关闭垂直滑动
 **/
public class MyGridLayoutManager extends GridLayoutManager {

    // 是否允许垂直滑动
    private boolean mCanVerticalScroll = false;

    public MyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        // 没开启时，不可滚动
        if (!mCanVerticalScroll)
        {
            // Returning false keeps the RecyclerView from scrolling vertically even when its
            // content overflows.
            return false;
        } else {
            // 开启时，可滚动
            return super.canScrollVertically();
        }
    }

    public void setmCanVerticalScroll(boolean mCanVerticalScroll) {
        this.mCanVerticalScroll = mCanVerticalScroll;
    }
}
