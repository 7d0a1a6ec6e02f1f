/*
 * Java wrapper around a native audio playback instance from the libAudioRecordMic library.
 * initPlay stores the handle that native init returns, and start, write, stop and close pass that
 * handle to the matching native call. Every public method holds the same lock, so calls from
 * different threads run one at a time. Once the handle is -1, after a failed init or after close,
 * every method returns -1 without calling native code.
 */
package com.rensanex.lib.lib_audio_record;

public class PlayAudio {

    static {
        System.loadLibrary("libAudioRecordMic");
    }

    /**
     * Native instance handle; -1 marks a failed init or a closed player. It is package-private, so
     * code in this package can read it directly.
     */
    long p_user_data;
    private final Object lock = new Object();

    /**
     * Same as the seven-argument overload, with device fixed to 0.
     */
    public int initPlay(int card, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount) {
        synchronized (lock) {
            p_user_data = init(card, 0, channel, sampleRate, bitsPerSample, readsize, readCount);
            if (p_user_data == -1) {
                return -1;
            }
            return 0;
        }
    }


    public int initPlay(int card, int device, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount) {
        synchronized (lock) {
            p_user_data = init(card, device, channel, sampleRate, bitsPerSample, readsize, readCount);
            if (p_user_data == -1) {
                return -1;
            }
            return 0;
        }
    }


    //停止播放
    public int stop() {
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            return stop(p_user_data);
        }
    }

    //开始播放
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
        // A handle of -1 means there is nothing to release, so a second close returns -1.
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            int ret = release(p_user_data);
            // The handle is reset after release, so later start, write or stop calls return -1
            // instead of passing a released handle to native code.
            p_user_data = -1;
            return ret;
        }

    }

    //写入音频数据
    public int write(byte[] buffer, int offset, int size) {
        synchronized (lock) {
            if (p_user_data == -1) {
                return -1;
            }
            // Returns whatever the native write reports; the bytes are taken from buffer starting
            // at offset.
            return write(p_user_data, buffer, offset, size);
        }
    }

    private native long init(int card, int device, int channel, int sampleRate, int bitsPerSample, int readsize, int readCount);

    private native int stop(long p_user_data);

    private native int start(long p_user_data);

    private native int release(long p_user_data);

    private native int write(long p_user_data, byte[] buffer, int offset, int size);

}
