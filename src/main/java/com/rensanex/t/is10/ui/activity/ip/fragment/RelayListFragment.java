/*
 * Lists the stored relays, with each row showing a name and two switch buttons whose selected
 * state follows relay1Select and relay2Select. Tapping a switch sends a control request through
 * GVS_Protocol and starts a named ExTimer. A RelayBean reply arriving on EventBus is matched to a
 * row by address; it cancels that relay's timers, copies the two flags, passes the list to
 * saveRelayList and redraws. If a timer fires with the fragment attached, an unlock-failure
 * message appears instead. A long press opens a confirm dialog that removes the row. EventBus
 * registration is made in initView and onStart and dropped in onStop.
 */
package com.rensanex.t.is10.ui.activity.ip.fragment;

import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.logger.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.RelayBean;
import com.rensanex.t.is10.business.lift.LiftBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentRelayListBinding;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//继电器列表
public class RelayListFragment extends BaseNoModelFragment<FragmentRelayListBinding> {
    private static final String TAG = "RelayListFragment";
    /**
     * Timer names are built from this prefix, the relay's address and the switch number 1 or 2, so
     * the reply handler can rebuild the same names to cancel them.
     */
    private static final String RELAY_TIMEOUT_TIMER_NAME = "RELAY_TIMEOUT_TIMER_NAME";
    /**
     * Built over the same list instance as relayBeanList, so changing that list and calling
     * notifyDataSetChanged redraws the rows.
     */
    private RelayListAdapter adapter;
    /**
     * Kept in a field so the dialog's button callbacks can dismiss it.
     */
    private NormalDialogFragment normalDialogFragment;
    private List<RelayBean> relayBeanList;

    @Override
    protected void initView() {
        // Registration is guarded because onStart also registers and registering twice is not
        // allowed.
        if (!EventBus.getDefault().isRegistered(RelayListFragment.this)) {
            EventBus.getDefault().register(RelayListFragment.this);
        }
        RecyclerView recyclerView = dataBinding.recyclerView;
        relayBeanList = Hawk.get("RELAY_LIST", null);
        if (relayBeanList == null) relayBeanList = new ArrayList<>();
        else {
            // The loop runs backwards so that remove(i) only shifts entries already visited. The
            // cleaned list is passed back to saveRelayList.
            for (int i = relayBeanList.size() - 1; i >= 0; i--) {
                if (relayBeanList.get(i) == null) {
                    relayBeanList.remove(i);
                }
            }
            LiftBusiness.getInstance().saveRelayList(relayBeanList);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter = new RelayListAdapter(R.layout.item_relay_list, relayBeanList));
    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relay_list;
    }

