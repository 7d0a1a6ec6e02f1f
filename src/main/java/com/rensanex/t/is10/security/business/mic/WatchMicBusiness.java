/*
 * Shows or hides a global floating mic-status window, driven both by a counter file that
 * WatchMicStatus reports on and by direct show/hide calls. The watcher callback parses each
 * message as an integer and passes the result to setFileActive, which calls show or hide only when
 * the active state changes. show and hide keep a reference count under micLock, so the file
 * watcher and outside callers share one window: it is added when the count goes from 0 to 1 and
 * removed when the count reaches 0. Watching begins only after start is called on the singleton.
 */
package com.rensanex.t.is10.security.business.mic;

import com.rensanex.t.is10.security.WatchMicStatus;
import com.rensanex.t.is10.security.window.MicStatusGlobalFloatWindow;
import com.rensanex.t.is10.util.LogUtil;

public class WatchMicBusiness {

    private static final String TAG ="WatchMicBusiness";
    /**
     * Number of show calls not yet matched by a hide; the window stays up while it is above 0.
     */
    private int micShowCount = 0;
    private final Object micLock = new Object(); // 专用锁
    /**
     * Last active state taken from the file, so repeated messages with the same value do not
     * change the count twice.
     */
    private boolean micFileActive = false;

    private final WatchMicStatus watchMicStatus;

    private WatchMicBusiness() {
        watchMicStatus = new WatchMicStatus("/data/gvs/tmp/record_active_count", (name, msg) -> {
            LogUtil.d(TAG,"-mic status changer:" + msg);
            try {
                if (msg == null || msg.isEmpty()) {
                    LogUtil.w(TAG,"mic status message is null or empty");
                } else if (Integer.parseInt(msg) > 0) {
                    setFileActive(true);
                } else {
                    setFileActive(false);
                }
            } catch (NumberFormatException e) {
                LogUtil.e(TAG,"mic status parse error:" + e.getMessage());
            } catch (Exception e) {
                LogUtil.e(TAG,"mic status error:" + e);
            }
        });
    }

    public void start() {
        if (watchMicStatus != null) {
            int result = watchMicStatus.startWatching();
            if (result != 0) {
                LogUtil.w(TAG,"-mic watch start error:" + result);
            } else {
                LogUtil.i(TAG,"-mic watch start success ");
            }
        } else {
            LogUtil.w(TAG,"watchMicStatus is null, cannot start watching");
        }
    }

    public void stop() {
        if (watchMicStatus != null) {
            watchMicStatus.stopWatching();
        }
    }

    private void setFileActive(boolean active) {
        // show and hide take the same lock again from inside this block, which is allowed because
        // Java monitors are reentrant.
        synchronized (micLock) {
            if (active != micFileActive) {
                micFileActive = active;
                if (active) {
                    show();
                } else {
                    hide();
                }
            }
        }
    }

    public static WatchMicBusiness getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void show() {
        synchronized (micLock) {
            if (++micShowCount == 1) { // 第一次展示才添加悬浮窗
                MicStatusGlobalFloatWindow.getInstance().show();
            }
        }
    }

    public void hide() {
        synchronized (micLock) {
            // The guard keeps the count from going below 0, so an unmatched hide leaves it at 0
            // and still calls the window's hide.
            if (micShowCount > 0) {
                micShowCount--;
            }
            if (micShowCount == 0) { // 最后一次隐藏才移除悬浮窗
                MicStatusGlobalFloatWindow.getInstance().hide();
            }
        }
    }

    /**
     * The instance is created when getInstance first touches this holder, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        private static final WatchMicBusiness INSTANCE = new WatchMicBusiness();
    }
}
