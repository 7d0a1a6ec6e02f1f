/*
 * Runs a Wi-Fi throughput test by launching iperf as a client against an IP the user types or
 * picks from four preset labels. When the view is built, the fragment checks for the iperf binary
 * under the system bin directory; if it is missing, it copies the bundled asset out and installs
 * it through root shell commands. The test button validates the address with isIP. It then starts
 * a timer named "test_wifi" whose ticks count down on the button, start iperf on a pool thread and
 * re-enable the button. onStop destroys that timer.
 */
package com.rensanex.t.is10.test.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.util.FileAssetsToSdUtils;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * WIFI测试
 */
public class TestWifiFragment extends Fragment implements View.OnClickListener {

    private static final String TAG = "TestWifiFragment";

    /**
     * The first five fields are bound in initView; the click handlers and timer callbacks use them
     * afterwards.
     */
    private EditText etIp;
    private TextView ip1, ip2, ip3, ip4;
    private Button button;
    private String state = "";
    private String count;
    /**
     * Number of timer ticks; also the base of the countdown shown on the button.
     */
    private int max = 3;


    /**
     * Environment.getRootDirectory() is the system partition root, so this normally resolves to
     * /system/bin/iperf.
     */
    private String testFilePath = Environment.getRootDirectory().getPath() + "/bin/iperf";


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_wifi, container, false);

        initView(view);

        return view;
    }

    private void initView(View view) {

        // The asset is only installed when the binary is absent, so later views skip the copy and
        // the shell commands.
        if (!FileUtils.fileIsExists(testFilePath)) {
            FileAssetsToSdUtils.getInstance(MyApp.mContext)
                    .copyAssetsToSD("wifi_test/iperf", "")
                    .setFileOperateCallback(new FileAssetsToSdUtils.FileOperateCallback() {

                        @Override
                        public void onSuccess() {
                            // /system must be remounted read-write before the binary can be copied
                            // into system/bin. chmod then makes it executable for the later "iperf
                            // -c" call.
                            SuperServer.getInstance().shell("mount -o rw,remount /system");
                            SuperServer.getInstance().shell("cp -rpf sdcard/wifiTest/iperf system/bin/");
                            SuperServer.getInstance().shell("chmod 777 system/bin/iperf ");
                            Log.e(TAG, "onSuccess: ");
                        }

                        @Override
                        public void onFailed(String error) {
                            Log.e(TAG, "onFailed: " + error);
                        }
                    });
        }

        etIp = view.findViewById(R.id.et_ip);
        ip1 = view.findViewById(R.id.tv_ip1);
        ip2 = view.findViewById(R.id.tv_ip2);
        ip3 = view.findViewById(R.id.tv_ip3);
        ip4 = view.findViewById(R.id.tv_ip4);

        ip1.setOnClickListener(this);
        ip2.setOnClickListener(this);
        ip3.setOnClickListener(this);
        ip4.setOnClickListener(this);

        button = view.findViewById(R.id.btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String ip = etIp.getText().toString();
                // Invalid input never registers a timer; the user only gets the toast.
                if (isIP(ip)) {
                    // The timer is registered with max (3), 0 and 1000 ms under the key
                    // "test_wifi", which onStop uses to destroy it.
                    ExTimerManage.registerExTimer("test_wifi", max, 0, 1 * 1000, new ExTimerManage.TimerRun() {
                        @Override
                        public void run(String s, int i) {
                            // Timer callbacks may arrive off the UI thread, so every button change
                            // is posted to it. requireNonNull throws if the fragment has lost its
                            // activity.
                            Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Countdown text is max - i. With max 3, ticks 1, 2 and 3 show
                                    // "2", "1" and "0".
                                    count = "" + (max - i);
                                    button.setText(count);
                                }
                            });

                            // On the first tick the button is disabled so no second test starts.
                            // iperf runs on a pool thread for 5 seconds in dual-test mode (-d),
                            // because the shell call blocks.
                            if (i == 1) {

                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        button.setEnabled(false);
                                    }
                                });
                                ThreadPoolManager.getInstance().executeRunable(new Runnable() {
                                    @Override
                                    public void run() {
                                        SuperServer.getInstance().shell("iperf -c " + ip + " -d -t 5");
                                    }
                                });
                            }

                            // On the last tick (i == 3) this post is queued after the one that
                            // sets "0", so the button ends showing the confirm label and is
                            // enabled again.
                            if (i == max) {
                                Objects.requireNonNull(getActivity()).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        button.setText(getString(R.string.wifi_test_confirm));
                                        button.setEnabled(true);
                                    }
                                });
                            }
                        }
                    });
                } else {
                    Toast.makeText(getActivity(), "Invalid IP address, please re-enter", Toast.LENGTH_LONG).show();
                }


            }
        });


    }

    public boolean isIP(String addr)
    {
        if(addr.length() < 7 || addr.length() > 15 || "".equals(addr))
        {
            return  false;
        }
        /**
         * 判断IP格式和范围
         */
        String rexp = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";

        Pattern pat = Pattern.compile(rexp);

        Matcher mat = pat.matcher(addr);

        boolean ipAddress = mat.find();

        if (ipAddress) {
        }else {
            return ipAddress;
        }

        String[] ips = addr.split("\\.");

        if (ips.length != 4) {
            return false;
        }else {

            try {
                for (String ip : ips) {
                    if (Integer.parseInt(ip) < 0 || Integer.parseInt(ip) > 255) {
                        return false;
                    }
                }
            } catch (Exception e) {
                return false;
            }

            return true;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Stops the countdown so no tick calls requireNonNull(getActivity()) after the fragment
        // has stopped.
        ExTimerManage.destoryExTimer("test_wifi");

    }

    @Override
    public void onClick(View v) {

        // Each preset label copies its trimmed text into the input box. The address is still
        // validated only when the test button is pressed.
        switch (v.getId()) {
            case R.id.tv_ip1:
                etIp.setText(ip1.getText().toString().trim());
                break;
            case R.id.tv_ip2:
                etIp.setText(ip2.getText().toString().trim());
                break;
            case R.id.tv_ip3:
                etIp.setText(ip3.getText().toString().trim());
                break;
            case R.id.tv_ip4:
                etIp.setText(ip4.getText().toString().trim());
                break;
            default:
                break;
        }
    }
}
