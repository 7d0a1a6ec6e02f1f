/*
 * While isRecording is true, a background thread writes a fixed 25-byte sequence to an AudioTrack
 * every 3.5 seconds. Once the flag clears, the thread stops and releases the track. start creates
 * and starts a new thread on each call, while stop only clears the shared flag, so the thread ends
 * after its current sleep and write.
 */
package com.rensanex.t.is10.business.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;

/**
 * AudioManager用于控制配置相关 AudioRecord相关
 */
public class AudioRecordManager {
    /**
     * 音频采样率
     */
    public static final int AUDIO_RATE_HZ = 16000;
    public static AudioRecordManager instance;
    private AudioTread mAudioTread;
    /**
     * Volatile so the worker thread sees stop() without extra locking.
     */
    public static volatile boolean isRecording = false;

    public static synchronized AudioRecordManager getInstance() {
        if (instance == null) {
            if (instance == null) {
                instance = new AudioRecordManager();
            }
        }
        return instance;
    }

    public void start() {
        isRecording = true;
        mAudioTread = new AudioTread();
        mAudioTread.start();
    }

    class AudioTread extends Thread {
        @Override
        public void run() {
            super.run();
            // The size comes from the minimum buffer for 16 kHz mono 16-bit recording, then is
            // doubled for the 8000 Hz playback track.
            int bufSize = AudioRecord.getMinBufferSize(AUDIO_RATE_HZ, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            int sendBufSize = bufSize * 2;
            AudioTrack track = new AudioTrack(AudioManager.STREAM_SYSTEM, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, sendBufSize, AudioTrack.MODE_STREAM);
            byte b[] = new byte[]{0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9,
                    0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9,
                    0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37, (byte) 0xC9, 0x37};
            track.play();
            while (isRecording) {
                try {
                    Thread.sleep(3500);
                } catch (InterruptedException e) {
                    // An interrupt is only printed; nothing but the flag ends the loop.
                    e.printStackTrace();
                }
                track.write(b, 0, b.length);
            }

            track.stop();
            track.release();
        }


    }

    public void stop() {
        isRecording = false;
    }


}
