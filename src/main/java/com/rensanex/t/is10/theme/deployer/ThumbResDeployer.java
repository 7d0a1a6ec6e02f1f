/*
 * Skin deployer that resolves a drawable skin attribute and installs it as the thumb of a Switch
 * or a SeekBar, picking the setter from the view's runtime type. Other views and non-drawable
 * attributes are ignored.
 */
package com.rensanex.t.is10.theme.deployer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

public class ThumbResDeployer implements ISkinResDeployer{
    // 更改Switch和SeekBar滑块指示器的颜色的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {
        // Switch and SeekBar are unrelated widget classes, and the branches are chained with
        // else-if, so at most one setter runs per call.
        if (view instanceof Switch && "drawable".equals(skinAttr.attrValueTypeName)) {
            Drawable drawable = iSkinResourceManager.getDrawable(skinAttr.attrValueRefId, true);
            ((Switch)view).setThumbDrawable(drawable);
        } else if (view instanceof SeekBar && "drawable".equals(skinAttr.attrValueTypeName)) {
            Drawable drawable = iSkinResourceManager.getDrawable(skinAttr.attrValueRefId, true);
            ((SeekBar)view).setThumb(drawable);
        }
    }
}
