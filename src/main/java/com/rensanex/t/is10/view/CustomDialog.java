/*
 * A plain Dialog that sets an optional layout as its content when it is created, with an optional
 * theme chosen at construction.
 */
package com.rensanex.t.is10.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

public class CustomDialog extends Dialog {

    /**
     * Zero, as left by the one-argument constructor, means onCreate sets no content and the caller
     * must set it.
     */
    int layoutRes;//布局文件
    Context context;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CustomDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    //style 的初始化
    public CustomDialog(Context context, int theme, int layoutRes) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Skipped when no layout was given.
        if (layoutRes != 0) {
            setContentView(layoutRes);
        }
    }


}
