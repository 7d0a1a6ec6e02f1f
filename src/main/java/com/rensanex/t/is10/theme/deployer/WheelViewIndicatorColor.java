/*
 * Skin deployer that resolves a color skin attribute and passes it to WheelView.setIndicatorColor.
 * Attributes of any other resource type are ignored.
 */
package com.rensanex.t.is10.theme.deployer;

import android.view.View;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

public class WheelViewIndicatorColor implements ISkinResDeployer {
    // 更改WheelView上下选中区域的颜色的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {

        // The view is cast without a type check, so this deployer must only be registered for
        // WheelView attributes.
        if ("color".equals(skinAttr.attrValueTypeName)) {
            ((WheelView)view).setIndicatorColor(iSkinResourceManager.getColor(skinAttr.attrValueRefId));
        }
    }
}
