/*
 * Drives the device's audio mixer and speaker amplifier for talkback calls. It formats tinymix
 * commands, passes each one to SuperServer's shell call, and writes GPIO pin 362. A single lazily
 * created instance owns a background thread that takes route numbers from a queue and hands them
 * to AudioBusiness.changeAudioRoute, so callers of addAudioChangQueue never wait for the switch
 * itself. changeAudioRule applies one of four fixed command sequences, some with multi-second
 * sleeps, and the call routes end by reapplying default volume and then the stored "callvolume"
 * level. Call volume levels 0–4 are saved through SettingBusiness and mapped onto mixer control
 * 22.
 */
package com.rensanex.t.is10.ui.activity.monitoring.talkback;

import android.os.SystemClock;

import com.rensanex.general.hardware.gpio.GpioControl;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.super_server.SuperServer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.business.media.MediaBusiness;

import java.util.concurrent.LinkedBlockingQueue;

public class AudioControl {
    private static final String TAG = "AudioControl";

    /**
     * Each template takes one int through %d, so String.format(TINYMIX_22_D, 3) yields "tinymix 22
     * 3": the first number is the mixer control and the second is the value written to it.
     */
    public static final String TINYMIX_10_D ="tinymix 10 %d";
    public static final String TINYMIX_22_D = "tinymix 22 %d";
    public static final String TINYMIX_28_D ="tinymix 28 %d";
    public static final String TINYMIX_32_D = "tinymix 32 %d";
    public static final String TINYMIX_39_D ="tinymix 39 %d";
    public static final String TINYMIX_41_D = "tinymix 41 %d";
    public static final String TINYMIX_68_D = "tinymix 68 %d";
    public static final String TINYMIX_71_D ="tinymix 71 %d";

    public static final String TINYMIX_72_D = "tinymix 72 %d";
    public static final String TINYMIX_73_D ="tinymix 73 %d";
    public static final String TINYMIX_85_D ="tinymix 85 %d";

    public static final String TINYMIX_110_D ="tinymix 110 %d";


    /**
     * Route codes for changeAudioRule and addAudioChangQueue; any other value makes
     * changeAudioRule do nothing.
     */
    public static final int CALL_IN_ROUTE = 0x00;
    public static final int CALL_OUT_ROUTE = 0x01;
    public static final int WITH_APP_ROUTE = 0x02;
    public static final int WITH_APP_INDOOR_ROUTE = 0x03;

    private static final int SPK_PIN = 362;

    /**
     * Construction is deferred until the first getInstance call, and class initialization yields a
     * single instance, so the route thread is started once.
     */
    private static class Holder {
        private static final AudioControl INSTANCE = new AudioControl();
    }

    public static AudioControl getInstance() {
        return AudioControl.Holder.INSTANCE;
    }

    /**
     * Instance field initializers run before this body, so changAudioRoute already exists when it
     * is named and started here.
     */
    private AudioControl() {
        changAudioRoute.setName("changAudioRoute");
        changAudioRoute.start();
    }

    /**
     * The capacity is Integer.MAX_VALUE, so put never waits for space; the clear before each put
     * keeps only the newest pending route.
     */
    private LinkedBlockingQueue<Integer> changAudioRouteQueue = new LinkedBlockingQueue<>(Integer.MAX_VALUE);

    /**
     * Clearing first drops any route the worker has not yet taken. Queuing 0 and then 2 in quick
     * succession runs only 2, while a route already taken still completes.
     */
    public void addAudioChangQueue(int type) {
        //先移除，在新增操作，保证最后一个操作
        changAudioRouteQueue.clear();
        try {
            changAudioRouteQueue.put(type);
        } catch (InterruptedException e) {
            LogUtil.e(TAG, "addAudioChangQueue InterruptedException " + e);
            Thread.currentThread().interrupt();
        }
    }

    //后台线程，依次执行队列中的路由切换
    final Thread changAudioRoute = new Thread(() -> {
        // take blocks until a route is queued and then runs the switch on this thread, so however
        // long AudioBusiness.changeAudioRoute takes, callers of addAudioChangQueue are not held
        // up.
        while (true) {
            try {
                int out = changAudioRouteQueue.take();
                AudioBusiness.getInstance().changeAudioRoute(out);
            } catch (InterruptedException e) {
                LogUtil.e(TAG, "addAudioChangQueue InterruptedException " + e);
                Thread.currentThread().interrupt();
            }
        }
    });

