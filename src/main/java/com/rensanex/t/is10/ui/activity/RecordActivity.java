/*
 * Lists stored call records next to a detail fragment and keeps one row selected. The records are
 * loaded once into list. selectPosition marks the highlighted row, and each change of selection
 * pushes that record into the activity-scoped CallLogViewModel. Row taps, per-row delete,
 * delete-all and the EventBus left and right events each update list, selectPosition and the
 * adapter together. EventBus is registered in initView and onResume and unregistered in onStop.
 * onStop clears the selected flag and onResume sets it again.
 */
package com.rensanex.t.is10.ui.activity;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.base.logger.LogUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensanex.general.audio.VolumeControl;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.CallLogAdapter;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.business.media.MediaBusiness;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.databinding.ActivityCallOutMsgBinding;
import com.rensanex.t.is10.ui.activity.ip.fragment.CallLogDetailFragment;
import com.rensanex.t.is10.util.GlobalWebUtils;
import com.rensanex.t.is10.util.ToastReSetUtil;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.rensanex.t.is10.viewmodel.CallLogViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordActivity extends BaseNoModelActivity<ActivityCallOutMsgBinding> {

    private CallLogAdapter adapter;
    private CallLogViewModel viewModel;
    /**
     * Working copy that backs the adapter; each deletion removes the entry both here and in
     * CallRecordManager.
     */
    private List<CallRecordBean> list = new ArrayList<>();
    private Fragment fragment;
    /**
     * Index of the highlighted row. Delete-all resets it to 0 even though the list is then empty,
     * which is why onResume and onStop check the size first.
     */
    private int selectPosition = 0;
    private RecyclerView rvNews;
    private final static String TAG = "RecordActivity";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_call_out_msg;
    }

    @Override
    protected void initView() {
        // The ViewModel is scoped to this activity, so a fragment that requests it with the
        // activity as owner sees the same callLog value.
        viewModel = new ViewModelProvider(this).get(CallLogViewModel.class);
        setTitle(getString(R.string.visual_call_log));
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        dataBinding.ivDelAll.setVisibility(View.VISIBLE);

        // The first record starts out selected, matching the initial selectPosition of 0.
        list.addAll(CallRecordManager.getInstance().getAllList());
        if (list.size() > 0) {
            list.get(0).setSelect(true);
        }
        rvNews = dataBinding.recyclerView;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        CallLogAdapter adapter = new CallLogAdapter(list);
        this.adapter = adapter;
        rvNews.setLayoutManager(manager);
        rvNews.setAdapter(adapter);
        // 关闭item更新动画
        ((SimpleItemAnimator) Objects.requireNonNull(rvNews.getItemAnimator())).setSupportsChangeAnimations(false);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                VolumeControl.getInstance().releaseVolume("RingToneOther");
                MediaBusiness.playTouchSound();
                switch (view.getId()) {
                    case R.id.btn_del:
                        NormalDialogFragment.newInstance(getString(R.string.clean_one))
                                .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                                    @Override
                                    public void clickOk() {
                                        // The record is deleted from storage first, then from the
                                        // list, using the position captured when the dialog
                                        // opened.
                                        CallRecordManager.getInstance().delete(list.get(position));
                                        list.remove(position);
                                        adapter.notifyDataSetChanged();
                                        // When no records remain the detail pane is hidden and the
                                        // selection is left unchanged.
                                        if (list.size() <= 0) {
                                            dataBinding.frameLayout.setVisibility(View.INVISIBLE);
                                            return;
                                        }
                                        // Worked example with rows 0 to 3. With row 2 selected,
                                        // deleting row 2 selects row 1. With row 0 selected,
                                        // deleting row 0 selects the new row 0. With row 3
                                        // selected, deleting row 1 moves the selection to 2,
                                        // because rows after a removed one shift down by one.
                                        if (selectPosition == position) {
                                            if (position > 0) {
                                                viewModel.getCallLog().setValue(list.get(position - 1));
                                                selectPosition = position - 1;
                                                list.get(selectPosition).setSelect(true);
                                            } else if (position == 0) {
                                                viewModel.getCallLog().setValue(list.get(0));
                                                selectPosition = 0;
                                                list.get(selectPosition).setSelect(true);
                                            }
                                        } else {
                                            if (position < selectPosition) {
                                                selectPosition = selectPosition - 1;
                                            }
                                        }
                                    }

                                    @Override
                                    public void clickCancel() {
                                    }
                                })
                                .showDialog(getSupportFragmentManager());
                        break;
                    case R.id.ll:
                        // Tapping the row that is already selected does nothing.
                        if (selectPosition == position) {
                            return;
                        }
                        // The old and new rows swap their flags and each is refreshed on its own,
                        // before the index moves and the detail view receives the new record.
                        list.get(selectPosition).setSelect(false);
                        list.get(position).setSelect(true);
                        adapter.notifyItemChanged(selectPosition);
                        adapter.notifyItemChanged(position);
                        selectPosition = position;
                        viewModel.getCallLog().setValue(list.get(position));
                        break;
                    default:
                        break;
                }
            }
        });
        dataBinding.ivDelAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolumeControl.getInstance().releaseVolume("RingToneOther");
                MediaBusiness.playTouchSound();
                NormalDialogFragment.newInstance(getString(R.string.clean_all))
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {
                            @Override
                            public void clickOk() {
                                // Storage and the list are both emptied, and the detail pane is
                                // hidden.
                                CallRecordManager.getInstance().deleteAll();
                                list.clear();
                                selectPosition = 0;
                                adapter.notifyDataSetChanged();
                                dataBinding.frameLayout.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void clickCancel() {
                            }
                        })
                        .showDialog(getSupportFragmentManager());
            }
        });
        dataBinding.llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VolumeControl.getInstance().releaseVolume("RingToneOther");
                MediaBusiness.playTouchSound();
                finish();
            }
        });

        // On creation, posts "event_callrecord" with arg3 set to false for other subscribers.
        EventBusBean eventBusBean = new EventBusBean("event_callrecord");
        eventBusBean.setArg3(false);
        EventBus.getDefault().post(eventBusBean);
    }

    @Override
    protected void initData() {
        // Setting the lifecycle owner lets LiveData-bound views in the layout update.
        dataBinding.setLifecycleOwner(this);
        changeFragment();
        if (list.size() > 0) {
            // LiveData keeps this value, so the fragment committed just before still receives the
            // first record when it starts observing. With no records, a toast reports the empty
            // list.
            viewModel.getCallLog().setValue(list.get(0));
        } else {
            ToastReSetUtil.showRight(R.string.record_null_tip);
        }
    }

    private void changeFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = new CallLogDetailFragment();
        // replace keeps a single detail fragment in frameLayout; the commit runs asynchronously.
        ft.replace(R.id.frameLayout, fragment);
        ft.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalWebUtils.getInstance().addWebView(dataBinding.llTitle);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Re-marks the row that onStop deselected; the size check covers an empty list left by
        // delete-all.
        if (list.size() > selectPosition) {
            list.get(selectPosition).setSelect(true);
            adapter.notifyItemChanged(selectPosition);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The highlight is cleared on leaving, and unregistering stops left and right events from
        // being handled while stopped.
        if (list.size() > 0 && list.size() >  selectPosition) {
            list.get(selectPosition).setSelect(false);
        }
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN thread mode makes the list, adapter and RecyclerView changes run on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBusBean msgEvent) {
        switch (msgEvent.getEvent()) {
            case "EVENT_CALL_LOG_RIGHT":
                LogUtil.i(TAG,"onEvent: selectPosition"+selectPosition+"---" + list.size());
                // Right moves the selection down one row and stops at the last; with 5 rows, index
                // 4 stays put, and with an empty list the bound is -1 so nothing happens.
                if (selectPosition < list.size() - 1) {
                    list.get(selectPosition).setSelect(false);
                    selectPosition++;
                    list.get(selectPosition).setSelect(true);
                    rvNews.scrollToPosition(selectPosition);
                    viewModel.getCallLog().setValue(list.get(selectPosition));
                    adapter.notifyDataSetChanged();
                }
                break;
            case "EVENT_CALL_LOG_LEFT":
                // Left moves the selection up one row and stops at row 0.
                if (selectPosition > 0) {
                    list.get(selectPosition).setSelect(false);
                    selectPosition--;
                    list.get(selectPosition).setSelect(true);
                    rvNews.scrollToPosition(selectPosition);
                    viewModel.getCallLog().setValue(list.get(selectPosition));
                    adapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }
}
