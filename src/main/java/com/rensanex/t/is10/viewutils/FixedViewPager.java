/*
 * A ViewPager whose public enabled flag switches all touch handling off, and which also refuses
 * touches while on item 0 with no page views attached.
 */
package com.rensanex.t.is10.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class FixedViewPager extends ViewPager {

    /**
     * 是否可以进行滑动
     */
    public boolean enabled;

    public FixedViewPager(Context context) {
        super(context);
        // Swiping is on by default; set enabled to false to lock the current page.
        this.enabled=true;
    }

    public FixedViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.enabled=true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (this.enabled) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (this.enabled) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return  false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false here without calling super means the pages' own child views receive no
        // touches either while disabled.
        if (this.enabled) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.dispatchTouchEvent(ev);
        }
        return false;
    }

}
