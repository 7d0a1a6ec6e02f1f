/*
 * Turns key press and release codes from the MCU into talk events on EventBus, and drives the key
 * lights by sending small frames through MCUBusiniess.writeKeyData. keyDeal is a small state
 * machine: a press code (1 or 8) remembers the key and its press time, and the release code 0 acts
 * on the remembered key according to how long it was held. The light side keeps the last mode sent
 * for each of five keys in keyStateList and sends one frame per change, holding a mode byte and a
 * bitmask of every key now in that mode; the isAllBlink flag and an ongoing update suppress those
 * frames.
 */
package com.rensanex.general.mcu;

import android.app.Instrumentation;
import android.util.Log;

import com.base.logger.LogUtil;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.PrintUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.business.event_manage.EventBean;
import com.rensanex.t.is10.business.update.UpdateBusiness;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

public class MCU_KEY {

    private static MCU_KEY mcu_key;
    private boolean soundKey = true;

    /**
     * Debounce window in milliseconds: a short press posts again only if more than 500 ms have
     * passed since the last post for the same key.
     */
    int INTERVALS = 500;
    /**
     * A hold of 3000 ms or more between press and release counts as a long press.
     */
    int LONG_TOUCH_TIME = 3000;
    long answerTouch = 0;
    long unlockTouch = 0;
    /**
     * Press start time; 0 means no press is being timed, and every release of keys 1 or 8 resets
     * it to 0.
     */
    long touchTime=0;
    /**
     * Key of the latest press code, read and reset to 0 by the next release code.
     */
    private int responseKey;
    private static final String TAG ="" ;

    /**
     * keyStateList is static, so this refill runs on the first getInstance call and leaves every
     * key at mode 0.
     */
    private MCU_KEY(){
        // 初始状态全部清零
        Arrays.fill(keyStateList, (byte) 0x00);
    }

    public static MCU_KEY getInstance(){
        synchronized (MCU_KEY.class) {
            if(mcu_key == null) {
                mcu_key = new MCU_KEY();
            }
        }
        return mcu_key;
    }
    /**
     * Example: press code 8 at t=10000 sets touchTime; release code 0 at t=11200 gives 1200 ms,
     * below 3000, so it is a short press and posts EVENT_TALK_BUTTON_UNLOCK_ONE unless the
     * previous one came within 500 ms. Held until t=13500 instead, it posts
     * EVENT_TALK_BUTTON_UNLOCK_TWO. Codes other than 0, 1 and 8 are ignored.
     */
    public void keyDeal(boolean isPress,int keyCode){
        LogUtil.d("",""+keyCode);
        switch (keyCode){
            case 0:
                switch (responseKey){
                    // A long hold of the answer key only resets the timer and posts nothing. If
                    // touchTime is still 0 at release, the elapsed time equals the current clock
                    // value, so the hold counts as long.
                    case 1:
                        //接听键
                        if(System.currentTimeMillis()-touchTime>=LONG_TOUCH_TIME){
                            touchTime=0;
                            LogUtil.d("","");
                        }else {
                            touchTime=0;
                            LogUtil.d("","");
                            // answerTouch == 0 lets the first short press through without the
                            // debounce check.
                            if(answerTouch ==0 ||  System.currentTimeMillis()- answerTouch >INTERVALS){
                                answerTouch = System.currentTimeMillis();
                                EventBus.getDefault().post(new EventBean("EVENT_TALK_BUTTON_ANSWER"));
                            }
                        }
                        break;
                    case 8:
                        //开锁键
                        if(System.currentTimeMillis()-touchTime>=LONG_TOUCH_TIME){
                            touchTime=0;
                            LogUtil.d("","");
                            EventBus.getDefault().post(new EventBean("EVENT_TALK_BUTTON_UNLOCK_TWO"));
                        }else {
                            touchTime=0;
                            LogUtil.d("","");
                            if(unlockTouch ==0 ||  System.currentTimeMillis()- unlockTouch >INTERVALS){
                                unlockTouch = System.currentTimeMillis();
                                EventBus.getDefault().post(new EventBean("EVENT_TALK_BUTTON_UNLOCK_ONE"));
                            }
                        }
                        break;
                }
                // Cleared after every release, so a second release code with no press in between
                // does nothing.
                responseKey = 0;
                break;
            case 1:
                //接听键
                responseKey = 1;
                // Only the first press code with isPress true starts the timer; later press codes
                // keep the original start time, but each one still sets responseKey.
                if(isPress && touchTime==0){
                    touchTime=System.currentTimeMillis();
                }
                break;
            case 8:
                //开锁键
                responseKey = 8;
                if(isPress && touchTime==0){
                    touchTime=System.currentTimeMillis();
                }
                break;
        }
    }


