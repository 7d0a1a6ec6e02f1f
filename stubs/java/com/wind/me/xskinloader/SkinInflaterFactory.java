// Stand-in replacement of XSkinLoader's SkinInflaterFactory (JitPack only, not served on Maven
// Central): a LayoutInflater factory that creates the views, records their attributes that refer
// to a color or drawable and that a deployer handles, and applies the loaded skin to them.
package com.wind.me.xskinloader;

import android.content.Context;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.wind.me.xskinloader.entity.SkinAttr;

import java.util.ArrayList;
import java.util.List;

public class SkinInflaterFactory implements LayoutInflater.Factory2 {

    private static final String[] PREFIXES = {"android.widget.", "android.view.", "android.webkit."};
    private final LayoutInflater inflater;

    private SkinInflaterFactory(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public static void setFactory(LayoutInflater inflater) {
        SkinManager.get().init(inflater.getContext());
        if (inflater.getFactory2() == null && inflater.getFactory() == null) {
            inflater.setFactory2(new SkinInflaterFactory(inflater));
        }
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        View view = createView(name, context, attrs);
        if (view != null) {
            List<SkinAttr> skinAttrs = new ArrayList<>();
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String attrName = attrs.getAttributeName(i);
                String value = attrs.getAttributeValue(i);
                if (SkinResDeployerFactory.of(attrName) == null || value == null || !value.startsWith("@")) {
                    continue;
                }
                try {
                    int id = Integer.parseInt(value.substring(1));
                    String type = context.getResources().getResourceTypeName(id);
                    if ("color".equals(type) || "drawable".equals(type) || "mipmap".equals(type)) {
                        skinAttrs.add(new SkinAttr(attrName, id, context.getResources().getResourceEntryName(id), type));
                    }
                } catch (RuntimeException ignored) {
                    // not a resource reference
                }
            }
            if (!skinAttrs.isEmpty()) {
                SkinManager.get().addSkinView(view, skinAttrs);
            }
        }
        return view;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return onCreateView(null, name, context, attrs);
    }

    private View createView(String name, Context context, AttributeSet attrs) {
        LayoutInflater li = inflater.cloneInContext(context);
        try {
            if (name.indexOf('.') != -1) {
                return li.createView(name, null, attrs);
            }
            for (String prefix : PREFIXES) {
                try {
                    return li.createView(name, prefix, attrs);
                } catch (ClassNotFoundException | InflateException ignored) {
                    // try the next package
                }
            }
        } catch (ClassNotFoundException | InflateException ignored) {
            // the inflater's own path creates it
        }
        return null;
    }
}
