/*
 * Drives skin switching on top of xskinloader. The static block registers deployers for custom
 * attributes, and initFactory once installs the inflater factory, a main-looper handler and the
 * four-item theme list. updateThemePosition saves the theme index, copies the .skin asset into the
 * cache directory on a pool thread, then messages the handler. The handler loads the skin and
 * posts an EventBus change event. mHandler, usedThemes and themeList are shared static state
 * created by initFactory, so it must run before initSaveTheme, updateThemePosition or
 * resetDefaultTheme.
 */
package com.rensanex.t.is10.theme;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.R;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.common.Constants;
import com.rensanex.t.is10.theme.deployer.LoopCenterColorDeployer;
import com.rensanex.t.is10.theme.deployer.LoopOuterColorDeployer;
import com.rensanex.t.is10.theme.deployer.SwitchTrackResDeployer;
import com.rensanex.t.is10.theme.deployer.TextDrawableResDeployer;
import com.rensanex.t.is10.theme.deployer.ThumbResDeployer;
import com.rensanex.t.is10.theme.deployer.WheelViewIndicatorColor;
import com.rensanex.t.is10.theme.deployer.WheelViewTextColorDeployer;
import com.rensanex.t.is10.util.ThreadPoolManager;
import com.wind.me.xskinloader.SkinInflaterFactory;
import com.wind.me.xskinloader.SkinManager;
import com.wind.me.xskinloader.SkinResDeployerFactory;
import com.wind.me.xskinloader.util.AssetFileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 主题管理
 */
public class ThemeManager {

    private static String TAG = "ThemeManager";

    public ThemeManager() {

    }

    /**
     * Attribute names used as keys when registering the custom deployers in the static block.
     */
    public static final String DRAWABLE_END = "drawableEnd";
    public static final String THUMB = "thumb";
    public static final String TRACK = "track";
    private static final String LOOP_CENTER_COLOR = "awv_centerTextColor";
    private static final String LOOP_OUTER_COLOR = "awv_outerTextColor";

    public static final String WHEEL_INDICATOR_COLOR = "wheel_indicatorColor";
    public static final String WHEEL_ITEM_TEXT_COLOR = "wheel_itemTextColor";

    private static final int WHAT_UPDATE_THEME = 1;
    private static final int WHAT_RESTORE_DEFAULT_THEME = 2;

    /**
     * Bound to the main looper in initFactory; it stays null until then.
     */
    private static Handler mHandler;

    /**
     * Names of skins copied into the cache during this process. Because it starts empty each
     * process, the first request for a theme recopies the asset even if the cached file exists.
     */
    private static List<String> usedThemes;

    private static boolean isInitTheme;
    /**
     * List order (Light, Teal, Dark, Blue) matches Theme indexes 0–3, so a saved index doubles as
     * a list position.
     */
    private static List<ThemeItemConfig> themeList;

    static {
        SkinResDeployerFactory.registerDeployer(DRAWABLE_END, new TextDrawableResDeployer());
        SkinResDeployerFactory.registerDeployer(THUMB, new ThumbResDeployer());
        SkinResDeployerFactory.registerDeployer(TRACK, new SwitchTrackResDeployer());
        SkinResDeployerFactory.registerDeployer(LOOP_CENTER_COLOR, new LoopCenterColorDeployer());
        SkinResDeployerFactory.registerDeployer(LOOP_OUTER_COLOR, new LoopOuterColorDeployer());

        SkinResDeployerFactory.registerDeployer(WHEEL_INDICATOR_COLOR, new WheelViewIndicatorColor());
        SkinResDeployerFactory.registerDeployer(WHEEL_ITEM_TEXT_COLOR, new WheelViewTextColorDeployer());
    }

