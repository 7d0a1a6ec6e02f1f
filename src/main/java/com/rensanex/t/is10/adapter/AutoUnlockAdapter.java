/*
 * Lists timer entries, each with a name, an on/off switch and a delete button, and forwards taps
 * to a single OnItemClickListener. The delete button's background depends on position: one
 * drawable for the first row, one for the last row and one for the rows between. The last row also
 * hides its two divider views. Each callback gets the position captured at bind time rather than
 * the bean, so the listener indexes into the same list passed to the constructor, which is held by
 * reference.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.TimerManageBean;

import java.util.List;

public class AutoUnlockAdapter extends RecyclerView.Adapter<AutoUnlockAdapter.MyViewHolder> {
    private Context context;
    private List<TimerManageBean> data;

    public AutoUnlockAdapter(Context context, List<TimerManageBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_auto_unlock, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // With a single row, position 0 is both first and last. The first branch wins, so that row
        // gets the first-row drawable, while the divider check below still hides its dividers.
        if (position == 0) {
            holder.btn_del.setBackgroundResource(R.drawable.rectangle_red_14);
        } else if (position == data.size() - 1) {
            holder.btn_del.setBackgroundResource(R.drawable.rectangle_red_14_2);
        } else {
            holder.btn_del.setBackgroundResource(R.drawable.rectangle_red_14_1);
        }

        if (position == data.size() - 1) {
            //数组下标为总长度减一,当前是数组最后一个
            holder.view.setVisibility(View.GONE);
            holder.view2.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
            holder.view2.setVisibility(View.VISIBLE);
        }
        // Name and switch state are set on every bind because a recycled holder still shows the
        // previous row's values.
        holder.tv_scene_diy_name.setText(data.get(position).getTimerManagerName());
        holder.sw_dialog.setChecked(data.get(position).getIsOpen());
        // Fires only on user taps. isChecked then gives the state after the toggle, which is
        // passed along with the bound position.
        holder.sw_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onSwitchClick(holder.sw_dialog.isChecked(), position);
            }
        });

        // Row tap and long press are wired only if a listener is already set at bind time. Rows
        // bound before setOnItemClickListener get neither handler until they are bound again.
        if (listener != null) {
            holder.ll_scene_diy_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
            holder.ll_scene_diy_item.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Returning true consumes the long press, so the row's click handler does not
                    // also fire.
                    listener.onLongClick(v, position);
                    return true;
                }
            });
        }
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelClick(v, position);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Holds one row's views, looked up once when the row is inflated.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_scene_diy_item;
        private TextView tv_scene_diy_name;
        private Switch sw_dialog;
        private Button btn_del;
        private View view;
        private View view2;


        public MyViewHolder(View itemView) {
            super(itemView);
            tv_scene_diy_name = itemView.findViewById(R.id.tv_scene_diy_name);
            ll_scene_diy_item = itemView.findViewById(R.id.ll_scene_diy_item);
            sw_dialog = itemView.findViewById(R.id.sw_dialog);
            btn_del = itemView.findViewById(R.id.btn_del);
            view = itemView.findViewById(R.id.view);
            view2 = itemView.findViewById(R.id.view2);
        }

    }

    /**
     * One listener shared by all rows; each handler reads it when the tap happens.
     */
    private AutoUnlockAdapter.OnItemClickListener listener;

    public void setOnItemClickListener(AutoUnlockAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * pos is the adapter position at bind time, and b is the switch state after the tap.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int pos);

        void onLongClick(View v, int pos);

        void onSwitchClick(boolean b, int pos);

        void onDelClick(View v, int pos);
    }
}