    /**
     * One-time mixer setup: controls 0–3 get 0xA0 (formatted as 160), controls 6, 7 and 9 get 0xAA
     * (170), and then 85, 71, 72 and 28 are set to 1.
     */
    public void init(){
        SuperServer.getInstance().shell(String.format("tinymix 0 %d", 0xA0));
        SuperServer.getInstance().shell(String.format("tinymix 1 %d", 0xA0));
        SuperServer.getInstance().shell(String.format("tinymix 2 %d", 0xA0));
        SuperServer.getInstance().shell(String.format("tinymix 3 %d", 0xA0));

        SuperServer.getInstance().shell(String.format("tinymix 6 %d", 0xAA));
        SuperServer.getInstance().shell(String.format("tinymix 7 %d", 0xAA));
        SuperServer.getInstance().shell(String.format("tinymix 9 %d", 0xAA));

        SuperServer.getInstance().shell(String.format(TINYMIX_85_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_71_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_72_D, 1));

        SuperServer.getInstance().shell(String.format(TINYMIX_28_D, 1));
    }

    /**
     * Runs on the calling thread and blocks it for every sleep. Each app route sleeps 300 + 5×100
     * + 1500 + 1500 + 1000 + 100 = 4900 ms before the speaker opens.
     */
    public void changeAudioRule(int type){
        switch (type){
            case CALL_IN_ROUTE:
                callInRoute();
                break;
            case CALL_OUT_ROUTE:
                // callInRoute runs straight after, so controls 71, 72, 73, 110, 85, 68 and 41 end
                // at 1 and the volume is applied twice.
                callOutRoute();
                callInRoute();
                break;
            case WITH_APP_ROUTE:
                    // The two app routes differ only in the values they write. Here 68, 28, 32 and
                    // 39 go to 0, 41 goes to 1, and control 10 gets 170 instead of 180.
                    SystemClock.sleep(300L);
                SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 0));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_28_D, 0));
                SystemClock.sleep(100L);

                SuperServer.getInstance().shell(String.format(TINYMIX_41_D, 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format("tinymix 92 %d", 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format("tinymix 96 %d", 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_110_D, 1));

                // The long 1500, 1500 and 1000 ms waits separate control 32, control 39 and the
                // control 10 write from the earlier writes and from each other.
                SystemClock.sleep(1500L);
                SuperServer.getInstance().shell(String.format(TINYMIX_32_D, 0));
                SystemClock.sleep(1500L);
                SuperServer.getInstance().shell(String.format(TINYMIX_39_D, 0));
                SystemClock.sleep(1000L);

                SuperServer.getInstance().shell(String.format(TINYMIX_10_D, 170));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_73_D, 0));
                // The speaker is enabled only after every mixer write, and through AudioBusiness
                // rather than this class's openSpk.
                AudioBusiness.getInstance().openSpk();
                break;
            case WITH_APP_INDOOR_ROUTE:
                SystemClock.sleep(300L);
                SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_28_D, 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_41_D, 0));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format("tinymix 92 %d", 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format("tinymix 96 %d", 1));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_110_D, 1));

                SystemClock.sleep(1500L);
                SuperServer.getInstance().shell(String.format(TINYMIX_32_D, 1));
                SystemClock.sleep(1500L);
                SuperServer.getInstance().shell(String.format(TINYMIX_39_D, 1));
                SystemClock.sleep(1000L);

                SuperServer.getInstance().shell(String.format(TINYMIX_10_D, 180));
                SystemClock.sleep(100L);
                SuperServer.getInstance().shell(String.format(TINYMIX_73_D, 0));
                AudioBusiness.getInstance().openSpk();
                break;
            default:
        }
    }
    /**
     * The speaker is turned off before any mixer write. defaultVolume runs before the stored
     * level, so a saved level of "0"–"4" replaces its control 22 value of 3.
     */
    private void callInRoute(){
        AudioBusiness.getInstance().closeSpk();
        SuperServer.getInstance().shell(String.format(TINYMIX_71_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_72_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_28_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_73_D, 1));

        SuperServer.getInstance().shell(String.format(TINYMIX_110_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_85_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_41_D, 1));

        defaultVolume();
        initInToOutVolumeVolume();
    }

    /**
     * Controls 85, 71, 72, 73, 110, 68 and 41 go to 0 and 28 to 1; control 85 is written 0 twice.
     */
    private void callOutRoute(){
        AudioBusiness.getInstance().closeSpk();

        SuperServer.getInstance().shell(String.format(TINYMIX_85_D, 0));
        SuperServer.getInstance().shell(String.format(TINYMIX_71_D, 0));
        SuperServer.getInstance().shell(String.format(TINYMIX_72_D, 0));
        SuperServer.getInstance().shell(String.format(TINYMIX_73_D, 0));

        SuperServer.getInstance().shell(String.format(TINYMIX_28_D, 1));
        SuperServer.getInstance().shell(String.format(TINYMIX_110_D, 0));

        SuperServer.getInstance().shell(String.format(TINYMIX_85_D, 0));
        SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 0));
        SuperServer.getInstance().shell(String.format(TINYMIX_41_D, 0));

        defaultVolume();
        initInToOutVolumeVolume();
    }

    public void openMic(){
        SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 1));
    }

    public void closeMic(){
        SuperServer.getInstance().shell(String.format(TINYMIX_68_D, 0));
    }

    /**
     * Exports pin 362 and sets it to output; openSpk and closeSpk write 1 and 0 to this same pin.
     */
    public void registerSpkPin(){
        GpioControl.gpio_export(SPK_PIN);
        GpioControl.gpio_direction(SPK_PIN, "out");
    }

    public void openSpk(){
        GpioControl.gpio_write(SPK_PIN, 1);
    }

    /**
     * The caller is held for 80 ms after the pin goes low.
     */
    public void closeSpk(){
        GpioControl.gpio_write(SPK_PIN, 0);
        SystemClock.sleep(80L);
    }

    /**
     * Control 22 gets 3, the same value that call volume level 2 writes.
     */
    public void defaultVolume() {
        SuperServer.getInstance().shell(String.format(TINYMIX_10_D, 155));
        SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 3));
    }

    public void playOSRingIn(){
        MediaBusiness.playOSRingIn();
    }

    public void stopOSRingIn(){
        MediaBusiness.stopOSRingIn();
    }

    public void playOtherRingIn(){
        MediaBusiness.playOtherRingIn();
    }

    public void stopOtherRingIn(){
        MediaBusiness.stopOtherRingIn();
    }

    //取值范围0-4,对应值如under
    public void setInToOutVolume(int volume){
        // The level is saved as text before the mixer write. The mapping on control 22 is 0→0,
        // 1→1, 2→3, 3→5, 4→7, so setInToOutVolume(3) sends "tinymix 22 5"; a value outside 0–4 is
        // saved but changes nothing.
        SettingBusiness.getInstance().setSettingItem("callvolume", String.valueOf(volume));
        switch (volume) {
            case 0:
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 0));
                break;
            case 1:
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 1));
                break;
            case 2:
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 3));
                break;
            case 3:
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 5));
                break;
            case 4:
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 7));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same mapping as setInToOutVolume. Stored text other than "0"–"4" leaves control 22
     * unchanged.
     */
    public void initInToOutVolumeVolume(){
        String volume = SettingBusiness.getInstance().readSettingItem("callvolume");
        switch (volume) {
            case "0":
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 0));
                break;
            case "1":
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 1));
                break;
            case "2":
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 3));
                break;
            case "3":
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 5));
                break;
            case "4":
                SuperServer.getInstance().shell(String.format(TINYMIX_22_D, 7));
                break;
            default:
                break;
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException if the saved text is not an integer, and it
     * returns out-of-range numbers such as 9 as they are.
     */
    public int getInToOutVolume(){
        return Integer.parseInt(SettingBusiness.getInstance().readSettingItem("callvolume"));
    }

    public void playTest() {
        MediaBusiness.playTestRing(R.raw.dingdong);
    }

    public void playRingOut(){
        MediaBusiness.playRingOut();
    }

    public void stopRingOut(){
        MediaBusiness.stopRingOut();
    }
}
