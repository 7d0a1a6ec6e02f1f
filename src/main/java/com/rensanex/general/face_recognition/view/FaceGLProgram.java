/*
 * Draws each YUV frame in three steps. buildProgram compiles and links the shaders and looks up
 * the attribute and sampler handles. buildTextures uploads the planes into three luminance
 * textures. drawFrame binds those textures to this instance's units and draws a four-vertex strip.
 * All calls need a current GL context, and buildProgram and buildTextures must both run before
 * drawFrame. The shader turns each pixel to RGB: Y = 0.0625 with U = V = 0.5 gives black, and Y =
 * 0.9216 gives 1.164 * 0.8591 = 1.0, white.
 */
package com.rensanex.general.face_recognition.view;

import android.opengl.GLES20;

import com.rensanex.general.toolutil.LogUtil;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * OpenGL ES 2.0 program that draws a planar YUV 4:2:0 frame (three luminance textures, Y at full
 * size, U and V at half size) as RGB onto a quad. The int given at construction picks the texture
 * units: 0 uses units 0-2, 1 uses 3-5, and so on, so several programs can share a context.
 */
public class FaceGLProgram {
    private static final String TAG = "FaceGLProgram";

    /**
     * Clip-space corners in the order bottom-left, bottom-right, top-left, top-right, which a
     * triangle strip turns into the two triangles of a full-screen quad.
     */
    public static final float[] squareVertices = {-1.0f, -1.0f, 1.0f, -1.0f, -1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Vertical texture coordinates are flipped against the vertices, so the first row of each
     * plane (t = 0) appears at the top of the screen.
     */
    private static final float[] coordVertices = {0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f};

    private static final String VERTEX_SHADER =
            "attribute vec4 vPosition;\n"
                    + "attribute vec2 a_texCoord;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  gl_Position = vPosition;\n"
                    + "  tc = a_texCoord;\n"
                    + "}\n";

    private static final String FRAGMENT_SHADER =
            "precision mediump float;\n"
                    + "uniform sampler2D tex_y;\n"
                    + "uniform sampler2D tex_u;\n"
                    + "uniform sampler2D tex_v;\n"
                    + "varying vec2 tc;\n"
                    + "void main() {\n"
                    + "  float y = 1.164 * (texture2D(tex_y, tc).r - 0.0625);\n"
                    + "  float u = texture2D(tex_u, tc).r - 0.5;\n"
                    + "  float v = texture2D(tex_v, tc).r - 0.5;\n"
                    + "  gl_FragColor = vec4(y + 1.596 * v, y - 0.391 * u - 0.813 * v, y + 2.018 * u, 1.0);\n"
                    + "}\n";

    /**
     * First texture unit of this instance. For example, position 2 gives units 6, 7 and 8.
     */
    private final int unitBase;
    private int program = 0;
    private int positionHandle = -1;
    private int coordHandle = -1;
    private int yHandle = -1;
    private int uHandle = -1;
    private int vHandle = -1;
    private final int[] textures = new int[3];
    /**
     * Starts at -1 so the first buildTextures always sees a size change and generates the
     * textures.
     */
    private int videoWidth = -1;
    private int videoHeight = -1;
    private FloatBuffer vertexBuffer;
    private FloatBuffer coordBuffer;
    private boolean isProgBuilt = false;

    public FaceGLProgram(int position) {
        unitBase = position * 3;
    }

    public boolean isProgramBuilt() {
        return isProgBuilt;
    }

    public void buildProgram() {
        // A program of 0 (never built, or the link failed) is created again; otherwise only the
        // handles are looked up anew.
        if (program <= 0) {
            program = createProgram(VERTEX_SHADER, FRAGMENT_SHADER);
        }
        positionHandle = GLES20.glGetAttribLocation(program, "vPosition");
        coordHandle = GLES20.glGetAttribLocation(program, "a_texCoord");
        yHandle = GLES20.glGetUniformLocation(program, "tex_y");
        uHandle = GLES20.glGetUniformLocation(program, "tex_u");
        vHandle = GLES20.glGetUniformLocation(program, "tex_v");
        isProgBuilt = true;
    }

    /**
     * Uploads the three planes; the textures are made again when the frame size changes.
     */
    public void buildTextures(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height) {
        boolean sizeChanged = width != videoWidth || height != videoHeight;
        if (sizeChanged) {
            videoWidth = width;
            videoHeight = height;
            // The names are non-zero only after an earlier glGenTextures, so the first call has
            // nothing to delete.
            if (textures[0] != 0) {
                GLES20.glDeleteTextures(3, textures, 0);
            }
            GLES20.glGenTextures(3, textures, 0);
        }
        uploadPlane(textures[0], y, videoWidth, videoHeight, sizeChanged);
        // Chroma planes are half size by integer division, so a 641x481 frame uploads 320x240 U
        // and V textures.
        uploadPlane(textures[1], u, videoWidth / 2, videoHeight / 2, sizeChanged);
        uploadPlane(textures[2], v, videoWidth / 2, videoHeight / 2, sizeChanged);
    }

    private void uploadPlane(int texture, ByteBuffer plane, int width, int height, boolean allocate) {
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        // Filtering and clamping are stored in the texture object, so they are set only right
        // after generation. glTexImage2D below still respecifies the whole image on every call.
        if (allocate) {
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, plane);
    }

    public void drawFrame() {
        if (vertexBuffer == null) {
            // The full-screen quad is used only when createBuffers has not set other corners
            // first.
            createBuffers(squareVertices);
        }
        GLES20.glUseProgram(program);
        // The stride of 8 bytes is two 4-byte floats per vertex, for both position and texture
        // coordinate.
        GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 8, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionHandle);
        GLES20.glVertexAttribPointer(coordHandle, 2, GLES20.GL_FLOAT, false, 8, coordBuffer);
        GLES20.glEnableVertexAttribArray(coordHandle);
        int[] handles = {yHandle, uHandle, vHandle};
        for (int i = 0; i < 3; i++) {
            // Plane i goes to unit unitBase + i, and its sampler is told the same index. With
            // position 1, Y uses unit 3, U unit 4 and V unit 5.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + unitBase + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
            GLES20.glUniform1i(handles[i], unitBase + i);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Blocks until the GPU has finished this draw before the attribute arrays are disabled.
        GLES20.glFinish();
        GLES20.glDisableVertexAttribArray(positionHandle);
        GLES20.glDisableVertexAttribArray(coordHandle);
    }

    /**
     * Sets the quad's corners (x, y pairs); the texture corners stay the whole frame.
     */
    public void createBuffers(float[] vert) {
        // The vertex buffer is replaced on every call, while the texture-coordinate buffer is
        // built once and kept.
        vertexBuffer = toBuffer(vert);
        if (coordBuffer == null) {
            coordBuffer = toBuffer(coordVertices);
        }
    }

    private static FloatBuffer toBuffer(float[] values) {
        // GL reads the data outside the Java heap, so the buffer is direct and in native byte
        // order, with 4 bytes per float.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values);
        // put leaves the position at the end, so it is rewound for GL to read from the first
        // value.
        buffer.position(0);
        return buffer;
    }

    private static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int pixelShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int prog = GLES20.glCreateProgram();
        if (prog != 0) {
            GLES20.glAttachShader(prog, vertexShader);
            GLES20.glAttachShader(prog, pixelShader);
            GLES20.glLinkProgram(prog);
            int[] linkStatus = new int[1];
            GLES20.glGetProgramiv(prog, GLES20.GL_LINK_STATUS, linkStatus, 0);
            // On a failed link the error is logged, the program is deleted and 0 is returned, and
            // buildProgram retries on its next call.
            if (linkStatus[0] != GLES20.GL_TRUE) {
                LogUtil.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(prog));
                GLES20.glDeleteProgram(prog);
                prog = 0;
            }
        }
        return prog;
    }

    private static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        if (shader != 0) {
            GLES20.glShaderSource(shader, source);
            GLES20.glCompileShader(shader);
            int[] compiled = new int[1];
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
            // A failed compile is logged, and the shader is deleted and returned as 0.
            if (compiled[0] == 0) {
                LogUtil.e(TAG, "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
                GLES20.glDeleteShader(shader);
                shader = 0;
            }
        }
        return shader;
    }
}
