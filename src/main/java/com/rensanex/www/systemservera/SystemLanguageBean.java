/*
 * Carries one language string between processes as a Parcelable. writeToParcel writes the string,
 * and CREATOR rebuilds the bean through the Parcel constructor, which reads it back.
 */
package com.rensanex.www.systemservera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Language request handed to the system app, as a suffix such as "_EN".
 */
public class SystemLanguageBean implements Parcelable {
    private String language;

    public SystemLanguageBean(String language) {
        this.language = language;
    }

    protected SystemLanguageBean(Parcel in) {
        // If a null language was written, readString returns null, so getLanguage can yield null
        // on the receiving side.
        language = in.readString();
    }

    public String getLanguage() {
        return language;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(language);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SystemLanguageBean> CREATOR = new Creator<SystemLanguageBean>() {
        @Override
        public SystemLanguageBean createFromParcel(Parcel in) {
            return new SystemLanguageBean(in);
        }

        @Override
        public SystemLanguageBean[] newArray(int size) {
            return new SystemLanguageBean[size];
        }
    };
}
