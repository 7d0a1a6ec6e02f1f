/*
 * Carries one Bundle between processes as a Parcelable. The Bundle constructor builds it on the
 * sending side, writeToParcel flattens the Bundle, and CREATOR rebuilds the bean through the
 * Parcel constructor on the receiving side.
 */
package com.rensanex.www.systemservera;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Language request handed to the system app as a Bundle holding the Locale under "language".
 */
public class MultipleLanguageBean implements Parcelable {
    private Bundle bundle;

    public MultipleLanguageBean(Bundle bundle) {
        this.bundle = bundle;
    }

    protected MultipleLanguageBean(Parcel in) {
        // Passing this class's class loader lets classes stored inside the Bundle be resolved when
        // its values are later read.
        bundle = in.readBundle(MultipleLanguageBean.class.getClassLoader());
    }

    public Bundle getBundle() {
        return bundle;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(bundle);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MultipleLanguageBean> CREATOR = new Creator<MultipleLanguageBean>() {
        @Override
        public MultipleLanguageBean createFromParcel(Parcel in) {
            return new MultipleLanguageBean(in);
        }

        @Override
        public MultipleLanguageBean[] newArray(int size) {
            return new MultipleLanguageBean[size];
        }
    };
}
