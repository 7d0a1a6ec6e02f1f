/*
 * Skin deployer that handles color skin attributes by looking up the color through the skin
 * resource manager and applying it as the LoopView's selected-item text color.
 */
package com.rensanex.t.is10.theme.deployer;

import android.view.View;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

import loopview.LoopView;

public class LoopCenterColorDeployer implements ISkinResDeployer {
    // 更改LoopView选中项字体的颜色的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {
        // Any other resource type is ignored, so a drawable reference leaves the view unchanged.
        if ("color".equals(skinAttr.attrValueTypeName)) {
            ((LoopView)view).setCenterTextColor(iSkinResourceManager.getColor(skinAttr.attrValueRefId));
        }
    }
}
