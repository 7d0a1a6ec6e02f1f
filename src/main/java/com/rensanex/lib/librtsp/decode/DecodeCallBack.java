/*
 * Receives each decoded video frame: its size, the y, u, v and uv buffers, and the Image.
 */
package com.rensanex.lib.librtsp.decode;

import android.media.Image;

import java.nio.ByteBuffer;

public interface DecodeCallBack {
    void onDecodeVideoFrame(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v,ByteBuffer uv, Image image);
}
