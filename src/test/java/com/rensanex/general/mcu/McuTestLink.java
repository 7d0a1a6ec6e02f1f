package com.rensanex.general.mcu;

import android.app.Application;

import androidkeystore.AndroidKeyStoreProvider;

import com.rensanex.cybersecurity.key.KeyManager;
import com.rensanex.general.hardware.i2c.ShadowI2CDevice;
import com.rensanex.t.is10.MyApp;
import com.tencent.mmkv.MMKV;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the MCU link on the board stand-in as MyApp, InitService and MainActivity
 * do (key store, MCUBusiniess init and register, initialisation flag) and collects the events the
 * link posts.
 */
public final class McuTestLink {
    /** The I2C devices and their poll threads live as long as the process, as on the device. */
    private static boolean registered;
    private final BlockingQueue<Object> events = new LinkedBlockingQueue<>();

    public static McuTestLink start() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidKeyStoreProvider.install();
        KeyManager.getInstance().init(app);
        MMKV.initialize(app);
        MyApp.mContext = app;
        MCUBusiniess.getInstance().init();
        if (!registered) {
            MCUBusiniess.getInstance().register();
            registered = true;
        }
        MCUBusiniess.getInstance().setIsInitialization();
        ShadowI2CDevice.clearReceived();
        McuTestLink link = new McuTestLink();
        EventBus.getDefault().register(link);
        return link;
    }

    public void stop() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onMcuEvent(eventbus.bean.EventBean event) {
        events.add(event);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(com.rensanex.t.is10.business.event_manage.EventBean event) {
        events.add(event);
    }

    /** The next MCU event named name within ms (others are passed over), or null. */
    public eventbus.bean.EventBean awaitMcuEvent(String name, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Object o;
        while ((o = events.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (o instanceof eventbus.bean.EventBean && name.equals(((eventbus.bean.EventBean) o).getEvent())) {
                return (eventbus.bean.EventBean) o;
            }
        }
        return null;
    }

    /** The name of the next app event (keys) within ms, or null. */
    public String nextAppEvent(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        Object o;
        while ((o = events.poll(Math.max(0, end - System.currentTimeMillis()), TimeUnit.MILLISECONDS)) != null) {
            if (o instanceof com.rensanex.t.is10.business.event_manage.EventBean) {
                return ((com.rensanex.t.is10.business.event_manage.EventBean) o).getEvent();
            }
        }
        return null;
    }

    /** The first frame with this operation code the MCU took in since start, waiting up to ms. */
    public static byte[] awaitFrame(int operation, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            for (byte[] f : ShadowI2CDevice.received()) {
                if ((f[11] & 0xff) == operation) {
                    return f;
                }
            }
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        return null;
    }
}
