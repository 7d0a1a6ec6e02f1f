/*
 * Draws YUV video frames with OpenGL ES. update(width, height) picks vertex coordinates that fit
 * the video's aspect into the fixed screen size and sizes the Y, U and V buffers. update(bytes,
 * width, height) fills those buffers and requests a render, and onDrawFrame on the GL thread
 * uploads them as textures and draws them. The buffers and the video size are shared between
 * threads under the renderer's own lock.
 */
package com.rensanex.pjsip.view.gl;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.util.Log;

import com.rensanex.general.face_recognition.view.FaceGLProgram;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class SipFaceGLRenderer implements GLSurfaceView.Renderer {
	private final String TAG = "FaceGLRenderer";

	private FaceGLProgram prog = new FaceGLProgram(0);
	private GLSurfaceView mTargetSurface;

	/**
	 * Size the planes were last allocated for; both start at 0, so the first valid size always
	 * allocates.
	 */
	private int mVideoWidth, mVideoHeight;
	private int mScreenWidth, mScreenHeight;

	private ByteBuffer yPlane;
	private ByteBuffer uPlane;
	private ByteBuffer vPlane;

	public SipFaceGLRenderer(GLSurfaceView surface, int screenWidth, int screenHeight) {
		mTargetSurface = surface;
		mScreenWidth = screenWidth;
		mScreenHeight = screenHeight;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		Log.d(TAG, "FaceGLRenderer :: onSurfaceCreated");
		if(!prog.isProgramBuilt()) {
			prog.buildProgram();
			Log.d(TAG, "FaceGLRenderer :: buildProgram done");
		}
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		Log.d(TAG, "FaceGLRenderer :: onSurfaceChanged");
		GLES20.glViewport(0, 0, width, height);

	}

	@Override
	public void onDrawFrame(GL10 gl) {
		// This is the same lock both update methods use, so the GL thread never reads planes while
		// they are being replaced or filled. Nothing is drawn until the first size update
		// allocates them.
		synchronized(this) {
			if(yPlane != null) {
				// The puts leave each buffer's position at its end, so rewind to let the upload
				// read from the first byte.
				yPlane.position(0);
				uPlane.position(0);
				vPlane.position(0);

				prog.buildTextures(yPlane, uPlane, vPlane, mVideoWidth, mVideoHeight);
				GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
				GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
				prog.drawFrame();

			}
		}
	}

	private void msurfaceChangeing(final int h, final int w) {
		if (mScreenWidth > 0 && mScreenHeight > 0) {
			float screenRatio = mScreenHeight * 1.0f / mScreenWidth;
			float pictureRatio = w * 1.0f / h;
			if (screenRatio == pictureRatio) {
				prog.createBuffers(FaceGLProgram.squareVertices);
			} else if (screenRatio < pictureRatio) {
				float rate = screenRatio / pictureRatio;
				prog.createBuffers(new float[]{-rate, -1, rate, -1, -rate, 1, rate, 1});
			} else {
				float rate = pictureRatio / screenRatio;
				prog.createBuffers(new float[]{-1, -rate, 1, -rate, -1, rate, 1, rate});
			}
		}
	}

	/**
	 * 这个方法用于计算视频播放相对屏幕的位置， 传入视频的宽高，然后根据相对屏幕的大小创建对应缩放大小的顶点坐标数组，来创建顶点缓冲区
	 * @param videoWidth video width
	 * @param videoHeight video height
	 */
	public void update(int videoWidth, int videoHeight) {
		Log.d(TAG,"Update: width="+videoWidth + " height="+videoHeight);
		if(videoWidth <= 0 || videoHeight <= 0) {
			return;
		}

		// A 640x480 screen gives a ratio of 0.75. A 480x640 video gives 1.333, so rate = 0.5625
		// and the quad spans x ±0.5625 at full height. A 1280x480 video gives 0.375, so rate = 0.5
		// and y spans ±0.5.
		if (mScreenWidth > 0 && mScreenHeight > 0) {
			float screenRatio = mScreenHeight * 1.0f / mScreenWidth;
			float pictureRatio = videoHeight * 1.0f / videoWidth;
			if (screenRatio == pictureRatio) {
				prog.createBuffers(FaceGLProgram.squareVertices);
			} else if (screenRatio < pictureRatio) {
				float rate = screenRatio / pictureRatio;
				prog.createBuffers(new float[]{-rate, -1, rate, -1, -rate, 1, rate, 1});
			} else {
				float rate = pictureRatio / screenRatio;
				prog.createBuffers(new float[]{-1, -rate, 1, -rate, -1, rate, 1, rate});
			}
		}
		if(videoWidth != mVideoWidth || videoHeight != mVideoHeight) {
			// For 640x480 this is 307200 luma bytes and 76800 bytes for each chroma plane.
			int yarraySize = videoWidth*videoHeight;
			int uvarraySize = yarraySize/4;
			synchronized(this) {
				mVideoWidth = videoWidth;
				mVideoHeight = videoHeight;
				yPlane = ByteBuffer.allocate(yarraySize);
				uPlane = ByteBuffer.allocate(uvarraySize);
				vPlane = ByteBuffer.allocate(uvarraySize);
			}
		}

	}

	/**
	 * 把一帧 yuv 数据拷贝到 y、u、v 平面，然后执行requestRender()
	 * 去发出一个渲染信号，开始渲染画面
	 * @param yRawSrc yuv 数据
	 * @param w 视频宽
	 * @param h 视频高
	 */
	public void update(byte[] yRawSrc, int w, int h) {
		//get value and set it to y u v
		synchronized(this) {
			//read y plane
			int ylen = w*h;
			// The planes must already be sized for w and h by update(width, height), and yRawSrc
			// must hold at least w*h*3/2 bytes.
			yPlane.clear();
			uPlane.clear();
			vPlane.clear();
			yPlane.put(yRawSrc, 0, ylen);

			//read u plane and v plane
			byte[] uDataArray = new byte[ylen/4];
			byte[] vDataArray = new byte[ylen/4];

			// Chroma follows the luma as interleaved pairs: even offsets go to V and odd ones to
			// U.
			for(int i=0; i<ylen/4; i++)
			{
				vDataArray[i] = yRawSrc[ylen + 2*i];
				uDataArray[i] = yRawSrc[ylen + 2*i+1];
			}
			uPlane.put(uDataArray);
			vPlane.put(vDataArray);
		}

		mTargetSurface.requestRender();
	}
}