    /**
     * Injects a key event through Instrumentation synchronously, and only while MyApp reports at
     * least one activity.
     */
    private void sendKeyCode(int keyCode) {
        if (MyApp.getActivityCountKey() > 0) {
            Instrumentation inst = new Instrumentation();
            inst.sendKeyDownUpSync(keyCode);
        }
    }

    //按键灯闪烁
    // 保存每一个键的状态，提供增量更新功能
    private static final byte[] keyStateList = new byte[5];

    /**
     * Changes are deduplicated: a call with the key's current mode returns without writing.
     * key_index must be 0 to 4, the size of keyStateList.
     */
    public static void sendKeyStateAsk(int key_index, byte blink_mode) {
        if(isAllBlink||UpdateBusiness.isIsUpdating()){
            return;
        }
        // Read before the update because mode 0 sends a frame for the mode the key is leaving.
        byte previousMode = keyStateList[key_index];
        if(previousMode == blink_mode)
            return;
        byte[] key_test = new byte[7];
        // Stored before the mask is built, so the bitmask already includes this key for a new
        // mode, or excludes it when the key falls back to 0.
        keyStateList[key_index] = blink_mode;
        // Frame layout: byte 0 is the mode and byte 1 the bitmask of keys in that mode; mode -60
        // also sets byte 3 to 0x08, and mode -61 leaves bytes 2 to 6 at zero. Any other mode sends
        // seven zero bytes.
        if(blink_mode == -60){
            key_test[0] = blink_mode;
            key_test[1] = getAllStateInMode(keyStateList, blink_mode);
            key_test[2] = 0x00;
            key_test[3] = 0x08;
            key_test[4] = 0x00;
            key_test[5] = 0x00;
            key_test[6] = 0x00;
        }else if(blink_mode == -61){
            key_test[0] = blink_mode;
            key_test[1] = getAllStateInMode(keyStateList, blink_mode);
        }else if(blink_mode == 0){
            // Example: keys 2 and 3 at -60, then key 3 set to 0, sends {-60, 0x04, 0, 0x08, 0, 0,
            // 0}, since only key 2 remains in -60.
            if(previousMode == -60){
                key_test[0] = previousMode;
                key_test[1] = getAllStateInMode(keyStateList, previousMode);
                key_test[2] = 0x00;
                key_test[3] = 0x08;
                key_test[4] = 0x00;
                key_test[5] = 0x00;
                key_test[6] = 0x00;
            }else{
                key_test[0] = previousMode;
                key_test[1] = getAllStateInMode(keyStateList, previousMode);
            }
        }
        MCUBusiniess.getInstance().writeKeyData(key_test);
        PrintUtil.printBufferHex("sendKeyStateAsk:",key_test,key_test.length);
        logKeyMode(key_index,blink_mode);
    }

    private static void logKeyMode(int key_index,byte blink_mode){
        String blinkmode_info = "";
        String keyIndexInfo = "";
        if(key_index == 0)
            keyIndexInfo = "";
        else if(key_index == 1)
            keyIndexInfo = "";
        else if(key_index == 2)
            keyIndexInfo = "";
        else if(key_index == 3)
            keyIndexInfo = "";
        else if(key_index == 4)
            keyIndexInfo = "";

        if(blink_mode == 0)
            blinkmode_info = "";
        else if(blink_mode == -60)
            blinkmode_info = "";
        else if(blink_mode == -61)
            blinkmode_info = "";

        Log.e("","sendKeyStateAsk:"+keyIndexInfo+" keyCode="+key_index+"---"+blinkmode_info+"keyMode="+blink_mode);
    }

