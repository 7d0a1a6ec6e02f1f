/*
 * Draws a thin vertical scroll indicator by hand: a rounded track whose height comes from a
 * dimension resource, with a rounded block inside it. Colors come from styled attributes at
 * construction or from setScrollBarColor. setScrollPosition turns a fraction into the block's
 * offset and redraws while the view is visible, and hideMySelf fades the view out.
 */
package com.rensanex.t.is10.viewutils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import com.rensanex.t.is10.R;

public class FakeScrollBar extends View {

    private static final float SCROLLBAR_WIDTH = 5.0F;

    private Paint scrollBarContainerPaint;
    private Paint scrollBarPaint;

    private float scrollBarContainerHeight;
    private float scrollBarHeight = 100F;

    private float startX;
    private float startY;
    private float scrollY = 0f;
    private boolean isShown = false;

    private static  long HIDE_DURATION = 1000;
    private Handler handler = new Handler();
    private Runnable hideRunnable = this::hideMySelf;

    public void setScrollBarHeight(float scrollBarHeight) {
        this.scrollBarHeight = scrollBarHeight;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public FakeScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet set) {
        scrollBarContainerPaint = new Paint();
        scrollBarPaint = new Paint();
        scrollBarContainerPaint.setAntiAlias(true);
        scrollBarPaint.setAntiAlias(true);

        // 滚动条背面高度
        scrollBarContainerHeight = context.getResources().getDimension(R.dimen.y300);

        // Colors are read by index, 0 for the moving block and 1 for the track, so the order of
        // attributes in the FakeScrollBar styleable must match.
        TypedArray typedArray = context.obtainStyledAttributes(set, R.styleable.FakeScrollBar);
        int scrollMoveBlockColor = typedArray.getColor(0, getResources().getColor(R.color.black));
        int scrollBarContainerColor = typedArray.getColor(1, getResources().getColor(R.color.white));
        typedArray.recycle();

        scrollBarPaint.setColor(scrollMoveBlockColor);
        scrollBarContainerPaint.setColor(scrollBarContainerColor);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A corner radius of 100 is far larger than half the 5-pixel width, so both ends of the
        // track and the block are fully rounded.
        canvas.drawRoundRect(startX, startY, startX + SCROLLBAR_WIDTH, startY + scrollBarContainerHeight, 100, 100, scrollBarContainerPaint);
        canvas.drawRoundRect(startX, startY + scrollY , startX + SCROLLBAR_WIDTH,
                startY + scrollY + scrollBarHeight, 100, 100,
                scrollBarPaint);
    }

    /**
     * 隐藏
     */
    private void hideMySelf() {
        // Fades alpha to 0 over 200 ms, then sets GONE; alpha is not reset here, so showing the
        // view again also needs its alpha restored.
        animate().alpha(0).setDuration(200)
                .withEndAction(() -> setVisibility(View.GONE));
    }

    public void setScrollBarColor(int moveBlockColor, int scrollbarContainerColor) {
        scrollBarPaint.setColor(moveBlockColor);
        scrollBarContainerPaint.setColor(scrollbarContainerColor);
    }

    public void setScrollPosition(float position) {
        // position is a fraction of the free travel: with a 300-pixel track and a 100-pixel block,
        // 0.5 gives scrollY 100, so the block spans 100 to 200 pixels below startY.
        scrollY = position * (scrollBarContainerHeight - scrollBarHeight);
        if (getVisibility() == View.VISIBLE) {
            invalidate();
        }
    }
}