    /**
     * position is the row's layout position at the moment of the long press, and it is used as an
     * index into relayBeanList on confirm.
     */
    private void cameraDel(final int position) {
        normalDialogFragment = NormalDialogFragment.newInstance(false,
                true, true, "",
                getResources().getString(R.string.cancle_only),
                getResources().getString(R.string.confirm_only),
                getResources().getString(R.string.sure_delete));
        normalDialogFragment.showDialog(getChildFragmentManager());
        normalDialogFragment.setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
            @Override
            public void clickOk() {
                //此处确定删除
                MediaBusiness.playTouchSound();
                // The entry is removed from the list the adapter displays, the list is saved, and
                // the rows are redrawn.
                relayBeanList.remove(position);
                LiftBusiness.getInstance().saveRelayList(relayBeanList);
                normalDialogFragment.dismiss();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void clickCancel() {
                MediaBusiness.playTouchSound();
                normalDialogFragment.dismiss();
            }

        });
    }

    /**
     * Runs on the main thread. The isAdded check drops replies that arrive while the fragment is
     * not attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RelayBean bean) {
        Log.d(TAG, "OnEvent: " + bean);
        if (isAdded()) {
            // Replies are matched by address; an address not in the list gives -1 and is ignored.
            int relayPosition = checkIpPosition(bean.getRtspUrl());
            if (relayPosition >= 0) {
                // Both of this relay's timers are cancelled, whichever switch was pressed.
                ExTimerManage.destoryExTimer(RELAY_TIMEOUT_TIMER_NAME + bean.getRtspUrl() + 1);
                ExTimerManage.destoryExTimer(RELAY_TIMEOUT_TIMER_NAME + bean.getRtspUrl() + 2);
                // Only the two select flags are copied from the reply; the name, address and
                // labels stay as stored.
                relayBeanList.get(relayPosition).setRelay1Select(bean.isRelay1Select());
                relayBeanList.get(relayPosition).setRelay2Select(bean.isRelay2Select());
                LiftBusiness.getInstance().saveRelayList(relayBeanList);
                adapter.notifyDataSetChanged();
                showDialogAutoDismiss(R.string.unlock_relay);
            }
        }
    }

    /**
     * Returns the first index whose address equals ip, skipping null slots, or -1 for a null or
     * empty list or when nothing matches.
     */
    private int checkIpPosition(String ip) {
        if (relayBeanList != null && !relayBeanList.isEmpty()) {
            for (int i = 0; i < relayBeanList.size(); i++) {
                if (relayBeanList.get(i) != null && relayBeanList.get(i).getRtspUrl().equals(ip)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Registers again in onStart when the fragment returns without its view being rebuilt.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Unregisters in onStop, paired with the registration in initView and onStart.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public class RelayListAdapter extends BaseQuickAdapter<RelayBean, BaseViewHolder> {
        public RelayListAdapter(int layoutResId, List<RelayBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, RelayBean relayBean) {
            LogUtil.i(TAG, "convert: " + relayBean);
            // Null entries render as an untouched row instead of throwing.
            if (relayBean == null) return;

            TextView tvName = baseViewHolder.getView(R.id.tv_relay1);
            TextView tvName2 = baseViewHolder.getView(R.id.tv_relay2);
            ImageView iv = baseViewHolder.getView(R.id.iv1);
            ImageView iv2 = baseViewHolder.getView(R.id.iv2);
            LinearLayout llName1 = baseViewHolder.getView(R.id.ll_relay1);
            LinearLayout llName2 = baseViewHolder.getView(R.id.ll_relay2);
            tvName.setText(relayBean.getSwitchName1());
            tvName2.setText(relayBean.getSwitchName2());
            iv.setSelected(relayBean.isRelay1Select());
            iv2.setSelected(relayBean.isRelay2Select());
            baseViewHolder.setText(R.id.tv_name, relayBean.getName());
            baseViewHolder.getView(R.id.ll_relay).setOnLongClickListener(v -> {
                MediaBusiness.playTouchSound();
                // The position is read at long-press time rather than bind time, so it reflects
                // the row's current place in the list.
                int adapterPosition = baseViewHolder.getLayoutPosition();
                cameraDel(adapterPosition);
                // Returning false means the long click is not reported as consumed.
                return false;
            });
            llName1.setOnClickListener(v -> {
                MediaBusiness.playTouchSound();
                GVS_Protocol.sendRelayControlAsk(GVS_Protocol.ControlType.RELAY_1_OPEN, relayBean.getRtspUrl());
                //超时未收到回复则提示开锁失败
                ExTimerManage.registerExTimer(RELAY_TIMEOUT_TIMER_NAME + relayBean.getRtspUrl() + 1, 1, 1000, 1000, (name, number) -> {
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            showDialogAutoDismiss(R.string.unlock_relay_fail);
                            ExTimerManage.destoryExTimer(RELAY_TIMEOUT_TIMER_NAME + relayBean.getRtspUrl());
                        });
                    }
                });
            });
            // Same flow as switch 1, using RELAY_2_OPEN and a timer name ending in 2.
            llName2.setOnClickListener(v -> {
                MediaBusiness.playTouchSound();
                GVS_Protocol.sendRelayControlAsk(GVS_Protocol.ControlType.RELAY_2_OPEN, relayBean.getRtspUrl());
                //超时未收到回复则提示开锁失败
                ExTimerManage.registerExTimer(RELAY_TIMEOUT_TIMER_NAME + relayBean.getRtspUrl() + 2, 1, 1000, 1000, (name, number) -> {
                    if (isAdded() && getActivity() != null) {
                        getActivity().runOnUiThread(() -> {
                            showDialogAutoDismiss(R.string.unlock_relay_fail);
                            ExTimerManage.destoryExTimer(RELAY_TIMEOUT_TIMER_NAME + relayBean.getRtspUrl());
                        });
                    }
                });
            });
        }
    }

}
