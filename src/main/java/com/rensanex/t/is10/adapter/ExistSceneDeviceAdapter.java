/*
 * Shows a device list followed by one extra add-device row at the end. That row's inflated view is
 * kept so its visibility can be toggled later. View type 6666 marks the trailing row, and every
 * other row uses its own position as its view type. showAddDevice and hideAddDevice act only after
 * the add row has been created, and they update the flag and the stored view together.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.bean.DeviceBean;

import java.util.List;

public class ExistSceneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int NOT_ADD = 0;
    public static final int ADD = 1;
    private Context context;
    private List<DeviceBean.DeviceDrawBean> data;
    /**
     * Starts from the constructor argument and is changed only by the two toggles, and only once
     * addView exists.
     */
    private boolean isShowAddView;
    private View addView;

    public ExistSceneDeviceAdapter(Context context, List<DeviceBean.DeviceDrawBean> data, boolean isShowAddView) {
        this.context = context;
        this.data = data;
        this.isShowAddView = isShowAddView;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to data.size() is one past the last bean, that is, the add row. With
        // 3 beans, positions 0–2 are devices and 3 is the add row.
        if (position == data.size()) {
            return 6666;
        }
        // Because each position is its own type, a holder is only ever reused for the same
        // position.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 6666) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_add_device, parent, false);
            // Keeps the latest add-row view; if the row is inflated again, this reference is
            // replaced.
            addView = view;
            return new AddDeviceViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.exist_scene_device_item, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        // One extra for the trailing add row, so an empty list still produces one row.
        return data.size() + 1;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Before the add row is inflated this does nothing, so isShowAddView stays unchanged too.
     */
    public void showAddDevice() {
        if (addView != null) {
            isShowAddView = true;
            addView.setVisibility(View.VISIBLE);
        }

    }

    public void hideAddDevice() {
        if (addView != null) {
            isShowAddView = false;
            addView.setVisibility(View.GONE);
        }

    }

    public interface OnItemClickListener {
        void onItemClick(int type, View v, DeviceBean.DeviceDrawBean data, int pos);
    }

    private static class AddDeviceViewHolder extends RecyclerView.ViewHolder {

        private FrameLayout frameLayout;

        public AddDeviceViewHolder(View itemView) {
            super(itemView);
        }
    }

    private void getDrawableByFunction(ImageView imageView, DeviceBean.DeviceDrawBean data) {
    }

    private static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView device_icon;
        private TextView device_name;
        private RelativeLayout rl_item_device_type;

        public DeviceViewHolder(View itemView) {
            super(itemView);
        }
    }

}
