/*
 * Hosts a view-binding layout in a system overlay window that floats above other apps. The
 * constructor reads the binding class from the subclass's generic superclass and builds default
 * layout params, and show uses the context stored by init. show and hide flip the shared isShowing
 * flag at once on the calling thread, then post the real WindowManager work to the main thread.
 * There the binding is inflated by reflection, handed to onViewCreated and added as the window's
 * root view. updatePosition edits the shared layout params and reposts them while the window is
 * showing.
 */
package com.rensanex.t.is10.security.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import androidx.viewbinding.ViewBinding;

import com.rensanex.t.is10.util.LogUtil;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 悬浮窗
 */
public abstract class BaseFloatingWindow<T extends ViewBinding> {

    private static final String TAG = "BaseFloatingWindow";
    /** The Window manager. */
    private WindowManager windowManager;
    /** The Layout params. */
    protected WindowManager.LayoutParams layoutParams;

    /** The Binding. */
    private T binding;

    /** The Application context. */
    protected Context appContext;

    /** The Root. */
    private View rootView;

    /** Is Showing Overlay Window. */
    private final AtomicBoolean isShowing = new AtomicBoolean(false);

    /**
     * Set in the constructor from the direct superclass of the runtime class only, so the binding
     * type must be the first type argument given there, or this stays null.
     */
    private Class<T> bindingClass;

    protected BaseFloatingWindow() {
        /* 初始化LayoutParams对象 ，也可在子类中重新创建*/
        layoutParams = createDefaultLayoutParams();

        // For MicStatusGlobalFloatWindow this yields
        // BaseFloatingWindow<MicStatusGlobalFloatWindowBinding>, so types[0] is the generated
        // binding class.
        Type superClass = getClass().getGenericSuperclass();

        if (superClass instanceof ParameterizedType) {
            Type[] types = ((ParameterizedType) superClass).getActualTypeArguments();
            if (types.length > 0) {
                bindingClass = (Class<T>) types[0];
            }
        }
    }

    /**
     * onViewCreated
     * 子类实现该方法，并在此方法中获取根布局，以及操作其中的组件。
     */
    protected abstract void onViewCreated(T binding);

    /** mainHandler 主线程Handler*/
    private Handler mainHandler;

    /**
     * Created lazily and reused, so the tasks posted by show, hide and updateViewLayout all go to
     * the main looper's queue in the order they were posted.
     */
    protected Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public BaseFloatingWindow<T> init(Context appContext) {
        // Only the application context is kept, so the window holds no reference to a calling
        // activity.
        this.appContext = appContext.getApplicationContext();
        return this;
    }

    /**
     * Calls the binding class's static inflate(LayoutInflater) by reflection, with a null receiver
     * because the method is static; any failure is logged and null is returned.
     */
    private T createBinding(LayoutInflater layoutInflater) {
        T binding = null;
        try {
            Method inflateMethod = bindingClass.getMethod("inflate", LayoutInflater.class);
            binding = (T) inflateMethod.invoke(null, layoutInflater);
        } catch (Exception e) {
            LogUtil.w(TAG, "createBinding: fail " + e);
        }
        return binding;
    }

    /**
     * 显示窗口
     */
    public void show() {
        // getAndSet makes the check and the claim one atomic step, so two quick calls post only
        // one attach task.
        if (isShowing.getAndSet(true)) {
            return;
        }
        // Inflating and adding the view is posted to the main thread, so show may be called from
        // any thread.
        getMainHandler().post(() -> {
            try {
                windowManager = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
                if (windowManager == null) {
                    return;
                }
                /* Determine whether there are permissions */
                if (!Settings.canDrawOverlays(appContext)) {
                    LogUtil.w(TAG, "没有悬浮窗权限");
                    isShowing.set(false);
                    return;
                }
                // A new binding is inflated on each show, since hide drops the previous one.
                binding = createBinding(LayoutInflater.from(appContext));
                if (binding == null) {
                    return;
                }
                attachViewToWindow();
            } catch (Exception e) {
                isShowing.set(false);
                LogUtil.w(TAG, "getSystemService: fail " + e);
            }
        });
    }

    /**
     * 添加根布局
     */
    private void attachViewToWindow() {
        // Order matters: rootView is read first, then the subclass sets up the binding, and only
        // then is the view added, so the changes made in onViewCreated are in place when the
        // window appears.
        try {
            Method getRootMethod = bindingClass.getMethod("getRoot", null);
            rootView = (View) getRootMethod.invoke(binding, null);
            // 子类实现
            onViewCreated(binding);
            windowManager.addView(rootView, layoutParams);
        } catch (Exception e) {
            LogUtil.w(TAG, "getMethod: fail " + e);
        }
    }

    /**
     * layoutParams参数初始化
     */
    protected WindowManager.LayoutParams createDefaultLayoutParams() {
        // Wrap-content size with START|TOP gravity, so layoutParams.x and y are offsets from the
        // top-left corner.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // Android O and later take TYPE_APPLICATION_OVERLAY for app overlays; older versions use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParams.format = PixelFormat.TRANSPARENT;
        // NOT_FOCUSABLE lets key input go to the windows behind; LAYOUT_NO_LIMITS lets the window
        // extend past the screen edges.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.START | Gravity.TOP;
        return layoutParams;
    }

    /**
     * hide
     */
    public void hide() {
        // Returns unless the window was marked showing, and clears the flag at once so
        // updateViewLayout stops posting layout updates.
        if (!isShowing.getAndSet(false)) {
            return;
        }
        getMainHandler().post(() -> {
            try {
                if (windowManager != null && rootView != null) {
                    windowManager.removeView(rootView);
                }
            } catch (Exception e) {
                LogUtil.w(TAG, "hide: fail " + e);
            } finally {
                // References are dropped in finally even when removeView throws, so the next show
                // starts from a new binding.
                binding = null;
                rootView = null;
            }
        });
    }

    /**
     * update
     */
    public void updatePosition(int xCoordinate, int yCoordinate) {
        // The coordinates are stored even while hidden, so they take effect on the next addView.
        layoutParams.x = xCoordinate;
        layoutParams.y = yCoordinate;
        updateViewLayout();
    }

    /**
     * Update view layout
     */
    protected void updateViewLayout() {
        // Checked before posting and again inside the task, since a posted hide may clear rootView
        // between the two.
        if (isShowing.get() && rootView != null) {
            getMainHandler().post(() -> {
                try {
                    if (windowManager != null && rootView != null) {
                        windowManager.updateViewLayout(rootView, layoutParams);
                    }
                } catch (Exception e) {
                    LogUtil.w(TAG, "updateViewLayout: fail " + e);
                }
            });
        }
    }

    /**
     * Is showing boolean
     */
    @SuppressWarnings("unused")
    public boolean isShowing() {
        return isShowing.get();
    }
}
