/*
 * Skin deployer that resolves one color skin attribute and applies it to both the normal and the
 * selected text of a WheelView, so a single skin entry recolors all item text.
 */
package com.rensanex.t.is10.theme.deployer;

import android.view.View;

import com.github.gzuliyujiang.wheelview.widget.WheelView;
import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

/**
 * wheelview textSelectColor textColor
 */
public class WheelViewTextColorDeployer implements ISkinResDeployer {

    // 更改WheelView字体的颜色的皮肤
    @Override
    public void deploy(View view, SkinAttr skinAttr, ISkinResourceManager iSkinResourceManager) {
        if ("color".equals(skinAttr.attrValueTypeName)) {
            WheelView wheelView = (WheelView) view;
            // Both setters receive the color looked up from the same reference id, so after a skin
            // change selected items no longer differ in text color.
            wheelView.setTextColor(iSkinResourceManager.getColor(skinAttr.attrValueRefId));
            wheelView.setSelectedTextColor(iSkinResourceManager.getColor(skinAttr.attrValueRefId));
        }
    }
}
