/*
 * A single-line TextView that scrolls overflowing text as a marquee as soon as it is created.
 */
package com.rensanex.t.is10.viewutils;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class RaceTextView extends AppCompatTextView {
    public RaceTextView(Context context) {
        super(context);
        init();
    }

    public RaceTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RaceTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A marquee runs only while the view is selected or focused; selecting it starts scrolling
        // without needing focus.
        setSelected(true);
        setMarqueeRepeatLimit(2);
    }
}
