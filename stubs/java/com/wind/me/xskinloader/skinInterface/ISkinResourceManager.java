// Stand-in replacement of XSkinLoader's ISkinResourceManager (JitPack only, not served on Maven
// Central): resolves an app resource id to the loaded skin's resource of the same name.
package com.wind.me.xskinloader.skinInterface;

import android.graphics.drawable.Drawable;

public interface ISkinResourceManager {
    int getColor(int resId);

    Drawable getDrawable(int resId, boolean fromSkin);
}
