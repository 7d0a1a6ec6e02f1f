package com.rensanex.t.is10.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The app's dialog: a plain Dialog in the given style (R.style.DialogStyle, LoadingDialog …).
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
