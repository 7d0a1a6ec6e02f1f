/*
 * Skin deployer that resolves a drawable skin attribute and sets it as a TextView's end-side
 * compound drawable, sized to the drawable's intrinsic bounds.
 */
package com.rensanex.t.is10.theme.deployer;

import android.view.View;
import android.widget.TextView;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

public class TextDrawableResDeployer implements ISkinResDeployer {
    // 更改TextView右侧图片的图片的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {
        // Passing null for start, top and bottom clears any drawables already in those positions
        // instead of keeping them.
        if (view instanceof TextView && "drawable".equals(skinAttr.attrValueTypeName)) {
            ((TextView)view).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, iSkinResourceManager.getDrawable(skinAttr.attrValueRefId, true), null);
        }
    }
}
