/*
 * Plain holder for one audio packet's header values and payload, filled by AudioBusiness for
 * outgoing chunks and for parsed received packets, with no checks on any value.
 */
package com.rensanex.t.is10.business.audio;

public class AudioDataBean {
	private int frameNo;
	private int format;
	private int frameLen;
	private int totalPack;
	private int currentPack;
	private int packSize;
	/**
	 * Holds the array reference it is given, without copying it.
	 */
	private byte[] data;
	/**
	 * AudioBusiness sets this to the length of data in both directions, so the two agree.
	 */
	private int dataLen;
	private int offset;
	
	public int getFrameNo() {
		return frameNo;
	}
	public void setFrameNo(int frameNo) {
		this.frameNo = frameNo;
	}
	public int getFormat() {
		return format;
	}
	public void setFormat(int format) {
		this.format = format;
	}
	public int getFrameLen() {
		return frameLen;
	}
	public void setFrameLen(int frameLen) {
		this.frameLen = frameLen;
	}
	public int getTotalPack() {
		return totalPack;
	}
	public void setTotalPack(int totalPack) {
		this.totalPack = totalPack;
	}
	public int getCurrentPack() {
		return currentPack;
	}
	public void setCurrentPack(int currentPack) {
		this.currentPack = currentPack;
	}
	public int getPackSize() {
		return packSize;
	}
	public void setPackSize(int packSize) {
		this.packSize = packSize;
	}
	public byte[] getData() {
		return data;
	}
	public void setData(byte[] data) {
		this.data = data;
	}
	public int getDataLen() {
		return dataLen;
	}
	public void setDataLen(int dataLen) {
		this.dataLen = dataLen;
	}
	
	public int getOffset() {
		return offset;
	}
	public void setOffset(int offset) {
		this.offset = offset;
	}
	
	
}
