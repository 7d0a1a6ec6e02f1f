/*
 * A generic adapter. onCreateViewHolder inflates layoutId through DataBindingUtil, which attaches
 * the binding to the row's root view. onBindViewHolder finds that binding again from
 * holder.itemView and then calls the overridable onBindViewHolder(item, binding, position) hook.
 * Subclasses that override the hook call super to keep the brId assignment.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a data-binding row layout: each row's item is set on the binding
 * variable brId, and row clicks and long clicks go to the OnItemClickListener.
 */
public abstract class BaseDBRVAdapter<Data, DB extends ViewDataBinding> extends RecyclerView.Adapter<BaseDBRVHolder> {

    protected List<Data> data;
    private final int layoutId;
    private final int brId;
    protected Context context;
    private OnItemClickListener<Data> listener;

    public BaseDBRVAdapter(List<Data> data, int layoutId, int brId) {
        // A null list becomes an empty ArrayList, so getItemCount and data.get never see null.
        this.data = data == null ? new ArrayList<>() : data;
        this.layoutId = layoutId;
        this.brId = brId;
    }

    @NonNull
    @Override
    public BaseDBRVHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Taken from the parent of the row being created, so it stays null until the first row
        // exists.
        context = parent.getContext();
        DB binding = DataBindingUtil.inflate(LayoutInflater.from(context), layoutId, parent, false);
        return new BaseDBRVHolder(binding.getRoot());
    }

    @Override
    public void onBindViewHolder(@NonNull BaseDBRVHolder holder, int position) {
        DB binding = DataBindingUtil.getBinding(holder.itemView);
        final Data item = data.get(position);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Reads the position at click time, not the bound one, because the row may have
                // moved since binding; it is RecyclerView.NO_POSITION if the row has been removed.
                listener.onItemClick(v, item, holder.getAdapterPosition());
            }
        });
        // Returns false when no listener is set, so the long press is not consumed.
        holder.itemView.setOnLongClickListener(v -> listener != null && listener.onItemLongClick(v, item, holder.getAdapterPosition()));
        onBindViewHolder(item, binding, position);
        // Applies the bindings now instead of on the next frame, so the row holds its data before
        // RecyclerView measures it.
        binding.executePendingBindings();
    }

    /**
     * Binds one row: the base sets the item on the binding variable; subclasses add the rest.
     */
    protected void onBindViewHolder(Data item, DB binding, int position) {
        binding.setVariable(brId, item);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void setOnItemListener(OnItemClickListener<Data> listener) {
        this.listener = listener;
    }
}
