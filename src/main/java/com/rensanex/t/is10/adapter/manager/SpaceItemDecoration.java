/*
 * Adds vertical gaps between grid rows and spreads spare horizontal width across columns,
 * computing each item's offsets from its adapter position.
 */
package com.rensanex.t.is10.adapter.manager;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;
    private int columns;
    private int width;
    private int itemWidth;

    public SpaceItemDecoration(int space, int spacing, int width, int margin, int itemWidth, int columns) {
        this.space = space;
        this.columns = columns;
        this.width = width;
        this.itemWidth = itemWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // 从 0 开始编号
        int itemPosition = parent.getChildAdapterPosition(view);
        int count = parent.getAdapter().getItemCount();

        // 设置上下间距
        outRect.top = space / 2;
        outRect.bottom = space / 2;

        // Spare width divided by columns*(columns-1): width 1000 with 4 columns of 200 gives
        // 200/12 ≈ 16.7, so the third column gets a left offset of 33.
        double aveWidth = ((double) width - columns * itemWidth) / (columns * (columns - 1)); // 平均每个item所分到的留白间距

        outRect.left = (int) (aveWidth * (itemPosition % columns));
        // 第一行不加 top
        if (itemPosition < columns){
            outRect.top = 0;
        }

        // 最后一行不加 bottom
        if (itemPosition >= Math.ceil((double)count / columns) * columns - columns){
            outRect.bottom = 0;
        }
    }
}
