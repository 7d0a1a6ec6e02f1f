/*
 * Growable byte queue under one lock: write appends bytes to the end and read removes a given
 * number from the front.
 */
package com.rensanex.general.audio.resample;

public class BufferHandle
{
    private byte[] buffer = new byte[0];
    private int bufferLen = 0;
    // this lock for the buffer
    private final Object wrLock = new Object();

    public void write(byte[] data, int dataLen)
    {
        synchronized (wrLock)
        {
            // Also taken on the first write, when both sizes are 0: the array grows to bufferLen
            // plus dataLen and the new bytes go at its end, so 100 held plus 50 written gives a
            // 150-byte array with the new data at offset 100.
            if (bufferLen >= buffer.length)
            {
                //expand the buffer
                bufferLen = bufferLen + dataLen;
                byte[] temp = new byte[bufferLen];
                System.arraycopy(buffer, 0, temp, 0, buffer.length);
                buffer = new byte[bufferLen];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                //write the new data
                if (bufferLen == dataLen)
                {
                    System.arraycopy(data, 0, buffer, 0, dataLen);
                } else
                {
                    System.arraycopy(data, 0, buffer, bufferLen - dataLen, dataLen);
                }
            } else
            {
                System.arraycopy(data, 0, buffer, bufferLen, dataLen);
                bufferLen += dataLen;
            }
        }
    }

    public byte[] read(int peekLen)
    {
        synchronized (wrLock)
        {
            // Returns null and removes nothing when fewer than peekLen bytes are held; reading 64
            // of 150 returns the first 64 and leaves 86.
            if (buffer.length >= peekLen)
            {
                byte[] rtnBuffer = new byte[peekLen];
                System.arraycopy(buffer, 0, rtnBuffer, 0, peekLen);
                byte[] temp = new byte[buffer.length - peekLen];
                System.arraycopy(buffer, peekLen, temp, 0, buffer.length - peekLen);
                buffer = new byte[buffer.length - peekLen];
                System.arraycopy(temp, 0, buffer, 0, buffer.length);
                bufferLen = bufferLen - peekLen;
                return rtnBuffer;
            }
            return null;
        }
    }


    public int getLen()
    {
        return bufferLen;
    }
}
