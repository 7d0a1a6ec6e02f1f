/*
 * Generic callback pair for a tapped or long-pressed row, passing the view, its data item and
 * position.
 */
package com.rensanex.t.is10.adapter;

import android.view.View;

public interface OnItemClickListener<Data> {
    //recycler item点击事件
    void onItemClick(View v, Data obj, int position);

    //recycler item长按点击事件
    boolean onItemLongClick(View v, Data obj, int position);
}
