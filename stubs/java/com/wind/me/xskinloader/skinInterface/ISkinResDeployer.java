// Stand-in replacement of XSkinLoader's ISkinResDeployer (JitPack only, not served on Maven
// Central): applies one skinnable attribute to a view.
package com.wind.me.xskinloader.skinInterface;

import android.view.View;

import com.wind.me.xskinloader.entity.SkinAttr;

public interface ISkinResDeployer {
    void deploy(View view, SkinAttr skinAttr, ISkinResourceManager resourceManager);
}
