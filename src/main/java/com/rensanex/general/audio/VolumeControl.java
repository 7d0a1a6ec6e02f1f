package com.rensanex.general.audio;

import com.rensanex.general.logutil.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Speaker volume by request: each sound asks for its level under a name and a priority, and the
 * level of the highest-priority request still held is the one set (the latest of equal
 * priority). A new request under a held name replaces it; releasing a name hands the speaker
 * back to the next request held, if any.
 */
public class VolumeControl {
    private static final String TAG = "VolumeControl";
    private static VolumeControl volumeControl = null;
    private final List<VolumeBean> requests = new ArrayList<>();

    public static class VolumeBean {
        private final String name;
        private final int volume;
        private final int priority;
        private final boolean saveFlag;

        public VolumeBean(String name, int volume, int priority) {
            this(name, volume, priority, false);
        }

        /**
         * saveFlag is handed on with the level to IAudioControl.setSpkVolume.
         */
        public VolumeBean(String name, int volume, int priority, boolean saveFlag) {
            this.name = name;
            this.volume = volume;
            this.priority = priority;
            this.saveFlag = saveFlag;
        }

        public String getName() {
            return name;
        }

        public int getVolume() {
            return volume;
        }

        public int getPriority() {
            return priority;
        }

        public boolean isSaveFlag() {
            return saveFlag;
        }
    }

    public static VolumeControl getInstance() {
        synchronized (VolumeControl.class) {
            if (volumeControl == null) {
                volumeControl = new VolumeControl();
            }
        }
        return volumeControl;
    }

    public synchronized void requestVolume(VolumeBean volumeBean) {
        if (volumeBean == null || volumeBean.getName() == null) {
            return;
        }
        remove(volumeBean.getName());
        requests.add(volumeBean);
        LogUtil.d(TAG, "requestVolume-->" + volumeBean.getName() + " volume:" + volumeBean.getVolume() + " priority:" + volumeBean.getPriority());
        apply();
    }

    public synchronized void releaseVolume(String name) {
        if (remove(name)) {
            LogUtil.d(TAG, "releaseVolume-->" + name);
            apply();
        }
    }

    /**
     * The request whose level is set now, or null when none is held.
     */
    public synchronized VolumeBean getCurrentVolume() {
        VolumeBean top = null;
        for (VolumeBean bean : requests) {
            if (top == null || bean.getPriority() >= top.getPriority()) {
                top = bean;
            }
        }
        return top;
    }

    private boolean remove(String name) {
        for (int i = 0; i < requests.size(); i++) {
            if (requests.get(i).getName().equals(name)) {
                requests.remove(i);
                return true;
            }
        }
        return false;
    }

    private void apply() {
        VolumeBean top = getCurrentVolume();
        if (top != null) {
            AudioServer.getInstance().setSpkVolume(top.getVolume(), top.isSaveFlag());
        }
    }
}
