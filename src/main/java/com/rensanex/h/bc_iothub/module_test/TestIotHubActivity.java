/*
 * Test screen for the IoT hub library: onCreate initialises the helper, registers on EventBus and
 * binds the layout. The View-taking methods read inputs from the binding, and most of them trigger
 * one hub call, such as an event request, a record report or an attribute change notice. Incoming
 * MessageData events arrive on the main thread and go into the view model. Its observer then
 * pushes each message to the binding and keeps the latest IotContext. Registration in onCreate is
 * paired with unregistering in onDestroy.
 */
package com.rensanex.h.bc_iothub.module_test;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.rensanex.devicecenter.IotContext;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.R;
import com.rensanex.h.bc_iothub.attribute.AttributeFunction;
import com.rensanex.h.bc_iothub.attribute.AttributeManage;
import com.rensanex.h.bc_iothub.databinding.ActivityTestIotHubBinding;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.event.bean.TalkRecordParam;
import com.rensanex.h.bc_iothub.event.bean.UnlockRecordParam;
import com.rensanex.h.bc_iothub.service.ServiceManage;
import com.rensanex.h.bc_iothub.service.bean.SetBindInfoParam;
import com.rensanex.h.bc_iothub.service.interfaces.ISetBindInfoService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestIotHubActivity extends AppCompatActivity {

    /**
     * Generated binding for the test layout; the handlers read their inputs and write their
     * outputs through it.
     */
    ActivityTestIotHubBinding activityTestIotHubBinding;

    private MqttMessageViewModel mqttMessageViewModel;

    /**
     * Context from the most recent MessageData seen by the observer; null until the first message
     * arrives.
     */
    private IotContext iotContext;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_iot_hub);


        IotHelper.getInstance().init(getApplicationContext(),null);
        EventBus.getDefault().register(this);

        // 用来做MQTT测试
        activityTestIotHubBinding = DataBindingUtil.setContentView(this,R.layout.activity_test_iot_hub);
        // Scoped to this activity, so the view model and its last message survive a configuration
        // change while the activity is recreated.
        mqttMessageViewModel = ViewModelProviders.of(this).get(MqttMessageViewModel.class);

        // 测试服务service使用
        initServiceImpl();

        // viewModel
        mqttMessageViewModel.getMessageData().observe(this, new Observer<MessageData>() {
            @Override
            public void onChanged(MessageData messageData) {
                // Runs on the main thread each time the LiveData value changes, and once with the
                // current value when the observer becomes active, so the screen shows the last
                // message again after recreation.
                activityTestIotHubBinding.setMessageData(messageData);
                // 保存iotContext
                iotContext = messageData.getContext();
            }
        });
    }

    /**
     * 初始化Service实例
     */
    private void initServiceImpl(){
        // 这里来模拟
        ServiceManage.getInstance().setSetBindInfoService(new ISetBindInfoService() {
            // All four callbacks are empty, so any call made on this registered service returns
            // without doing anything.
            @Override
            public void setBindInfo(IotContext iotContext, SetBindInfoParam setBindInfoParam) {

            }

            @Override
            public void unbindResult(int result) {

            }

            @Override
            public void setDeviceAccount(String sipZone, String userName, String password, String hostAddress) {

            }

            @Override
            public void restoreResult(int result) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, whichever thread posted it, so the
     * view model can be updated directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MessageData messageData) {

        mqttMessageViewModel.updateMessage(messageData);
    }

    public void requestSyncBindInfo(View view){

        // 获取输入值
        String dc_id = activityTestIotHubBinding.etHaZone.getText().toString();

        // The zone text is passed on as entered; an empty field sends an empty string.
        EventManage.requestSyncBindInfo( dc_id);
    }
    public void requestCallNoticeEvent(View view) {
        activityTestIotHubBinding.etDoorName.getText().toString();
    }
    /**
     * 获取SIP信息
     *
     * @param view
     */
    public void getSipAccount(View view) {
        // 获取输入值
        String sipZone = activityTestIotHubBinding.etSipZone.getText().toString();
        String username = activityTestIotHubBinding.etUserName.getText().toString();
        String password = activityTestIotHubBinding.etPassword.getText().toString();
        // All three fields are sent exactly as typed, including empty strings.
        EventManage.getSipAccount( sipZone, username, password);
    }

    /**
     * 清空消息的方法
     *
     * @param view
     */
    public void clearMessage(View view) {
        activityTestIotHubBinding.tvMessage.setText("");
    }

    /**
     * 上报开锁记录
     * @param view
     */
    public void reportUnlockRecord(View view){
        // Builds one record from literal values; no screen input is used, so every tap reports the
        // same record.
        UnlockRecordParam param=new UnlockRecordParam("APP","APP:10000000000","OUTDOORSTATION","DOORSTATION:1-2-3",
                138,"2021-05-13 10:34:29","233");

        List<UnlockRecordParam> params = new ArrayList<>();
        params.add(param);

        EventManage.reportUnlockRecord(params ,"333");
    }
    /**
     * 上报通语记录
     * @param view
     */
    public void reportTalkRecord(View view) {
        TalkRecordParam param=new TalkRecordParam("1",8L,"2021-05-13 10:34:29","OUTDOORSTATION",
                "DOORSTATION:1-2-3","APP","APP:10000000000",null);
        List<TalkRecordParam> params = new ArrayList<>();
        params.add(param);
        // Reports a one-element list whose arguments are all literals, with null as the last
        // constructor argument.
        EventManage.reportTalkRecord("1",params,0);
    }

    /**
     * 设置HaZone信息
     *
     * @param view
     */
    public void readSipZone(View view) {
        // 获取输入值
        String sipZone = activityTestIotHubBinding.etAttriHaZone.getText().toString();

        // The value is stored in the test business object first, so it is already in place when
        // the change notice goes out.
        TestHaZoneBusiness.getInstance().setHaZone(sipZone);
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.HA_ZONE,null);
    }

    /**
     * 设置外门口机
     * @param view
     */
    public void outDoorList(View view) {

        // Checked maps to 1 and unchecked to 0; the state is stored together with the door number
        // before the change is announced.
        int state = activityTestIotHubBinding.cbDoorState.isChecked() ? 1 : 0;
        // 获取输入值
        String doorNum = activityTestIotHubBinding.etAttriDoorNum.getText().toString();

        TestOutdoorListBusiness.getInstance().setDoorNum(doorNum);
        TestOutdoorListBusiness.getInstance().setIsOnline(state);
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.OUT_DOOR_LIST,null);
    }

    /**
     * 开锁属性哦
     * @param view
     */
    public void readUnlock(View view) {
        // 门状态
        activityTestIotHubBinding.cbAttriDoorState.isChecked();
        // 开门门口机识别码
        activityTestIotHubBinding.etAttriUnlockDoornum.getText().toString();

        // Announces the unlock attribute with a null second argument, like the other attribute
        // handlers.
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.UNLOCK,null);
    }


    /**
     * 室内机编号
     * @param view
     */
    public void readIndoorNum(View view) {

        // 获取输入值
        String indoorNum = activityTestIotHubBinding.etAttriIndoornum.getText().toString();

        TestIndoorNumBusiness.getInstance().setIndoorNum(indoorNum);
        AttributeManage.getInstance().notifyAttributeChange(AttributeFunction.Function.IN_DOOR_NUMBER, null);
    }

    /**
     * 获取SDK接驳地址的方法
     * @param view
     */
    public void getServerUrl(View view){
        String mainBucketUrl = IotHelper.getMainBucketUrl();
        // String concatenation turns a null URL into the text "null" after the label.
        activityTestIotHubBinding.tvServerUrl.setText("桶连接地址"+mainBucketUrl);
    }

    /**
     * 获取Mqtt的服务地址
     * @param view
     */
    public void getMqttServerUrl(View view){
        String mqttHost = IotHelper.getMqttHost();
        activityTestIotHubBinding.tvMqttServerUrl.setText("Mqtt地址:"+mqttHost);
    }

    /**
     * 设备的解绑
     * @param view
     */
    public void deviceUnbind(View view) {
        // Parsing fails on empty or non-numeric input, and then unbind() is
        // not called.
        try {
            // "42" or "-7" passes; "4.2" or "9223372036854775808", one past Long.MAX_VALUE, also
            // throws and returns early. The parsed number is not kept, since unbind takes no
            // arguments.
            Long.parseLong(activityTestIotHubBinding.etUnbindUserId.getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        EventManage.unbind();
    }
}
