/*
 * Binds voice messages into swipeable rows that show the recording time, a new marker and a play
 * or stop icon. The time is formatted by hand in 24-hour or 12-hour style, according to the
 * TIME_FORMAT_TWELVE setting. The playing row is tracked in index. setSelection sets it and
 * redraws every row, so only that row shows the stop icon. Delete and play taps go to the
 * viewOnClick callback with the row's position and its SwipeMenuLayout.
 */
package com.rensanex.t.is10.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.VoiceMessageBean;
import com.rensanex.t.is10.common.Constants;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 语音留言列表适配器
 */
public class VoiceMessageAdapter extends BaseQuickAdapter<VoiceMessageBean, BaseViewHolder> {
    // 正在播放的条目位置
    private int index = -1;


    public void setContext(Context context) {
        this.context = context;
    }

    private Context context;

    public VoiceMessageAdapter(List<VoiceMessageBean> data) {
        super(R.layout.item_voice_message, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoiceMessageBean item) {
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH);
            Date d1 = new Date(item.getTime()); // 定义起始日期
            Calendar cal = Calendar.getInstance();
            cal.setTime(d1);
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH) + 1;
            int day = cal.get(Calendar.DAY_OF_MONTH);
            // Minute and hour are kept as strings so that single digits can be zero-padded below.
            String minute = String.valueOf(cal.get(Calendar.MINUTE));
            String formatTime = SettingBusiness.getInstance().readSettingItem(Constants.TIME_FORMAT_TWELVE);
            String hour;
            // A stored value of "0" selects HOUR_OF_DAY, which runs 0 to 23; any other value takes
            // the 12-hour path and adds an AM/PM suffix.
            if (formatTime.equals("0")) {
                hour = String.valueOf(cal.get(Calendar.HOUR_OF_DAY));
            } else {
                // HOUR runs 0 to 11, so 0 is shown as 12 for noon and midnight.
                int hour12 = cal.get(Calendar.HOUR);
                hour = String.valueOf(hour12 == 0 ? 12 : hour12);
            }

            // Padding example: 21:05 gives "21:05" in 24-hour mode, while in 12-hour mode HOUR is
            // 9, shown as "09:05" with " PM". Day and month are not padded.
            hour = hour.length() == 1 ? "0" + hour : hour;
            minute = minute.length() == 1 ? "0" + minute : minute;

            String amPm = "";
            if (!"0".equals(formatTime)) {
                int amPmFlag = Calendar.AM_PM;
                // AM_PM reads 0 for AM and 1 for PM.
                amPm = (cal.get(amPmFlag) == 0) ? " AM" : " PM";
            }

            holder.setText(R.id.tv_date, day
                    + "-" + month
                    + "-" + year
                    + " " + hour
                    + ":" + minute
                    + amPm);

            holder.setVisible(R.id.iv_new, item.isNew());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The layout position at bind time is compared with index and is captured by both click
        // listeners.
        int position = holder.getLayoutPosition();
        ImageView image = holder.getView(R.id.iv_type);
        if (position == index) {
            image.setImageDrawable(mContext.getDrawable(R.drawable.button_stop01));
        } else {
            image.setImageDrawable(mContext.getDrawable(R.drawable.button_play01));
        }
        //条目中多个控件无效的第2种方法：在adapter加holder.addOnClickListener()，回调重写adapter的BaseQuickAdapter.OnItemChildClickListener接口
        holder.addOnClickListener(R.id.iv_type);
        // Passed to both callbacks along with the position.
        SwipeMenuLayout swipeMenuLayout = holder.itemView.findViewById(R.id.sm_layout);
        //滑动删除布局
        holder.itemView.findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewOnClick != null) {
                    viewOnClick.deleteOnClick(position, swipeMenuLayout);
                }
            }
        });
        holder.itemView.findViewById(R.id.iv_type).setOnClickListener(v -> {
            if (viewOnClick != null) {
                viewOnClick.play(position, swipeMenuLayout);
            }
        });
    }

    VoiceMessageAdapter.viewOnClick viewOnClick;

    public void setViewOnClick(VoiceMessageAdapter.viewOnClick viewOnClick) {
        this.viewOnClick = viewOnClick;
    }

    public void setSelection(int i) {
        index = i;
        notifyDataSetChanged();
    }

    public interface viewOnClick {
        void deleteOnClick(int position, SwipeMenuLayout swipeMenuLayout);

        void play(int position, SwipeMenuLayout swipeMenuLayout);
    }
}
