/*
 * Java wrapper around a native audio capture instance from the libAudioRecordMic library.
 * initRecord keeps the handle that native init returns, and start, read, stop and close hand it to
 * the matching native call. All public methods synchronize on one lock object, so concurrent
 * callers are serialized. A handle of -1, left by a failed init or by close, makes each method
 * return -1 before any native call.
 */
package com.rensanex.lib.lib_audio_record;

public class RecordMic {

    static {
        System.loadLibrary("libAudioRecordMic");
    }

    /**
     * Native instance handle, shared by every method below; -1 means not usable.
     */
    long p_user_data;
    private final Object lock = new Object();

    public int initRecord(int card, int device, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount) {
        synchronized (lock) {
            p_user_data = init(card, device, channel, sampleRate, bitsPerSample, readsize, readCount);
            if (p_user_data == -1) {
                return -1;
            }
            return 0;
        }
    }

    /**
     * Shorthand for the seven-argument overload, passing 0 as the device.
     */
    public int initRecord(int card, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount) {
        synchronized (lock) {
            p_user_data = init(card, 0, channel, sampleRate, bitsPerSample, readsize, readCount);
            if (p_user_data == -1) {
                return -1;
            }
            return 0;
        }
    }

    //停止录音
    public int stop() {
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            return stop(p_user_data);
        }
    }

    //开始录音
    public int start() {
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            return start(p_user_data);
        }
    }

    //销毁资源
    public int close() {
        // Returns -1 without a native call if the handle is already -1, for example on a repeated
        // close.
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            int ret = release(p_user_data);
            // Resetting the handle after release keeps later calls from reaching native code with
            // a freed handle.
            p_user_data = -1;
            return ret;
        }
    }

    //读取录音数据
    public int read(byte[] buffer, int offset, int size) {
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            // The native read fills buffer from offset; its return value is passed straight back.
            return read(p_user_data, buffer, offset, size);
        }
    }

    private native long init(int card, int device, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount);

    private native int stop(long p_user_data);

    private native int start(long p_user_data);

    private native int release(long p_user_data);

    private native int read(long p_user_data, byte[] buffer, int offset, int size);
}
