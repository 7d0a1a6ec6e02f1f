// Stand-in replacement of XSkinLoader's SkinResDeployerFactory (JitPack only, not served on Maven
// Central): the deployers by attribute name, with background, textColor and src built in.
package com.wind.me.xskinloader;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wind.me.xskinloader.skinInterface.ISkinResDeployer;

import java.util.HashMap;
import java.util.Map;

public final class SkinResDeployerFactory {

    private static final Map<String, ISkinResDeployer> DEPLOYERS = new HashMap<>();

    static {
        DEPLOYERS.put("background", (view, attr, rm) -> {
            if ("color".equals(attr.attrValueTypeName)) {
                view.setBackgroundColor(rm.getColor(attr.attrValueRefId));
            } else {
                view.setBackground(rm.getDrawable(attr.attrValueRefId, true));
            }
        });
        DEPLOYERS.put("textColor", (view, attr, rm) -> {
            if (view instanceof TextView && "color".equals(attr.attrValueTypeName)) {
                ((TextView) view).setTextColor(rm.getColor(attr.attrValueRefId));
            }
        });
        DEPLOYERS.put("src", (view, attr, rm) -> {
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(rm.getDrawable(attr.attrValueRefId, true));
            }
        });
    }

    private SkinResDeployerFactory() {
    }

    public static void registerDeployer(String attrName, ISkinResDeployer deployer) {
        if (attrName != null && deployer != null) {
            DEPLOYERS.put(attrName, deployer);
        }
    }

    public static ISkinResDeployer of(String attrName) {
        return DEPLOYERS.get(attrName);
    }

    static void deploy(View view, com.wind.me.xskinloader.entity.SkinAttr attr) {
        ISkinResDeployer deployer = DEPLOYERS.get(attr.attrName);
        if (deployer != null) {
            deployer.deploy(view, attr, SkinManager.get());
        }
    }
}
