/*
 * Draws queued video frames onto a SurfaceView from a dedicated high-priority thread. refreshView
 * appends a frame and notifies on the view's monitor. The draw thread, holding that monitor, takes
 * the oldest frame, turns it into a bitmap from JPEG or NV21 data, draws it on a locked canvas and
 * removes it, or waits when the list is empty. surfaceCreated starts the thread, and
 * surfaceDestroyed stops it with the flag, a notify and a join.
 */
package com.rensanex.general.face_recognition.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.rensanex.general.toolutil.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class FaceSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
    private final String TAG = "FaceSurfaceView";
    private Thread                      thread          = null;
    private SurfaceHolder               surfaceHolder   = null;
    private volatile boolean            showFlag        =true;
    private Runnable                    drawRunnable    = null;

    private List<FaceVideoBean> faceVideoBeans = null;

    public FaceSurfaceView(Context context) {
        super(context);
    }
    /**
     * Only this constructor registers the surface callback and creates the frame list and draw
     * thread; the one-argument form leaves them null.
     */
    public FaceSurfaceView(Context context, AttributeSet attrs){
        super(context, attrs);

        faceVideoBeans = new ArrayList<>();
        surfaceHolder  = this.getHolder();
        surfaceHolder.addCallback(this);

        thread = new Thread(drawRunnable = new Runnable() {
            Canvas lockedCanvas = null;
            Paint paint = new Paint();
            @Override
            public void run() {
                // showFlag is cleared in surfaceDestroyed and read at the top of each pass and before waiting.
                while(showFlag) {

                    // Decoding and drawing run while holding the view's monitor, so refreshView
                    // blocks until the current frame is done.
                    synchronized (FaceSurfaceView.this) {
                        if(faceVideoBeans.size() > 0) {

                            LogUtil.e(TAG,"List Size:"+faceVideoBeans.size());

                            FaceVideoBean videoBean = faceVideoBeans.get(0);
                            // lockCanvas can return null when the surface is unavailable; the
                            // frame is then removed without being drawn.
                            lockedCanvas = surfaceHolder.lockCanvas(null);
                            if (lockedCanvas != null) {
                                doDraw(lockedCanvas,videoBean);
                                surfaceHolder.unlockCanvasAndPost(lockedCanvas);
                            }
                            faceVideoBeans.remove(videoBean);
                        } else {
                            try {
                                synchronized (FaceSurfaceView.this) {
                                    // Sleeps until refreshView adds a frame and calls notify on
                                    // the view object.
                                    if (showFlag) {
                                        // wait releases the view's monitor, including the outer
                                        // hold, so refreshView can add frames meanwhile.
                                        FaceSurfaceView.this.wait();
                                    }
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            /**
             * RGB图片绘制
             * @param canvas Canvas
             * @param videoBean FaceVideoBean
             */
            public void doDraw(Canvas canvas,FaceVideoBean videoBean) {
                Bitmap bitmap;
                //JPEG格式
                if(videoBean.format == "JPEG"){
                    bitmap = BitmapFactory.decodeByteArray(videoBean.data, 0, videoBean.len);
                }
                //YUV格式
                else if(videoBean.format == "YUV420P"){
                    int[] colors = new int[videoBean.width*videoBean.height];



                    long startTime = System.currentTimeMillis();
                    //NV21转RGB
                    convertYUV420_NV21toRGB8888(colors,videoBean.data,videoBean.width,videoBean.height);
                    bitmap = Bitmap.createBitmap(colors, videoBean.width, videoBean.height, Bitmap.Config.ARGB_8888);
                    long endTime = System.currentTimeMillis();
                    LogUtil.d(TAG,"convert bitmap:" + (endTime-startTime) + "ms");
                }
                else{
                    bitmap = null;
                }
                if(bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, paint);
                }
            }
        });
        thread.setPriority(Thread.MAX_PRIORITY);
    }

    /**
     * 将YUV数据转为RGB
     * @param rgbData int[]
     * @param yuv420sp byte[]
     * @param width int
     * @param height int
     */
    static public void decodeYUV420SP(int[] rgbData, byte[] yuv420sp, int width, int height) {
        final int frameSize = width * height;

        for (int j = 0, yp = 0; j < height; j++) {
            // Each chroma row serves two luma rows; e.g. rows 2 and 3 of a 640-wide frame both
            // read from frameSize + 640. A new V,U pair is read on each even column, so
            // neighbouring pixels share it.
            int uvp = frameSize + (j >> 1) * width, u = 0, v = 0;
            for (int i = 0; i < width; i++, yp++) {
                // Luma is offset by 16 and floored at 0, and each channel below is clamped to
                // 0..262143 before packing.
                int y = (0xff & yuv420sp[yp]) - 16;
                if (y < 0){
                    y = 0;
                }
                if ((i & 1) == 0) {
                    v = (0xff & yuv420sp[uvp++]) - 128;
                    u = (0xff & yuv420sp[uvp++]) - 128;
                }

                int y1192 = 1192 * y;
                int r = (y1192 + 1634 * v);
                int g = (y1192 - 833 * v - 400 * u);
                int b = (y1192 + 2066 * u);

                r = (r < 0) ? 0 : ((r > 262143) ? 262143 : r);
                g = (g < 0) ? 0 : ((g > 262143) ? 262143 : g);
                b = (b < 0) ? 0 : ((b > 262143) ? 262143 : b);

                rgbData[yp] = (b >> 2) | 0xff00 | (((r << 14) & ~0xffffff) | ((g << 6) & 0xff0000));
            }
        }
    }

    static public void convertYUV420_NV21toRGB8888(int [] rgb, byte [] yuv, int width, int height) {
        int size = width*height;
        int offset = size;
        int u, v, y1, y2, y3, y4;

        // i percorre os Y and the final pixels
        // uvIndex percorre os pixels U and V
        for(int i=0, uvIndex=0; i < size; i+=2, uvIndex+=2) {
            // Handles a 2x2 block per step: y1 and y2 come from the current row, y3 and y4 from
            // the same columns one row down, and all four share one V,U pair.
            y1 = yuv[i  ]&0xff;
            y2 = yuv[i+1]&0xff;
            y3 = yuv[width+i  ]&0xff;
            y4 = yuv[width+i+1]&0xff;

            v = yuv[offset+uvIndex  ]&0xff;
            u = yuv[offset+uvIndex+1]&0xff;
            u = u-128;
            v = v-128;

            rgb[i  ] = convertYUVtoRGB(y1, u, v);
            rgb[i+1] = convertYUVtoRGB(y2, u, v);
            rgb[width+i  ] = convertYUVtoRGB(y3, u, v);
            rgb[width+i+1] = convertYUVtoRGB(y4, u, v);

            // At the end of a row pair, i skips the lower row already written; for a 4x4 frame
            // blocks start at i = 0, 2, 8 and 10, and uvIndex rises by 2 per block over the 8
            // chroma bytes. Width and height must be even.
            if (i!=0 && (i+2)%width==0)
                i+=width;
        }
    }

    private static int convertYUVtoRGB(int y, int u, int v) {
        int r,g,b;

        // Channels are clamped to 0..255 and combined with an opaque alpha byte; e.g. y 100 with u
        // and v 0 gives 100 in each channel, 0xff646464.
        r = y + (int)(1.402f*v);
        g = y - (int)(0.344f*u +0.714f*v);
        b = y + (int)(1.772f*u);
        r = r>255? 255 : r<0 ? 0 : r;
        g = g>255? 255 : g<0 ? 0 : g;
        b = b>255? 255 : b<0 ? 0 : b;
        return 0xff000000 | (b<<16) | (g<<8) | r;
    }

    /**
     * 接收数据并刷新链表
     * @param faceVideoBean FaceVideoBean
     */
    public void refreshView(FaceVideoBean faceVideoBean){

        synchronized(this) {
            if (faceVideoBean != null) {
                //缓存这一帧数据，并唤醒绘制线程
                faceVideoBeans.add(faceVideoBean);
                // notify acts on the view, whose monitor the enclosing block holds, waking the
                // draw thread if it waits; null frames are ignored.
                synchronized(thread) {
                    if (thread != null){
                        notify();
                    }
                }
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        LogUtil.e(TAG,"surfaceCreated...");
        // A Thread can be started only once, so after an earlier surface lifetime a new thread is
        // built around the same Runnable.
        if (thread.getState() != Thread.State.NEW) {
            thread = new Thread(drawRunnable);
            thread.setPriority(Thread.MAX_PRIORITY);
        }
        // Set before starting, because surfaceDestroyed cleared it and the loop would otherwise
        // exit at once.
        showFlag = true;
        thread.start(); //开始线程
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        LogUtil.e(TAG,"surfaceChanged...");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Clearing the flag and notifying under the monitor wakes a waiting draw thread, which
        // then sees false and ends its loop.
        synchronized (this) {
            showFlag =false;
            notify();
        }
        try {
            // Blocks the callback until the draw thread ends, so no canvas is locked after the
            // surface is gone; frames left in the list stay queued for the next surfaceCreated.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        LogUtil.e(TAG,"surfaceDestroyed...");
    }
}
