/*
 * Hosts a GLSurfaceView with a SipFaceGLRenderer and feeds it SipFaceVideoBean frames, resizing
 * the renderer only when a frame's size differs from the previous one.
 */
package com.rensanex.pjsip.view.gl;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;

public class SipFaceGLSurfaceView extends GLSurfaceView {

	private final static String TAG = "FaceGLSurfaceView";

	private SipFaceGLRenderer sipFaceGLRenderer = null;

	private Context mContext;

	private int mVideoWidth = 0, mVideoHeight = 0;

	public SipFaceGLSurfaceView(Context context) {
		this(context, null);
	}

	public SipFaceGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		Log.d(TAG, "FaceGLSurfaceView: "+ getMeasuredWidth()+","+getMeasuredHeight());
		// A fixed 640x480 serves as the screen size for the aspect calculation, not the view's
		// measured size.
		sipFaceGLRenderer = new SipFaceGLRenderer(this, 640, 480);
		setEGLContextClientVersion(2);
		setRenderer(sipFaceGLRenderer);
		// Frames are drawn only when the renderer calls requestRender after copying a frame.
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	public void refreshView(SipFaceVideoBean bean){
		if(mVideoWidth!=bean.width || mVideoHeight!=bean.height){
			sipFaceGLRenderer.update(bean.width, bean.height);
			mVideoWidth = bean.width;
			mVideoHeight = bean.height;
		}
		sipFaceGLRenderer.update(bean.data, bean.width, bean.height);
	}
	
	public static boolean detectOpenGLES20(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ConfigurationInfo info = am.getDeviceConfigurationInfo();
		Log.d(TAG, "OpenGL version:"+info.reqGlEsVersion);
		// reqGlEsVersion holds the major version in its upper 16 bits, so 0x20000 means 2.0.
		return (info.reqGlEsVersion >= 0x20000);
	}

}
