/*
 * Loads a drawable resource through Glide at a fixed pixel size and, once it is ready, sets it as
 * the given view's background instead of loading it into an ImageView.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class GlideUtils {
    public static void loadSizePicture(Context context, int resId, View view, int width, int height) {
        Glide.with(context).load(resId).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Returning false leaves the failure to Glide's normal handling, and the view
                // keeps its current background.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // The background is set through view.post so it runs on the UI thread.
                view.post(() -> view.setBackground(drawable));
                return false;
            }

        }).into(width, height);
    }
}
