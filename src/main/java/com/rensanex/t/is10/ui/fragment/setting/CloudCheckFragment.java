/*
 * Lists the bound cloud intercom accounts from the "SipList" value cached in Hawk and lets each
 * one be unbound. initData shows the cached list and requests a sync. While the page is started it
 * listens on EventBus: "EVENT_BIND" reloads the list, and "EVENT_UNBIND" shows a success or
 * failure toast and resyncs after success. Deleting a row calls unbindAccount, whose result
 * arrives only through that event.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.CloudCheckAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.FragmentCloudCheckBinding;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 云对讲查看
 */
public class CloudCheckFragment extends BaseNoModelFragment<FragmentCloudCheckBinding> {

    private CloudCheckAdapter mCloudCheckAdapter;
    private static final String TAG = "CloudCheckFragment";
    /**
     * Starts empty so the adapter has a list before initData replaces it with the cached accounts.
     */
    private List<BindMessageBean> accountList = new ArrayList<>();
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cloud_check;
    }

    @Override
    protected void initView() {
        dataBinding.setLifecycleOwner(this);
        dataBinding.setModel(this);
        RecyclerView rvList = dataBinding.rvList;
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        mCloudCheckAdapter = new CloudCheckAdapter(accountList);
        rvList.setAdapter(mCloudCheckAdapter);
        mCloudCheckAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the delete button reacts; unbindAccount takes no argument, so the row item
                // only gates the call on a valid position.
                if (view.getId() == R.id.btn_del) {
                    BindMessageBean item = mCloudCheckAdapter.getItem(position);
                    if (item != null) {
                        // 执行解绑操作
                        IotBusiness.getInstance().unbindAccount();
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // When "SipList" is absent, the list stays empty until a bind event arrives.
        SetBindInfoParam sipList = Hawk.get("SipList");
        if (sipList != null){
            accountList = sipList.getBindAccounts();
            mCloudCheckAdapter.setNewData(accountList);
        }
        //刷新绑定信息
        IotBusiness.getInstance().syncAppBind();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so events posted while the page is stopped
        // are not delivered here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean eventBean) {
        switch (eventBean.getEvent()) {
            case "EVENT_BIND"://服务统一绑定
                // If the cache is missing, the previous list is shown again.
                SetBindInfoParam sipList = Hawk.get("SipList");
                if (sipList != null){
                    accountList = sipList.getBindAccounts();
                }
                mCloudCheckAdapter.setNewData(accountList);
                break;
            case "EVENT_UNBIND"://服务统一解绑定
                // An arg1 of 200 means success and triggers a resync; any other value shows the
                // failure toast.
                if (eventBean.getArg1() == 200){
                    ToastUtils.show(getString(R.string.unbind_success));
                    IotBusiness.getInstance().syncAppBind();
                }else {
                    ToastUtils.show(getString(R.string.unbind_fail));
                }
                break;
        }
    }
}
