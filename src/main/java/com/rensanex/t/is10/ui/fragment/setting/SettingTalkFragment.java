/*
 * Manages cloud talk settings on three panels inside one view: the main panel (llMain), a QR code
 * panel for adding a phone (llCode) and a panel for deleting phones (llDeletePhone). Bound phone
 * accounts are read from the Hawk key "SipList" and shown in a RecyclerView. The list is refreshed
 * when EventBus delivers EVENT_BIND or EVENT_UNBIND. A switch turns the cloud on, but only after a
 * consent dialog is accepted. A row runs a cloud connection check. switchPage handles going back,
 * and the cloud service address is saved when the fragment is destroyed.
 */
package com.rensanex.t.is10.ui.fragment.setting;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.h.bc_iothub.service.bean.BindMessageBean;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.adapter.TalkPhoneAdapter;
import com.rensanex.t.is10.base.BaseNoModelFragment;
import com.rensanex.t.is10.business.cloud_talk.QRCodeHelper;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.iot.AveDataBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.LayoutSettingTalkBinding;
import com.rensanex.t.is10.view.CloudDialogFragment;
import com.rensanex.t.is10.view.NormalDialogFragment;
import com.hjq.toast.ToastUtils;
import com.orhanobut.hawk.Hawk;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingTalkFragment extends BaseNoModelFragment<LayoutSettingTalkBinding> {

    private TalkPhoneAdapter talkPhoneAdapter;
    /**
     * Starts empty so the adapter always has a list, even when no "SipList" is stored.
     */
    private List<BindMessageBean> accountList = new ArrayList<>();
    private RecyclerView recyclerView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting_talk;
    }

    @Override
    protected void initView() {

        dataBinding.ivCode.setOnClickListener(this);
        dataBinding.rlAdd.setOnClickListener(this);
        dataBinding.rlDelete.setOnClickListener(this);
        dataBinding.tvUnbind.setOnClickListener(this);

        // The isRegistered guard avoids registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        recyclerView = dataBinding.rvAccount;

        dataBinding.etCloudServiceAddress.setText(SettingBusiness.getInstance().readSettingItem("cloud_service_address"));
    }


    @Override
    protected void initData() {
        // The list built below comes only from the locally stored "SipList"; later changes reach
        // it through EVENT_BIND in onEvent.
        IotBusiness.getInstance().syncAppBind();
        SetBindInfoParam sipList = Hawk.get("SipList");
        if (sipList != null) {
            accountList = sipList.getBindAccounts();
        }
        talkPhoneAdapter = new TalkPhoneAdapter(accountList);



        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(talkPhoneAdapter);
        // With no item animator, replacing the data through setNewData redraws rows without
        // animating the changes.
        recyclerView.setItemAnimator(null);

        // The switch is on only when the stored value is exactly "1".
        dataBinding.swSwitchTalkback.setChecked("1".equals(SettingBusiness.getInstance().readSettingItem("clouds_ave_cloud_enable")) ? true : false);


        // Turning the switch on stores nothing until the dialog answers. Agree stores "1" and
        // calls IotBusiness.init(). Decline calls setChecked(false), which fires this listener
        // again through the off branch: it stores "0" and disconnects MQTT.
        dataBinding.swSwitchTalkback.setOnCheckedChangeListener((view, isOpen) -> {
            if(view.isChecked()){
                CloudDialogFragment cloudDialogFragment = new WeakReference<>(new CloudDialogFragment()).get();
                if (cloudDialogFragment!=null) {
                    cloudDialogFragment.setOnClickListener(isAgree->{
                        if (isAgree) {
                            SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "1");
                            IotBusiness.getInstance().init();
                        }
                        else {
                            dataBinding.swSwitchTalkback.setChecked(false);
                        }
                    });
                    cloudDialogFragment.showDialog(getChildFragmentManager());
                }
            }else {
                SettingBusiness.getInstance().setSettingItem("clouds_ave_cloud_enable", "0");
                IotBusiness.getInstance().disConnectMqtt();
            }
        });

        cloudConnectCheck();

    }


    /**
     * Attaches the check to its row. onStart shows a progress dialog with no timeout. onSuccess
     * and onFail close that dialog if it exists, then show a result dialog that closes by itself.
     * onEnd does nothing.
     */
    private void cloudConnectCheck() {

        dataBinding.rlCloudConnectionCheck.setOnClickListener(v -> {
            AveDataBusiness.getInstance().uploadConfigToAve(new AveDataBusiness.UpLoadCallBack() {

                @Override
                public void onStart() {
                    showDialogNoTime(R.string.checking_cloud_check);
                }

                @Override
                public void onSuccess(String res) {
                    if (showDialogNoTimeFragment != null) {
                        showDialogNoTimeFragment.dismiss();
                    }
                    showDialogAutoDismiss(R.string.cloud_connection_successful);
                }



                @Override
                public void onFail(String errorMsg) {
                    if (showDialogNoTimeFragment != null) {
                        showDialogNoTimeFragment.dismiss();
                    }
                    showDialogAutoDismiss(R.string.cloud_connection_fail);

                }

                @Override
                public void onEnd() {

                }
            });

        });
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);

        // iv_code reloads the QR bitmap, rl_add opens the QR panel, rl_delete opens the delete
        // panel, and tv_unbind asks for confirmation before unbinding all accounts. The unbind
        // result comes back as EVENT_UNBIND.
        switch (v.getId()) {
            case R.id.iv_code:
                dataBinding.ivCode.setImageBitmap(QRCodeHelper.getInstance().getQRCode());
                break;
            case R.id.rl_add:
                dataBinding.llCode.setVisibility(View.VISIBLE);
                dataBinding.llMain.setVisibility(View.GONE);
                dataBinding.ivCode.setImageBitmap(QRCodeHelper.getInstance().getQRCode());
                break;
            case R.id.rl_delete:
                dataBinding.llDeletePhone.setVisibility(View.VISIBLE);
                dataBinding.llMain.setVisibility(View.GONE);
                break;
            case R.id.tv_unbind:
                NormalDialogFragment.newInstance(getString(R.string.sure_unbind_all_account))
                        .setOnBtnClickListener(new NormalDialogFragment.ClickListener() {

                            @Override
                            public void clickOk() {
                                IotBusiness.getInstance().unbindAccount();
                            }

                            @Override
                            public void clickCancel() {

                            }
                        }).showDialog(getChildFragmentManager());

                break;
            default:
                break;
        }
    }

    /**
     * Back handling: an open sub-panel returns to the main panel, and the main panel finishes the
     * activity. If no panel is visible, nothing happens.
     */
    public void switchPage() {

        if (dataBinding.llCode.getVisibility() == View.VISIBLE) {
            dataBinding.llCode.setVisibility(View.GONE);
            dataBinding.llMain.setVisibility(View.VISIBLE);
        } else if (dataBinding.llDeletePhone.getVisibility() == View.VISIBLE) {
            dataBinding.llDeletePhone.setVisibility(View.GONE);
            dataBinding.llMain.setVisibility(View.VISIBLE);
        } else if (dataBinding.llMain.getVisibility() == View.VISIBLE) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }


    }

    /**
     * MAIN mode delivers events on the UI thread, so the adapter can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventBean event) {
        String eventName = event.getEvent();

        switch (eventName) {
            case "EVENT_BIND":
                // The list is read again from storage rather than from the event. If nothing is
                // stored, the previous list is shown again.
                SetBindInfoParam sipList = Hawk.get("SipList");
                if (sipList != null) {
                    accountList = sipList.getBindAccounts();
                }
                talkPhoneAdapter.setNewData(accountList);
                break;
            case "EVENT_UNBIND":
                // Only arg1 200 is treated as success, and then the local list is emptied. Any
                // other code shows the failure toast and leaves the list unchanged.
                if (event.getArg1() == 200) {
                    ToastUtils.show(getString(R.string.unbind_success));
                    accountList.clear();
                    talkPhoneAdapter.setNewData(accountList);
                } else {
                    ToastUtils.show(getString(R.string.unbind_fail));
                }

                break;

        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The address field is written to storage only here, so an edit is saved when the fragment
        // is destroyed and not as the user types.
        SettingBusiness.getInstance().setSettingItem("cloud_service_address", dataBinding.etCloudServiceAddress.getText().toString());
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