    /**
     * @param app 初始化皮肤主题框架
     */
    public static void initFactory(Application app) {
        // The flag makes repeated calls no-ops, so the factory and list are set up once per
        // process.
        if (isInitTheme) {
            return;
        }
        isInitTheme = true;
        synchronized (ThemeManager.class) {
            SkinInflaterFactory.setFactory(LayoutInflater.from(app));
            if (mHandler == null) {
                // updateThemePosition runs on a pool thread. Routing through a main-looper handler
                // makes skin loading and the EventBus post happen on the UI thread.
                mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
                    @Override
                    public boolean handleMessage(Message msg) {
                        switch (msg.what) {
                            case WHAT_UPDATE_THEME:
                                // msg.obj is the absolute cache path built in updateThemePosition.
                                // The change event is posted only when loading succeeds.
                                boolean isSuccess = SkinManager.get().loadSkin((String) msg.obj);
                                if (isSuccess) {
                                    EventBus.getDefault().post(new EventBusBean("EVENT_CHANGE_THEME"));
                                }
                                break;
                            case WHAT_RESTORE_DEFAULT_THEME:
                                SkinManager.get().restoreToDefaultSkin();
                                break;
                            default:
                                break;
                        }
                        return false;
                    }
                });
            }
            if (usedThemes == null) {
                usedThemes = new ArrayList<>();
            }
            if (themeList == null || themeList.isEmpty()) {
                if (themeList == null) {
                    themeList = new ArrayList<>();
                }
                themeList.add(new ThemeItemConfig("Light", Theme.THEME1));
                themeList.add(new ThemeItemConfig("Teal", Theme.THEME2));
                themeList.add(new ThemeItemConfig("Dark", Theme.THEME3));
                themeList.add(new ThemeItemConfig("Blue", Theme.THEME4));
            }
        }
    }

    /**
     * Reapplies the saved theme at startup; for example, a saved 2 selects Dark (THEME3). An empty
     * list or an index past the end falls back to THEME1.
     */
    public static void initSaveTheme(Context context) {
        int index = getCurThemePosition();
        Theme type = Theme.THEME1;
        if (themeList != null && !themeList.isEmpty() && index < themeList.size()) {
            type = themeList.get(index).getType();
        }
        updateThemePosition(context, type);
    }

    /**
     * 获取当前主题的标题名称
     * @return
     */
    public static String getThemeTitle(Context context){
        String[] titles = context.getResources().getStringArray(R.array.set_theme_titles);

        int index = getCurThemePosition();
        // An index with no matching title yields an empty string rather than an exception.
        if (index >= titles.length) {
            return "";
        }
        return titles[index];
    }

    /**
     * 根据标题数组，获取对应position上主题的标题名称
     * @param position
     * @return
     */
    public static String getPositionThemeTitle(Context context, int position){
        String[] titles = context.getResources().getStringArray(R.array.set_theme_titles);

        if (position >= titles.length) {
            return "";
        }
        return titles[position];
    }

    /**
     * Defaults to 0, so a fresh install resolves to THEME1.
     */
    public static int getCurThemePosition() {
        //这里使用这种方法来记录当前使用主题，也可自行替换为缓存工具进行保存
        return SharedPreferencesTool.getInt(Constants.SET_THEME_POSITION, 0);
    }

    /**
     * 替换皮肤
     * @param context
     */
    public static void updateThemePosition(final Context context, final Theme theme) {
        if (theme == null) {
            return;
        }
        ThreadPoolManager.getInstance().executeRunable(new Runnable() {
            @Override
            public void run() {
                //这里使用这种方法来记录当前使用主题，也可自行替换为缓存工具进行保存
                SharedPreferencesTool.putInt(Constants.SET_THEME_POSITION, theme.getIndex());
                // None of the four Theme constants has an empty name, so this branch is reached
                // only if a constant with an empty name is added.
                if (TextUtils.isEmpty(theme.getPath())) {
                    mHandler.sendEmptyMessage(WHAT_RESTORE_DEFAULT_THEME);
                    return;
                }
                Context appContext = context.getApplicationContext();
                // For example, THEME1 resolves to <cacheDir>/theme/lib_a_theme.skin.
                String dest = appContext.getCacheDir().getAbsolutePath() + File.separator + theme.getPath();
                File file = new File(dest);
                boolean isCopy = file.exists();
                // Copies when the file is missing or this theme has not been copied in this
                // process. Remove-then-add keeps one entry per name.
                if (!file.exists() || !usedThemes.contains(theme.getName())) {
                    isCopy = AssetFileUtils.copyAssetFile(appContext, theme.getPath(), file.getParentFile().getAbsolutePath(), file.getName());
                    if (isCopy) {
                        usedThemes.remove(theme.getName());
                        usedThemes.add(theme.getName());
                    }
                }
                LogUtil.e(TAG, "skin save path:" + dest + ",copyAssetFile:" + isCopy);
                // The load message is sent only when the skin file is known to be present. A
                // failed copy leaves the current skin unchanged.
                if (isCopy) {
                    Message msg = Message.obtain();
                    msg.what = WHAT_UPDATE_THEME;
                    msg.obj = dest;
                    mHandler.sendMessage(msg);
                }
            }
        });
    }

    /**
     * Same save-and-copy steps as updateThemePosition, but no handler message is sent. The saved
     * position and cached file are updated while the applied skin stays as it is.
     */
    private static void restoreFactoryTheme(final Context context, final Theme theme) {
        if (theme == null) {
            return;
        }
        ThreadPoolManager.getInstance().executeRunable(new Runnable() {
            @Override
            public void run() {
                //这里使用这种方法来记录当前使用主题，也可自行替换为缓存工具进行保存
                SharedPreferencesTool.putInt(Constants.SET_THEME_POSITION, theme.getIndex());
                if (TextUtils.isEmpty(theme.getPath())) {
                    return;
                }
                Context appContext = context.getApplicationContext();
                String dest = appContext.getCacheDir().getAbsolutePath() + File.separator + theme.getPath();
                File file = new File(dest);
                boolean isCopy = file.exists();
                if (!file.exists() || !usedThemes.contains(theme.getName())) {
                    isCopy = AssetFileUtils.copyAssetFile(appContext, theme.getPath(), file.getParentFile().getAbsolutePath(), file.getName());
                    if (isCopy) {
                        usedThemes.remove(theme.getName());
                        usedThemes.add(theme.getName());
                    }
                }
                LogUtil.e(TAG, "skin save path:" + dest + ",copyAssetFile:" + isCopy);
            }
        });
    }

    /**
     * Returns without doing anything when the application context is not yet available.
     */
    public static void resetDefaultTheme() {
        Context appContext = MyApp.getAppContext();
        if (appContext == null) {
            return;
        }
        // Deletes every cached skin file, which forces the next selection of any theme to copy its
        // asset again.
        if (themeList != null && !themeList.isEmpty()) {
            for (ThemeItemConfig theme : themeList) {
                String dest = appContext.getCacheDir().getAbsolutePath() + File.separator + theme.getType().getPath();
                LogUtil.e(TAG, "skin save path:" + dest);
                File file = new File(dest);
                if (file.exists()) {
                    file.delete();
                }
            }
        }
        // Records THEME1 (index 0) and recopies its file without reloading the skin now.
        restoreFactoryTheme(appContext, Theme.THEME1);
    }

    /**
     * Returns the shared list object itself, so changes made by a caller also change the manager's
     * list.
     */
    public static List<ThemeItemConfig> getThemeList() {
        return themeList;
    }
}
