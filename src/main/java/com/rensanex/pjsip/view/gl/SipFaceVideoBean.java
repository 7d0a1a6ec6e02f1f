/*
 * Plain holder for one video frame. refreshView reads only width, height and data, treating data
 * as luma followed by interleaved chroma, and never reads format or len.
 */
package com.rensanex.pjsip.view.gl;

public class SipFaceVideoBean {
	public final static String VIDEO_YUV420P = "YUV420P";
	public final static String VIDEO_YUV420SP = "YUV420SP";
	public final static String VIDEO_JPEG = "JPEG";
	public final static String VIDEO_H264 = "H.264";
	
	public String format;
	public int width;
	public int height;
	public byte[] data;
	public int len;
	
	public SipFaceVideoBean(String format, int width, int height, byte[] data, int len){
		this.format = format;
		this.width = width;
		this.height = height;
		this.data = data;
		this.len = len;
	}
}
