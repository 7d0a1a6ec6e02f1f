/*
 * Test screen whose buttons try out individual features: going back, checking the typed login and
 * call-out accounts (each only shows a toast), starting IoT initialisation, and requesting a
 * bind-info sync. The screensaver is switched off when data is set up and switched back on by the
 * back button and again in onDestroy. The camera field is opened by openCamera and released either
 * when opening fails or in onDestroy.
 */
package com.rensanex.t.is10.ui.activity;

import android.hardware.Camera;
import android.text.Editable;
import android.view.SurfaceHolder;

import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.base.BaseNoModelActivity;
import com.rensanex.t.is10.business.iot.HaZoneBusiness;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.databinding.ActivityTestBinding;
import com.rensanex.t.is10.util.MyActivityManager;
import com.hjq.toast.ToastUtils;

import java.io.IOException;

public class TestActivity extends BaseNoModelActivity<ActivityTestBinding> {

    private static final String TAG = "TestActivity";

    /**
     * Null while no camera is open; otherwise it must be released exactly once.
     */
    private Camera camera;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // 关闭屏保
        MyActivityManager.setScreenSaverFlag(false);
        closeSoftKeyBoard(this);
        dataBinding.btnBack.setOnClickListener(v -> {
            // The screensaver was turned off in initData and is turned back on through this
            // button and when the screen is destroyed.
            MyActivityManager.setScreenSaverFlag(true);
            finish();
        });

        dataBinding.btnLogin.setOnClickListener(v -> {
            // 登录
            Editable sipUsername = dataBinding.edInputLoginSipUsername.getText();
            // Without this null check, a missing Editable would make the trim call below throw.
            if (sipUsername == null) {
                ToastUtils.show("异常,关闭页面重进");
                return;
            }
            // Trimmed first, so input that is only whitespace counts as empty.
            String inputLoginSipUsernameStr = sipUsername.toString().trim();
            if (inputLoginSipUsernameStr.isEmpty()) {
                ToastUtils.show("不能登录空账号");
                return;
            }
            ToastUtils.show("开始登录");

        });
        dataBinding.btnInit.setOnClickListener(v -> {
            // init runs off the main thread, and each click starts another new thread.
            new Thread(() -> {
                IotBusiness.getInstance().init();
            }).start();

        });
        dataBinding.btnGetSipAccount.setOnClickListener(v -> {

        });

        dataBinding.btnSyncBindInfo.setOnClickListener(v -> {
            // The sync targets the zone returned by HaZoneBusiness.getHaZone(). The toast appears
            // as soon as this call returns.
            EventManage.requestSyncBindInfo(HaZoneBusiness.getHaZone());
            ToastUtils.show("开始同步");
        });

        dataBinding.btnCallout.setOnClickListener(v -> {
            // 呼出
            Editable etAccount = dataBinding.etAccount.getText();
            if (etAccount == null) {
                ToastUtils.show("异常,关闭页面重进");
                return;
            }
            // The same null and blank checks as the login button, applied to the call-out account.
            String input = etAccount.toString().trim();
            if (input.isEmpty()) {
                ToastUtils.show("不能呼叫空账号");
                return;
            }
            ToastUtils.show("开始呼出");
        });


    }

    void openCamera(SurfaceHolder holder) {
        try {
            // 开启相机
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            //设置参数
            Camera.Parameters parameters = camera.getParameters();
            // Parameters are applied before the preview surface is attached and the preview
            // starts.
            parameters.setPreviewSize(720, 24);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(holder);
            //开始预览
            camera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
            // setPreviewDisplay is the call that throws IOException, so Camera.open has already
            // succeeded here. The camera is released and nulled so that onDestroy does not release
            // it a second time.
            camera.release();
            camera = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Turns the screensaver back on even when the screen is left some way other than the back
        // button.
        MyActivityManager.setScreenSaverFlag(true);
        if (camera != null) {
            camera.release();
            camera = null;
        }
        super.onDestroy();
    }
}
