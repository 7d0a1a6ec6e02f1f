/*
 * Sends a pair of ints between processes as a Parcelable. writeToParcel writes screen, then
 * brightness, and the Parcel constructor reads them back in that same order when CREATOR rebuilds
 * the bean.
 */
package com.rensanex.www.systemservera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Brightness request handed to the system app: the screen index and the brightness (0 turns the
 * screen off).
 */
public class ScreenBrightnessBean implements Parcelable {
    private int screen;
    private int brightness;

    public ScreenBrightnessBean(int screen, int brightness) {
        this.screen = screen;
        this.brightness = brightness;
    }

    protected ScreenBrightnessBean(Parcel in) {
        // These reads must match the write order in writeToParcel. Both fields are ints, so
        // swapping the order would exchange screen index and brightness without any error.
        screen = in.readInt();
        brightness = in.readInt();
    }

    public int getScreen() {
        return screen;
    }

    public int getBrightness() {
        return brightness;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(screen);
        dest.writeInt(brightness);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScreenBrightnessBean> CREATOR = new Creator<ScreenBrightnessBean>() {
        @Override
        public ScreenBrightnessBean createFromParcel(Parcel in) {
            return new ScreenBrightnessBean(in);
        }

        @Override
        public ScreenBrightnessBean[] newArray(int size) {
            return new ScreenBrightnessBean[size];
        }
    };
}