    /**
     * 按键灯全部闪烁
     */
    private static boolean isAllBlink = false;
    /**
     * Sets the flag before writing, so every later sendKeyStateAsk is ignored until
     * recoverALLKeyAsk clears it.
     */
    public static void sendALLKeyBlinkAsk() {
        isAllBlink = true;
        byte[] key_test = new byte[0];
        MCUBusiniess.getInstance().writeKeyData(key_test);
    }

    // 恢复所有按键状态
    public static void recoverALLKeyAsk() {
        byte[] key_test = new byte[0];
        MCUBusiniess.getInstance().writeKeyData(key_test);
        // Cleared before the resends below, which would otherwise return early.
        isAllBlink = false;


        //刷新按键状态
        keyStateList[0]=0;
        // States are zeroed first so the deduplication in sendKeyStateAsk does not skip the
        // resends. With the mute setting not "1", key 2 is set to 0 while already 0, so no frame
        // is sent for it.
        keyStateList[1]=0;
        keyStateList[2]=0;
        keyStateList[3]=0;
        keyStateList[4]=0;
        sendKeyStateAsk(3,(byte) -60);
        //静音灯状态
        if("1".equals(SettingBusiness.getInstance().readSettingItem("MUTESWICH"))) {
            sendKeyStateAsk(2, (byte) -61);
        }else{
            sendKeyStateAsk(2, (byte) 0);
        }
    }

    // 恢复按键正常状态
    public static void recoverKeyStateAsk(int key_index, byte blink_mode) {
        // Builds the same frame as sendKeyStateAsk but always writes it: there is no check of
        // isAllBlink, the update state or an unchanged mode, and no logging.
        byte[] key_test = new byte[7];
        byte previousMode = keyStateList[key_index];
        keyStateList[key_index] = blink_mode;
        if(blink_mode == -60){
            key_test[0] = blink_mode;
            key_test[1] = getAllStateInMode(keyStateList, blink_mode);
            key_test[2] = 0x00;
            key_test[3] = 0x08;
            key_test[4] = 0x00;
            key_test[5] = 0x00;
            key_test[6] = 0x00;
        }else if(blink_mode == -61){
            key_test[0] = blink_mode;
            key_test[1] = getAllStateInMode(keyStateList, blink_mode);
        }else if(blink_mode == 0){
            if(previousMode == -60){
                key_test[0] = previousMode;
                key_test[1] = getAllStateInMode(keyStateList, previousMode);
                key_test[2] = 0x00;
                key_test[3] = 0x08;
                key_test[4] = 0x00;
                key_test[5] = 0x00;
                key_test[6] = 0x00;
            }else{
                key_test[0] = previousMode;
                key_test[1] = getAllStateInMode(keyStateList, previousMode);
            }
        }
        MCUBusiniess.getInstance().writeKeyData(key_test);
    }

    /**
     * Bit i is set when key i is in the given mode. Example: states {0, -60, 0, -60, 0} with mode
     * -60 set bits 1 and 3, giving 0x0A; five keys fit in the low five bits.
     */
    private static byte getAllStateInMode(byte[] keyStateList, byte mode) {
        byte key_state = 0x00;
        for (int i = 0; i < keyStateList.length; i++) {
            if (keyStateList[i] == mode) {
                key_state = (byte) (key_state | (1 << i));
            }
        }
        return key_state;
    }

    public static boolean isIsAllBlink() {
        return isAllBlink;
    }

    public static void setIsAllBlink(boolean isAllBlink) {
        MCU_KEY.isAllBlink = isAllBlink;
    }
}
