/*
 * Shows one image per drawable resource id in the given array. Each id is resolved through
 * SkinManager so the active skin's drawable is used. Taps are reported with both the resource id
 * and its position.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.wind.me.xskinloader.SkinManager;

public class GatePickAdapter extends RecyclerView.Adapter<GatePickAdapter.PictureViewHolder> {

    private final int[] pictures;
    private final Context context;
    private GatePickAdapter.OnItemClick onItemClick;

    public GatePickAdapter(int[] pictures, Context context) {
        this.pictures = pictures;
        this.context = context;
    }

    @Override
    public PictureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).
                inflate(R.layout.item_gate_icon, parent, false));
    }

    @Override
    public void onBindViewHolder(final PictureViewHolder holder, final int position) {
        // The drawable is fetched through the skin manager on every bind rather than set directly
        // from the resource id.
        holder.imageView.setImageDrawable(SkinManager.get().getDrawable(context, pictures[position], true));
        // The listener is checked at tap time, so one set after binding still gets clicks; with no
        // listener, taps are ignored.
        holder.imageView.setOnClickListener(view -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(pictures[position], position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the length of the final array given at construction.
        return pictures.length;
    }

    public void setOnItemClick(GatePickAdapter.OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public PictureViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.picture);
        }
    }

    /**
     * resId is the array entry for the tapped row, not a view id.
     */
    public interface OnItemClick {
        void onItemClick(int resId, int position);
    }
}
