/*
 * Shows each picture path from a list as a thumbnail that Glide loads from the file, and reports
 * the path of a tapped thumbnail through OnItemClick. The list is stored as given, not copied, and
 * its size is the row count. Changes to it show only after the caller notifies the adapter.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.rensanex.t.is10.R;

import java.io.File;
import java.util.List;

/**
 * Shows picture files for picking.
 */
public class PicturePickAdapter extends RecyclerView.Adapter<PicturePickAdapter.PictureViewHolder> {
    private final List<String> pictures;
    private OnItemClick onItemClick;
    private final Context context;

    public PicturePickAdapter(List<String> pictures, Context context) {
        this.pictures = pictures;
        this.context = context;
    }

    @NonNull
    @Override
    public PictureViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PictureViewHolder(LayoutInflater.from(context).inflate(R.layout.item_picture_pick, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PictureViewHolder holder, int position) {
        // Glide shows screen_picture2 while the file loads and ave_background if the file cannot
        // be loaded.
        Glide.with(context)
                .load(new File(pictures.get(position)))
                .placeholder(R.drawable.screen_picture2)
                .error(R.drawable.ave_background)
                .into(holder.imageView);
        // The path is looked up again at click time with the position captured at bind, and
        // nothing happens while no OnItemClick is set.
        holder.imageView.setOnClickListener(v -> {
            if (onItemClick != null) {
                onItemClick.onItemClick(pictures.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return pictures.size();
    }

    class PictureViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public PictureViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.picture);
        }
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public interface OnItemClick {
        void onItemClick(String absolutePath);
    }
}
