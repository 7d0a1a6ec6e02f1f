/*
 * Builds the toast's view in code: one centred TextView of 18sp text on a GradientDrawable with
 * rounded corners, sizes given in dp and turned into pixels with the screen density.
 */
package com.rensanex.t.is10.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.hjq.toast.IToastStyle;

/**
 * The app's toast: white text on a rounded black background.
 */
public class MyBlackToastStyle implements IToastStyle {

    @Override
    public View createView(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setId(android.R.id.message);
        textView.setGravity(Gravity.CENTER);
        // ARGB: alpha 0xEE leaves the white about 93% opaque; the background's 0xB3 is about 70%.
        textView.setTextColor(0xEEFFFFFF);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Truncated to whole pixels: at density 2.0 the padding is 48 px across, 32 px down.
        int h = (int) (24 * density);
        int v = (int) (16 * density);
        textView.setPadding(h, v, h, v);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xB3000000);
        background.setCornerRadius(10 * density);
        textView.setBackground(background);
        return textView;
    }
}
