/*
 * SurfaceView that captures its current content into a bitmap and fills itself with text or an
 * image. takePicture runs on a fresh thread and asks PixelCopy for the view's pixels, with the
 * result delivered on a private HandlerThread. It waits up to three seconds before reporting
 * through the registered callback. The refView variants build a bitmap sized to the measured view
 * and post a SipPlayerViewCleanGLHelp carrying it and the holder's surface to the UI thread. The
 * HandlerThread starts in the constructor and is stopped when the view leaves the window.
 */
package com.rensanex.pjsip.view.gltx;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.util.Log;
import android.view.PixelCopy;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class SipPlayerView extends SurfaceView {

	private final String TAG = SipPlayerView.class.getSimpleName();
	/**
	 * Set while a capture is in progress so a second takePicture call returns at once; it is reset
	 * in the capture's finally block.
	 */
	private final AtomicBoolean takingPicturing = new AtomicBoolean(false);
	/**
	 * Receives PixelCopy results, which cannot arrive on the capture thread because that thread
	 * blocks on the latch.
	 */
	private HandlerThread handlerThread=new HandlerThread("takePictureThread");
	private Handler takePictureHandle;
	private takePictureCallBack takePictureCallBack;

	public SipPlayerView(Context context) {
		super(context);
		initHandlerThread();
	}

	public SipPlayerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initHandlerThread();
	}

	private void initHandlerThread(){
		handlerThread.start();
		takePictureHandle=new Handler(handlerThread.getLooper());
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		releaseHandlerThread();
	}

	@Override
	public void onFinishTemporaryDetach() {
		super.onFinishTemporaryDetach();
	}

	/**
	 * Drops pending callbacks, lets the thread finish queued work and waits for it. Afterwards
	 * both fields are null, and nothing restarts the thread for this view.
	 */
	private void releaseHandlerThread(){
		if(takePictureHandle!=null){
			takePictureHandle.removeCallbacksAndMessages(null);
		}
		if(handlerThread!=null){
            handlerThread.quitSafely();
			try {
                handlerThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			handlerThread=null;
			takePictureHandle=null;
		}
	}


	public void takePicture() {
		if (takingPicturing.get()) {
			return;
		}
		takingPicturing.set(true);
		// Capture work runs on its own thread because it may block for up to three seconds on the
		// latch.
		new Thread(() -> {
			if (getWidth() <= 0 || getHeight() <= 0) {
				takingPicturing.set(false);
				if(takePictureCallBack!=null)
					takePictureCallBack.onFail(new Exception("view has no size"));
				return;
			}
			Bitmap pictureBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
			boolean copyPending = false;
			try {
				// PixelCopy needs API 26. Returning here still runs finally, which clears the flag
				// and recycles the bitmap.
				if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
					if(takePictureCallBack!=null){
						takePictureCallBack.onFail(new Exception("not supported take picture"));
					}
					return;
				}
				final CountDownLatch latch = new CountDownLatch(1);
				android.view.PixelCopy.request(SipPlayerView.this, pictureBitmap, result -> {
					if(takePictureCallBack==null){
						System.out.println("take picture callback is null");
						return;
					}
					switch (result){
						case android.view.PixelCopy.SUCCESS:
							// This bitmap is recycled in finally once the wait ends in time, so onSuccess
							// must finish using it, or copy it, before returning.
							takePictureCallBack.onSuccess(pictureBitmap);
							break;
						case android.view.PixelCopy.ERROR_SOURCE_NO_DATA:
							takePictureCallBack.onFail(new Exception("ERROR_SOURCE_NO_DATA"));
							break;
						case android.view.PixelCopy.ERROR_TIMEOUT:
							takePictureCallBack.onFail(new Exception("ERROR_TIMEOUT"));
							break;
						case android.view.PixelCopy.ERROR_DESTINATION_INVALID:
							takePictureCallBack.onFail(new Exception("ERROR_DESTINATION_INVALID"));
							break;
						case android.view.PixelCopy.ERROR_UNKNOWN:
							takePictureCallBack.onFail(new Exception("ERROR_UNKNOWN"));
							break;
						case android.view.PixelCopy.ERROR_SOURCE_INVALID:
							takePictureCallBack.onFail(new Exception("ERROR_SOURCE_INVALID"));
							break;
					}
					System.out.println("take picture result: " + result);
					latch.countDown();
				}, takePictureHandle);
				// Waits for the listener to count down. On timeout the copy may still write into
				// the bitmap later, so copyPending keeps finally from recycling it.
				final boolean result = latch.await(3, TimeUnit.SECONDS);	//阻塞线程
				if(!result){
					copyPending = true;
					if(takePictureCallBack!=null)
						takePictureCallBack.onFail(new Exception("timed out"));
				}
			} catch (Exception e) {
				e.printStackTrace();
				if(takePictureCallBack!=null)
					takePictureCallBack.onFail(e);
			}finally {
				takingPicturing.set(false);
				if(!copyPending && !pictureBitmap.isRecycled()){
					pictureBitmap.recycle();
				}
			}
		}).start();
	}

	public void setTakePictureCallBack(takePictureCallBack takePictureCallBack) {
		this.takePictureCallBack = takePictureCallBack;
	}

	public interface takePictureCallBack{
		void onSuccess(Bitmap bitmap);
		void onFail(Exception e);
	}
	/**
	 * 使用指定的文字填充 surfaceview
	 * @param str 文字
	 * @param textSize 文字大小
	 * @param txtColor 文字颜色
	 */
	public void refView(String str, int textSize, int txtColor) {
        // createTextBitmap returns null only when the measured width or height is not positive;
        // the fallback is an empty text bitmap of the same size.
        Bitmap scaleBitMap = createTextBitmap(str, textSize, txtColor, getMeasuredWidth(), getMeasuredHeight());
        if(scaleBitMap==null){
			scaleBitMap = createTextBitmap("", 22, 0xff000000, getMeasuredWidth(), getMeasuredHeight());
		}

		// View.post runs the helper on the UI thread with the bitmap and this holder's surface.
		SipPlayerViewCleanGLHelp playerViewCleanHelp = new SipPlayerViewCleanGLHelp(scaleBitMap, true, getHolder().getSurface());
		post(playerViewCleanHelp);

	}


	/**
	 * 绘制背景
	 *
	 * @param str      文字
	 * @param txtColor 颜色
	 * @param bitmap      图片
	 */
	public void refView(String str,  int textSize, int txtColor, Bitmap bitmap) {
		if (bitmap == null) {
			Log.d(TAG,"input bitmap is null");
			return;
		}

		if (str == null || str.isEmpty()){
			Log.d(TAG,"input text is null");
			return;
		}

		System.out.println("----绘制背景图----" + "文字 = " + str + "---getMeasuredWidth=" + getMeasuredWidth() + "----getMeasuredHeight" + getMeasuredHeight());

		// The bitmap is scaled to the measured view size, then copied to a mutable RGB_565 bitmap,
		// because Canvas can only draw into a mutable bitmap.
		Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight(), true);
		Bitmap copy = scaleBitmap.copy(Bitmap.Config.RGB_565, true);
		Canvas cv = new Canvas(copy);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(txtColor);
		textPaint.setTextSize(textSize);
		Rect bounds = new Rect();
		textPaint.getTextBounds(str, 0, str.length(), bounds);
		float length = textPaint.measureText(str); // length of the text in pixels
		float height = bounds.height();
		// Centres the text: for a 640x480 bitmap and text 100 px wide and 20 px high, x = 270 and
		// the baseline y = 230 + 20 = 250.
		double x = (copy.getWidth() - length) / 2;
		double y = (copy.getHeight() - height) / 2 + height;
		cv.drawText(str, (float) x, (float) y, textPaint);
		SurfaceHolder holder = getHolder();
		Surface winSurface = holder.getSurface();
		SipPlayerViewCleanGLHelp playerViewCleanHelp = new SipPlayerViewCleanGLHelp(copy, true, winSurface);
		post(playerViewCleanHelp);
	}

	/**
	 * 清尽屏幕绘制一张图片
	 *
	 * @param bitmap 图片
	 * @param custom 是否自动根据屏幕调整图大小
	 */
	public void refView(Bitmap bitmap, boolean custom) {
		if (bitmap == null) {
			Log.d(TAG,"input bitmap is null");
			return;
		}
		
		// With custom false, the caller's bitmap is handed over unscaled and uncopied.
		Bitmap copy = bitmap;
		if(custom)
		{
			Bitmap scaleBitmap = Bitmap.createScaledBitmap(bitmap, getMeasuredWidth(), getMeasuredHeight(), true);
			copy = scaleBitmap.copy(Bitmap.Config.RGB_565, true);
		}
		
		System.out.println("----绘制背景图----");
		SurfaceHolder holder = getHolder();
		Surface winSurface = holder.getSurface();
		SipPlayerViewCleanGLHelp playerViewCleanHelp = new SipPlayerViewCleanGLHelp(copy, true, winSurface);
		post(playerViewCleanHelp);
	}


	/**
	 * Builds a w by h RGB_565 bitmap with str centred in the given colour. A null str is drawn as
	 * empty, a non-positive text size becomes 15, and a non-positive w or h returns null.
	 */
	private Bitmap createTextBitmap(String str, int txtSize, int txtColor, int w, int h) {
		if (str == null) {
			str = "";
		}

		if (w <= 0 || h <= 0) {
			Log.d(TAG, "input w ,h error");
			return null;
		}

		if (txtSize <= 0) {
			txtSize = 15;
		}

		Bitmap mBitmap ;
		mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
		Canvas cv = new Canvas(mBitmap);
		Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(txtColor);
		textPaint.setTextSize(txtSize);

		Rect bounds = new Rect();
		textPaint.getTextBounds(str, 0, str.length(), bounds);
		float length = textPaint.measureText(str); // length of the text in pixels
		float height = bounds.height();
		double x = (w - length) / 2;
		double y = (h - height) / 2 + height;
		cv.drawText(str, (float) x, (float) y, textPaint);

		return mBitmap;
	}
	
}
