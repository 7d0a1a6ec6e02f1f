/*
 * Callback that receives each encoded video frame as bytes.
 */
package com.rensanex.pjsip.video.codec.encode;

public interface EncodeCallBack {
	void onEncodeVideoFrame(byte[] stream);
}
