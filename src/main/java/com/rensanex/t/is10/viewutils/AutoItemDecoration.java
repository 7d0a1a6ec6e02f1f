/*
 * Adds gaps between RecyclerView items in a grid of count columns, deriving each item's column and
 * row from its adapter position.
 */
package com.rensanex.t.is10.viewutils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class AutoItemDecoration extends RecyclerView.ItemDecoration{
    int space;
    int count;

    public AutoItemDecoration(int space, int count) {
        this.space = space;
        this.count = count;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        int pos = parent.getChildAdapterPosition(view);
        // With count 3 and pos 4, col is 1 and row is 1, so a middle cell gets space/2 on its
        // left, right, top and bottom; count must be above zero.
        int col = pos%count;
        int row = pos/count;
        if (col == 0){
            outRect.right = space/2;
        }else if (col == count-1){
            outRect.left = space/2;
        }else {
            outRect.left = space/2;
            outRect.right = space/2;
        }
        outRect.bottom = space/2;
        // 第一排不加上边距
        if (row != 0){
            outRect.top = space/2;
        }
    }
}
