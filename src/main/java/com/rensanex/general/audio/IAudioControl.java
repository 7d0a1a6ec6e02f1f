/*
 * Hardware hooks for volume, PA switching and intercom; PAControl calls paEnable and paDisable.
 */
package com.rensanex.general.audio;

public interface IAudioControl {
    /*audio control*/
    void setSpkVolume(int volume, boolean saveFlag);
    void setMicVolume(int volume);
    void paEnable();
    void paDisable();
    void openIntercomChannel(int type);
}
