/*
 * Renders NV21 video through an OpenGL ES program. update(width, height) allocates the Y, U and V
 * planes and fits the quad to the aspect ratio. update(data, width, height) splits each frame into
 * those planes and requests a render. onDrawFrame, on the GL thread, uploads the planes as
 * textures and draws. The renderer's monitor guards the planes and the video size shared by the
 * two threads, and the size update must come before the first data update.
 */
package com.rensanex.general.face_recognition.view;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.rensanex.general.toolutil.LogUtil;

import java.nio.ByteBuffer;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * 视频渲染
 */
public class FaceGLRenderer implements GLSurfaceView.Renderer {
    private final String TAG = "FaceGLRenderer";

    private int mVideoWidth;//视频宽
    private int mVideoHeight;//视频高

    /**
     * Used only for aspect fitting; it is set by the constructor, and onSurfaceChanged only resets
     * the viewport.
     */
    private int mScreenWidth;//当前渲染宽
    private int mScreenHeight;//当前渲染高

    private ByteBuffer yPlane;
    private ByteBuffer uPlane;
    private ByteBuffer vPlane;

    private GLSurfaceView mTargetSurface;
    private FaceGLProgram prog = new FaceGLProgram(0);


    /**
     * FaceGLRenderer
     * @param glSv GLSurfaceView
     * @param width int
     * @param height int
     */
    public FaceGLRenderer(GLSurfaceView glSv,int width,int height) {
        super();

        mTargetSurface = glSv;

        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     *
     * @param gl GL10
     * @param config EGLConfig
     */
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        //创建成功后回调,初始化
        LogUtil.d(TAG,"FaceGLRenderer :: onSurfaceCreated");

        if (!prog.isProgramBuilt()) {           //如果没有创建过
            prog.buildProgram();
            LogUtil.d(TAG,"FaceGLRenderer :: buildProgram done");
        }
    }

    /**
     * 改变渲染尺寸
     * @param gl GL10
     * @param width int
     * @param height int
     */
    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        LogUtil.d(TAG,"FaceGLRenderer :: onSurfaceChanged");

        GLES20.glViewport(0, 0, width, height);
    }

    /**
     * 设置渲染回调并更新 刷新帧
     * @param gl GL10
     */
    @Override
    public void onDrawFrame(GL10 gl) {
        synchronized(this) {
            // Nothing is drawn until the first size update has allocated the planes.
            if (yPlane!=null) {

                // put in the data update leaves each buffer's position at its end, so positions
                // are rewound before the planes are passed on.
                yPlane.position(0);
                uPlane.position(0);
                vPlane.position(0);
                //创建纹理并且刷新帧
                prog.buildTextures(yPlane, uPlane, vPlane, mVideoWidth, mVideoHeight);

                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

                //绘制
                prog.drawFrame();
            }
        }
    }

    /**
     * 按渲染区与视频的宽高比设置顶点
     * @param vWidth int
     * @param vHeight int
     */
    private void fitVerticesToVideo(int vWidth,int vHeight)
    {
        if(mScreenWidth > 0 && mScreenHeight > 0){
            // Compares height-to-width ratios and narrows x when the video is relatively taller,
            // otherwise y. With a 720x576 target sh = 0.8; a 640x480 video gives vh = 0.75, so w =
            // 0.9375 and y spans ±0.9375; a 480x640 video gives vh ≈ 1.333, so w = 0.6 and x spans
            // ±0.6.
            float sh = mScreenHeight * 1.0f / mScreenWidth;
            float vh = vHeight * 1.0f / vWidth;
            if (sh == vh){
                prog.createBuffers(FaceGLProgram.squareVertices);
            }else if(sh < vh){
                float w = sh / vh;
                prog.createBuffers(new float[]{
                        -w, -1, w, -1, -w, 1, w, 1,
                });
            }else{
                float w = vh / sh;
                prog.createBuffers(new float[]{
                        -1, -w, 1, -w, -1, w, 1, w,
                });
            }
        }
    }

    /**
     * 参数更新
     * 如果视频宽高变化，重新创建VBO与设置外部Y,UV引用
     * @param vWidth int
     * @param vHeight int
     */
    public void update(int vWidth, int vHeight) {
        LogUtil.d(TAG,"Update: width="+vWidth + " height="+vHeight);
        //视频宽高有效
        if(vWidth > 0 && vHeight > 0)
        {
            //渲染宽高有效 ,渲染视频
            fitVerticesToVideo(vWidth,vHeight);
            //如果宽高跟之前的不一样
            if((vWidth !=mVideoWidth) || (vHeight !=mVideoHeight))
            {
                //计算YUV
                int yFrameSize = vWidth * vHeight;
                // Chroma planes are a quarter of the luma size, which assumes even width and
                // height; e.g. 640x480 gives 307200 Y bytes and 76800 bytes each for U and V.
                int uvFrameSize = yFrameSize / 4;
                synchronized(this) {
                    //设置当前视频的宽高
                    // Set with the planes under this lock, so onDrawFrame never pairs a size with
                    // planes of another size.
                    this.mVideoWidth = vWidth;
                    this.mVideoHeight = vHeight;
                    yPlane = ByteBuffer.allocate(yFrameSize);
                    uPlane = ByteBuffer.allocate(uvFrameSize);
                    vPlane = ByteBuffer.allocate(uvFrameSize);
                }
            }
        }
    }

    /**
     * 绘制YUV数据到渲染视图
     * @param yuvData byte[]
     * @param vWidth int
     * @param vHeight int
     */
    public void update(byte[] yuvData, int vWidth, int vHeight) {

        // Requires the size update for these dimensions first: the planes must be non-null and
        // large enough, or this throws, and yuvData needs at least width*height*3/2 bytes. The
        // render request after the lock lets the GL thread draw the new planes.
        synchronized(this) {
            yPlane.clear();
            uPlane.clear();
            vPlane.clear();

            int yFrameSize = vWidth * vHeight;
            int uvFrameSize = yFrameSize/4;

            yPlane.put(yuvData, 0, yFrameSize);

            byte[] uBytes = new byte[uvFrameSize];
            byte[] vBytes = new byte[uvFrameSize];

            //NV21数据 分离UV
            for(int i=0; i<uvFrameSize; i++) {
                // NV21 holds interleaved V then U after the Y plane; for a 4x2 frame Y takes bytes
                // 0..7, V comes from bytes 8 and 10, and U from bytes 9 and 11.
                vBytes[i] = yuvData[yFrameSize + i*2];
                uBytes[i] = yuvData[yFrameSize + i*2 + 1];
            }

            uPlane.put(uBytes);
            vPlane.put(vBytes);
        }

        //调用onDrawFrame刷新帧
        mTargetSurface.requestRender();
    }
}
