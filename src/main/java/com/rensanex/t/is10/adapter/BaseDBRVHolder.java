/*
 * Plain RecyclerView holder that wraps an item view and adds no fields or behaviour.
 */
package com.rensanex.t.is10.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class BaseDBRVHolder extends RecyclerView.ViewHolder {

    public BaseDBRVHolder(View view) {
        super(view);
    }
}
