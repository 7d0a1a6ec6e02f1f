/*
 * Skin deployer that resolves a drawable skin attribute through the resource manager and installs
 * it as a Switch's track. A view that is not a Switch, or an attribute that is not a drawable, is
 * left untouched.
 */
package com.rensanex.t.is10.theme.deployer;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Switch;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

public class SwitchTrackResDeployer  implements ISkinResDeployer {
    // 更改switch轨道的图片的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {
        if (view instanceof Switch && "drawable".equals(skinAttr.attrValueTypeName)) {
            Drawable drawable = iSkinResourceManager.getDrawable(skinAttr.attrValueRefId, true);
            ((Switch)view).setTrackDrawable(drawable);
        }
    }
}
