/*
 * Callback that receives each decoded video frame as plane buffers plus an Image.
 */
package com.rensanex.pjsip.video.codec.decode;

import android.media.Image;

import java.nio.ByteBuffer;

public interface DecodeCallBack {
	void onDecodeVideoFrame(int width, int height, ByteBuffer y, ByteBuffer u, ByteBuffer v, ByteBuffer vu, Image image);
}
