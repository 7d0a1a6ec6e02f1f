/*
 * Lists the automatic unlock timers and lets the user toggle, edit or delete them. initData loads
 * the custom timer list of type 1 from TimerManager and hides the RecyclerView when that list is
 * null or empty. It hands the list to an AutoUnlockAdapter whose callbacks persist changes through
 * TimerManager. Editing and creating are passed up through CallBack, which the host must set with
 * setCallBack; while it is null, those taps do nothing.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.AutoUnlockAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.bean.TimerManageBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.databinding.FragmentAutoUnlockListBinding;
import com.rensanex.t.is10.timer.TimerManager;
import com.rensanex.t.is10.view.NormalDialogFragment;

import java.util.List;

public class AutoUnlockListFragment extends BaseNoModelFragment<FragmentAutoUnlockListBinding> {

    /**
     * Set by the host. Every use checks it for null first.
     */
    private CallBack callBack;

    private List<TimerManageBean> timerManageBeanList;
    private int position = 0;

    private AutoUnlockAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_auto_unlock_list;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        dataBinding.setModel(this);
        //门锁列表
        timerManageBeanList = TimerManager.getInstance().getCustomTimerList(1);
        // A null or empty list hides the RecyclerView; the adapter is still built and attached
        // below.
        if (timerManageBeanList == null || timerManageBeanList.size() == 0) {
            dataBinding.rvScene.setVisibility(View.GONE);
        } else {
            dataBinding.rvScene.setVisibility(View.VISIBLE);
        }
        dataBinding.rvScene.setLayoutManager(new LinearLayoutManager(context));
        adapter = new AutoUnlockAdapter(getContext(), timerManageBeanList);
        adapter.setOnItemClickListener(new AutoUnlockAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                MediaBusiness.playTouchSound();
                if (callBack != null) {
                    // Passes the fixed code 35 with the timer's name and bean so the host can open
                    // that timer.
                    callBack.getPosition(35, timerManageBeanList.get(position).getTimerManagerName(),timerManageBeanList.get(position));
                }

            }

            @Override
            public void onSwitchClick(boolean isOpen, int position) {
                MediaBusiness.playTouchSound();
                TimerManageBean timerManageBean = timerManageBeanList.get(position);
                // The new switch state is set on the bean in the list and then saved through
                // TimerManager.update.
                timerManageBean.setIsOpen(isOpen);
                TimerManager.getInstance().update(timerManageBean);
            }

            @Override
            public void onLongClick(View view, int position) {
                // Long-press asks for confirmation before deleting, unlike the delete button
                // below, which deletes at once.
                NormalDialogFragment.newInstance(false, true, true, "", getString(R.string.cancel), getString(R.string.confirm2), getString(R.string.delete_timer))
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                // 确认删除定时
                                MediaBusiness.playTouchSound();
                                // The stored timer is deleted before the list entry is removed.
                                // Removing first would shift the list so the position points at
                                // the next timer.
                                TimerManager.getInstance().delete(timerManageBeanList.get(position));
                                timerManageBeanList.remove(position);
                                // The whole list is refreshed, and the RecyclerView is hidden once
                                // the last timer is gone, matching the initial empty state.
                                adapter.notifyDataSetChanged();
                                if (timerManageBeanList.size() == 0) {
                                    dataBinding.rvScene.setVisibility(View.GONE);
                                }
                            }

                            @Override
                            public void clickCancel() {
                                MediaBusiness.playTouchSound();
                            }
                        })

                        .showDialog(getChildFragmentManager());
            }

            @Override
            public void onDelClick(View view, int position) {
                MediaBusiness.playTouchSound();
                // Same order as the confirmed delete: remove from storage by position, then from
                // the list, then refresh.
                TimerManager.getInstance().delete(timerManageBeanList.get(position));
                timerManageBeanList.remove(position);
                adapter.notifyDataSetChanged();
                if (timerManageBeanList.size() == 0) {
                    dataBinding.rvScene.setVisibility(View.GONE);
                }
            }
        });
        dataBinding.rvScene.setAdapter(adapter);
    }

    @Override
    public void onViewClick(View view) {
        super.onViewClick(view);
        if (view.getId() == R.id.tv_rule) {
            if (callBack != null) {
                // The rule button uses the same code 35 but with an empty name and a null bean,
                // meaning a new timer, not an existing one.
                callBack.getPosition(35, "", null);
            }
        }
    }


    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void getPosition(int position, String name,TimerManageBean timerManageBean);
    }
}
