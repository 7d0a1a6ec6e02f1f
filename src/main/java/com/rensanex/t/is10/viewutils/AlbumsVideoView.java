/*
 * A VideoView whose measured size comes only from the parent's measure specs, never from the
 * dimensions of the loaded video.
 */
package com.rensanex.t.is10.viewutils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

public class AlbumsVideoView extends VideoView {

    public AlbumsVideoView(Context context) {
        super(context);
    }

    public AlbumsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlbumsVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * getDefaultSize(0, spec) gives the spec size for EXACTLY and AT_MOST, but 0 for UNSPECIFIED.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 不按视频尺寸测量，直接铺满父布局给出的大小
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
