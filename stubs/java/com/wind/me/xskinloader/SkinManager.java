// Stand-in replacement of XSkinLoader's SkinManager (JitPack only, not served on Maven Central):
// loads a skin package (an APK holding resources under the app's resource names) and resolves
// colors and drawables from it by name, falling back to the app's own; re-applies the skin to the
// views the inflater factory recorded.
package com.wind.me.xskinloader;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.wind.me.xskinloader.entity.SkinAttr;
import com.wind.me.xskinloader.skinInterface.ISkinResourceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class SkinManager implements ISkinResourceManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private Context appContext;
    private Resources skinResources;
    private String skinPackage;
    private final Map<View, List<SkinAttr>> skinViews = new WeakHashMap<>();

    private SkinManager() {
    }

    public static SkinManager get() {
        return INSTANCE;
    }

    void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    synchronized void addSkinView(View view, List<SkinAttr> attrs) {
        skinViews.put(view, attrs);
        if (skinResources != null) {
            apply(view, attrs);
        }
    }

    /** Loads the skin package at path; true when its resources are in use. */
    public boolean loadSkin(String path) {
        if (appContext == null || path == null || !new File(path).isFile()) {
            return false;
        }
        try {
            PackageInfo info = appContext.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) {
                return false;
            }
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, path);
            Resources app = appContext.getResources();
            skinResources = new Resources(assets, app.getDisplayMetrics(), app.getConfiguration());
            skinPackage = info.packageName;
        } catch (ReflectiveOperationException | RuntimeException e) {
            return false;
        }
        applyAll();
        return true;
    }

    public void restoreToDefaultSkin() {
        skinResources = null;
        skinPackage = null;
        applyAll();
    }

    private synchronized void applyAll() {
        for (Map.Entry<View, List<SkinAttr>> e : new ArrayList<>(skinViews.entrySet())) {
            apply(e.getKey(), e.getValue());
        }
    }

    private void apply(View view, List<SkinAttr> attrs) {
        if (view == null) {
            return;
        }
        for (SkinAttr attr : attrs) {
            SkinResDeployerFactory.deploy(view, attr);
        }
    }

    /** The id in the skin package of the app resource resId, or 0. */
    private int skinId(Resources app, int resId) {
        if (skinResources == null) {
            return 0;
        }
        try {
            return skinResources.getIdentifier(app.getResourceEntryName(resId), app.getResourceTypeName(resId), skinPackage);
        } catch (Resources.NotFoundException e) {
            return 0;
        }
    }

    public int getColor(Context context, int resId) {
        int id = skinId(context.getResources(), resId);
        return id != 0 ? skinResources.getColor(id, null) : context.getResources().getColor(resId, context.getTheme());
    }

    public Drawable getDrawable(Context context, int resId, boolean fromSkin) {
        int id = fromSkin ? skinId(context.getResources(), resId) : 0;
        return id != 0 ? skinResources.getDrawable(id, null) : context.getResources().getDrawable(resId, context.getTheme());
    }

    @Override
    public int getColor(int resId) {
        return getColor(appContext, resId);
    }

    @Override
    public Drawable getDrawable(int resId, boolean fromSkin) {
        return getDrawable(appContext, resId, fromSkin);
    }
}
