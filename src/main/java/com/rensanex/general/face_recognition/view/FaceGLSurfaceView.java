/*
 * Hosts an OpenGL ES 2.0 surface that redraws only on request, passing each FaceVideoBean to a
 * FaceGLRenderer. When the frame size changes it resizes the renderer first, then copies the frame
 * data and requests a render. Only the two-argument constructor creates and attaches the renderer.
 */
package com.rensanex.general.face_recognition.view;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import com.rensanex.general.toolutil.LogUtil;

/**
 * 视频渲染Surface
 */
public class FaceGLSurfaceView extends GLSurfaceView {
    private static final String TAG = "FaceGLSurfaceView";
    private Context mContext;
    private FaceGLRenderer   faceGLRenderer=null;//OpenGl render
    /**
     * Last size sent to the renderer; starting at 0 makes the first frame always trigger the
     * resize.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;

    public FaceGLSurfaceView(Context context) {
        super(context);
    }

    public FaceGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;

        // Logged before any measure pass; the renderer below gets a fixed 720x576 target for
        // aspect fitting, not the view's size.
        LogUtil.d(TAG, "FaceGLSurfaceView: " + this.getMeasuredWidth() +","+ getMeasuredHeight());

        faceGLRenderer = new FaceGLRenderer(this, 720, 576);
        //设置一个GLSurfaceView需要的OpenGL ES版本，默认值是1.0。
        // 若应用需要使用OpenGL ES 2.0,必须设置EGL上下文的OpenGL ES版本。
        this.setEGLContextClientVersion(2);
        //为GLSurfaceView设置Renderer。
        this.setRenderer(faceGLRenderer);
        //设置渲染模式(主动渲染or被动渲染)
        //设置RENDERMODE_CONTINUOUSLY, GLSurfaceView会自动不停的调用反复刷新画面
        //设置RENDERMODE_WHEN_DIRTY则你可以通过调用requestRender()去更新画面
        this.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    /**
     * 更新渲染
     * @param faceVideoBean FaceVideoBean
     */
    public void refreshView(FaceVideoBean faceVideoBean){
        // Resizing first makes sure the planes exist and match before the data update copies into
        // them.
        if((mVideoWidth != faceVideoBean.width) || (mVideoHeight!=faceVideoBean.height)){
            faceGLRenderer.update(faceVideoBean.width, faceVideoBean.height);
            mVideoWidth = faceVideoBean.width;
            mVideoHeight = faceVideoBean.height;
        }
        faceGLRenderer.update(faceVideoBean.data, faceVideoBean.width, faceVideoBean.height);
    }


    /**
     * 检测当前设备是否支持OPENGL ES 2.0
     * @param context Context
     * @return boolean
     */
    public static boolean detectOpenGLES20(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        LogUtil.d(TAG,"OpenGL version:"+info.reqGlEsVersion);
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means 2.0, and
        // 3.0 (0x30000) also passes.
        return (info.reqGlEsVersion >= 0x20000);
    }

}
