/*
 * Connects a SIP audio layer's capture and playback callbacks to an Android AudioRecord and
 * AudioTrack, and uses the played audio as an echo reference. Each playback chunk given to write
 * is copied into a fixed-delay buffer and then sent to the track in 320-byte pieces. Each
 * microphone read pulls a delayed 640-byte reference from that buffer, and depending on mode
 * either runs the 20 ms frame through WebRtcNative.ProcessData or mutes it by peak level. Capture
 * runs as follows: the startRecord callback creates the recorder, public startRecord starts it,
 * then read repeats until stop or release. The first 200 reads after construction, stop or release
 * return silence.
 */
package com.rensanex.t.is10.business.pjsip;

import android.annotation.SuppressLint;
import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;

import com.rensanex.lib.lib_audio_record.RecordMic;
import com.rensanex.pjsip.ExAudioManage;
import com.rensanex.pjsip.dev.ExAudioCapDev;
import com.rensanex.pjsip.dev.ExAudioPlayDev;
import com.rensanex.pjsip.utils.RingrBuffer;
import com.rensanex.t.is10.util.AudioUtils;
import com.rensanex.t.is10.util.LogUtil;
import com.rensanex.webrtc_new.WebRtcNative;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.util.Arrays;

public class AudioBusiness {
    private static final String TAG = "AudioBusiness";

    private static final boolean DUMP_REC_LOCAL_AUDIO_DATA = false;
    private static final String DUMP_REC_REMOTE_AUDIO_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/rec_remote_audio_data.pcm";
    private static final String DUMP_REC_LOCAL_AUDIO_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/rec_local_audio_data.pcm";
    private static final String DUMP_REC_REF_MIC_AUDIO_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/rec_ref_mic_audio_data.pcm";
    private static final String DUMP_REC_AEC_MIC_AUDIO_DATA_PATH = Environment.getExternalStorageDirectory().getPath() + "/rec_aec_audio_data.pcm";

    private FileOutputStream dumpRecRemoteAudioDataOutPutStream = null;
    private FileOutputStream dumpRecLocalAudioDataOutPutStream = null;

    private static final int FRAME_SIZE_MS = 20;
    private static final int MUTE_DURATION_MS = 4000;
    /**
     * 4000 / 20 = 200. The warm-up is counted in read calls, not in elapsed time.
     */
    private static final int MAX_MUTE_FRAMES = MUTE_DURATION_MS / FRAME_SIZE_MS;
    private FileOutputStream dumpRefMicDataOutPutStream = null;
    private FileOutputStream dumpAecDataOutPutStream = null;

    private final ByteArrayOutputStream dumpRecRemoteAudioDataArrayOutPutStream = new ByteArrayOutputStream();
    private final ByteArrayOutputStream dumpRecLocalAudioDataArrayOutPutStream = new ByteArrayOutputStream();
    private final ByteArrayOutputStream dumpRefMicDataArrayOutPutStream = new ByteArrayOutputStream();
    private final ByteArrayOutputStream dumpAecDataArrayOutPutStream = new ByteArrayOutputStream();

    private ExAudioPlayDev.AudioPlayDevCallBack recordAudioPlayDevCallBack;
    private ExAudioCapDev.AudioRecordCallBack recordAudioRecordCallBack;
    private AudioTrack mAudioPlayer;
    private AudioRecord mAudioRecord;
    private RecordMic recordMic = null;
    private int muteFrameCount;
    /**
     * 640 zero bytes, which is one frame of 320 16-bit samples, the frame size that readAudioData
     * works on.
     */
    private final byte[] mutePack = new byte[640];
    /**
     * With sample rate 16000, delay 140 ms and buffer 2000 ms, this gives a 2240-sample delay over
     * a 32000-sample ring. write pushes into it and readAudioData pulls the aligned reference.
     */
    private final FixedDelayRenderBuffer mRenderDelayBuffer = new FixedDelayRenderBuffer(16000, 140, 2000);
    private final RingrBuffer playOutAgcBuffer = new RingrBuffer(8000);
    /**
     * Chooses the path in readAudioData. Modes 0 and 2 run echo processing, mode 1 mutes quiet
     * frames, and any other value passes mic data through unchanged.
     */
    private int mode = 2;
    public int getMode() {
        return mode;
    }

    public void setMode(int mode){
        this.mode = mode;
    }

    /**
     * Both callback objects are built before they are handed to ExAudioManage; in the other order
     * the fields would still be null when registered.
     */
    private AudioBusiness() {
        muteFrameCount = 0;
        Arrays.fill(mutePack,(byte)0);
        int result = WebRtcNative.Start(16000, 32000, 2, 4);
        LogUtil.d(TAG, "WebRtcNative Start success:"+result);
        audioPlayCallBack();
        audioRecord();
        ExAudioManage.getInstance().setAudioPlayCallBack(recordAudioPlayDevCallBack);
        ExAudioManage.getInstance().setAudioRecordCallBack(recordAudioRecordCallBack);
    }

    /**
     * The holder class is initialised on the first getInstance call, so the constructor and the
     * native start run once, lazily, under the JVM's class-initialisation lock.
     */
    private static class Holder {
        private static final AudioBusiness INSTANCE = new AudioBusiness();
    }

    public static AudioBusiness getInstance() {
        return Holder.INSTANCE;
    }

    private void audioRecord(){
        recordAudioRecordCallBack = new ExAudioCapDev.AudioRecordCallBack() {
            @Override
            public void startRecord(int audio_hw_source, int srate, int channel_cnt, int format, int label_size) {
                startRecordNow(audio_hw_source, srate, channel_cnt, format, label_size);
            }

            // stop keeps the recorder so public startRecord can restart it, and it resets the
            // warm-up count so the next 200 reads are silenced again.
            @Override
            public void stop() {
                if (mAudioRecord != null) {
                    mAudioRecord.stop();
                }
                muteFrameCount = 0;
            }

            @Override
            public void release() {
                if (mAudioRecord != null) {
                    mAudioRecord.release();
                }
                mAudioRecord = null;
                muteFrameCount = 0;
                dumpLocalMicDataStop();
                dumpRefMicDataStop();
                dumpAecDataStop();
                LogUtil.d(TAG, "fw record release");
            }

            // len is passed as the byte offset into bytes and policy as the byte count, matching
            // AudioRecord.read(byte[], offsetInBytes, sizeInBytes, readMode). The method returns 0
            // without reading until a recorder exists and is recording.
            @Override
            public int read(byte[] bytes, int len, int policy) {
                if (mAudioRecord == null) return 0;
                if(mAudioRecord.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) return 0;
                int numberRead = mAudioRecord.read(bytes,len,policy,AudioRecord.READ_BLOCKING);
                int packSize = readAudioData(bytes,len,numberRead);
                // During warm-up the frame is still processed, so ProcessData sees every frame,
                // but the reported range is then overwritten with zeros.
                if(muteFrameCount < MAX_MUTE_FRAMES){
                    Arrays.fill(bytes,len,len+packSize,(byte) 0);
                    muteFrameCount ++ ;
                }
                dumpAecData(bytes);
                return packSize;
            }
        };
    }

    /**
     * audio_hw_source is only logged, and the recorder always uses the MIC source. Any previous
     * recorder is stopped (if initialised) and released first. The new recorder is not started
     * here; recording begins in public startRecord. After a generic failure mAudioRecord is null,
     * so read returns 0.
     */
    @SuppressLint("MissingPermission")
    private void startRecordNow(int audio_hw_source, int srate, int channel_cnt, int format, int label_size){
        try {
            if (mAudioRecord != null) {
                if (mAudioRecord.getState() == AudioRecord.STATE_INITIALIZED) {
                    mAudioRecord.stop();
                }
                mAudioRecord.release();
            }
            LogUtil.d(TAG, "fw record start:" + audio_hw_source + "," + srate + "," + channel_cnt + "," + format + "," + label_size + "---初始化");
            mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    srate, channel_cnt, format, label_size);
            createDumpRecLocalAudioFile();
            createDumpRefMicDataFile();
            createDumpAecDataFile();
        } catch (SecurityException e) {
            LogUtil.e(TAG, "recordAudioRecordCallBack SecurityException:" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG, "recordAudioRecordCallBack Exception:" + e.getMessage());
            mAudioRecord = null;
        }
    }

    /**
     * Returns 0 when the read produced nothing. Mode 1 returns 640 when it substitutes silence.
     * Otherwise it returns numberRead. Processing covers exactly 320 samples from offset len, so
     * bytes must hold 640 bytes from there.
     */
    private int readAudioData(byte[] bytes, int len, int numberRead){
        if (numberRead <= 0) return 0;
        dumpLocalMicData(bytes);
        if(mode == 1){
            short[] frame = new short[320];
            AudioUtils.pcm16leBytesToShorts(bytes, len, frame, 0, 320);
            final double peakDbfs = AudioUtils.getPeakDbfs(frame, 0, 320);
            // A frame whose peak, as measured by AudioUtils.getPeakDbfs, is below -24 dBFS is
            // replaced by mutePack's zeros.
            if (peakDbfs < -24.0) {
                System.arraycopy(mutePack,0,bytes,len,mutePack.length);
                dumpAecData(bytes);
                return mutePack.length;
            }
            return numberRead;
        }else if(mode == 0){
            // The reference is the playback that ended 140 ms before the newest pushed sample, and
            // it stays all zeros until 2560 samples have been played. Each 10 ms half goes through
            // ProcessData, and the result is read back from proc10ms.
            byte[] refBytes = new byte[640];
            short[] micFrame16k = new short[320];
            short[] refFrame16k = new short[320];
            short[] proc10ms = new short[160];
            short[] ref10ms = new short[160];

            // 1) 对齐延迟取远端缓存
            mRenderDelayBuffer.pullDelayedRenderPcm16Le(refBytes, 0, refBytes.length);
            dumpRefMicDataData(refBytes);

            // 2) 转成16-bit shorts
            AudioUtils.pcm16leBytesToShorts(bytes, len, micFrame16k, 0, 320);
            AudioUtils.pcm16leBytesToShorts(refBytes, 0, refFrame16k, 0, 320);

            // 3) 按 10ms 帧（160 samples）送入 Process，一次 20ms 共 2 次
            System.arraycopy(micFrame16k, 0, proc10ms, 0, 160);
            System.arraycopy(refFrame16k, 0, ref10ms, 0, 160);
            // The first 160 samples go through before the second half, so the native processor
            // receives the frame in time order.
            WebRtcNative.ProcessData(proc10ms, ref10ms, 0);
            System.arraycopy(proc10ms, 0, micFrame16k, 0, 160);

            System.arraycopy(micFrame16k, 160, proc10ms, 0, 160);
            System.arraycopy(refFrame16k, 160, ref10ms, 0, 160);
            WebRtcNative.ProcessData(proc10ms, ref10ms, 0);
            System.arraycopy(proc10ms, 0, micFrame16k, 160, 160);

            // 4) 写回原缓冲
            AudioUtils.shortsToPcm16leBytes(micFrame16k, 0, bytes, len, 320);
            return numberRead;
        } else if(mode == 2){
            byte[] refBytes = new byte[640];
            short[] micFrame16k = new short[320];
            short[] refFrame16k = new short[320];
            short[] proc10ms = new short[160];
            short[] ref10ms = new short[160];

            // 1) 对齐延迟取远端缓存
            mRenderDelayBuffer.pullDelayedRenderPcm16Le(refBytes, 0, refBytes.length);
            dumpRefMicDataData(refBytes);

            // 2) 转成16-bit shorts
            AudioUtils.pcm16leBytesToShorts(bytes, len, micFrame16k, 0, 320);
            AudioUtils.pcm16leBytesToShorts(refBytes, 0, refFrame16k, 0, 320);

            // 3) 按 10ms 帧（160 samples）送入 Process，一次 20ms 共 2 次
            System.arraycopy(micFrame16k, 0, proc10ms, 0, 160);
            System.arraycopy(refFrame16k, 0, ref10ms, 0, 160);
            WebRtcNative.ProcessData(proc10ms, ref10ms, 0);
            System.arraycopy(proc10ms, 0, micFrame16k, 0, 160);

            System.arraycopy(micFrame16k, 160, proc10ms, 0, 160);
            System.arraycopy(refFrame16k, 160, ref10ms, 0, 160);
            WebRtcNative.ProcessData(proc10ms, ref10ms, 0);
            System.arraycopy(proc10ms, 0, micFrame16k, 160, 160);

            // 4) 写回原缓冲
            AudioUtils.shortsToPcm16leBytes(micFrame16k, 0, bytes, len, 320);
            short[] micSamples = new short[320]; // 640/2
            AudioUtils.pcm16leBytesToShorts(bytes, 0, micSamples, 0, 320);
        }
        // Mode 2 and any unknown mode end here and report numberRead.
        return numberRead;
    }

    private void audioPlayCallBack(){
        recordAudioPlayDevCallBack = new ExAudioPlayDev.AudioPlayDevCallBack() {
            // This mode parameter shadows the field and is only forwarded to audioPlay, where it
            // is logged. It does not change readAudioData's path.
            @Override
            public void play(int stream_type, int srate, int channel_config, int format, int label_size, int mode) {
                audioPlay(stream_type, srate, channel_config, format, label_size, mode);
            }

            @Override
            public void flush() {
                if (mAudioPlayer != null) {
                    mAudioPlayer.flush();
                }
            }

            @Override
            public void stop() {
                if (mAudioPlayer != null) {
                    mAudioPlayer.stop();
                }
            }

            // Nulling the player makes later write calls return early, so the delay buffer stops
            // receiving reference audio.
            @Override
            public void release() {
                if (mAudioPlayer != null) {
                    mAudioPlayer.release();
                    mAudioPlayer = null;
                    dumpRemotePlayDataStop();
                }
                LogUtil.d(TAG, "fw play release");
            }

            @Override
            public void write(byte[] bytes, int offset, int length) {
                if(mAudioPlayer == null){
                    return;
                }
                // Pushing before playback keeps the echo reference equal to what is handed to the
                // track. No reference is pushed while no player exists.
                mRenderDelayBuffer.pushRenderPcm16Le(bytes, offset, length);
                try {
                    // Bytes are forwarded in 320-byte pieces and any remainder waits for the next
                    // write. For example, a 500-byte write plays 320 bytes and keeps 180.
                    playOutAgcBuffer.write(bytes, offset, length);
                    while (playOutAgcBuffer.getLength() >= 320) {
                        byte[] frame = new byte[320];
                        playOutAgcBuffer.read(frame, 0, 320);
                        mAudioPlayer.write(frame, 0, 320);
                        dumpRemotePlayData(frame);
                    }
                } catch (Exception e) {
                     LogUtil.e(TAG, "fw play write :" + e);
                }
            }
        };
    }

    /**
     * Any existing track is stopped and released first. The new track uses media usage, stream
     * mode and label_size as its buffer size, and plays at once so write can stream into it. On
     * failure mAudioPlayer stays null and writes are dropped.
     */
    private void audioPlay(int stream_type, int srate, int channel_config, int format, int label_size, int mode){
        try {
            if (mAudioPlayer != null) {
                mAudioPlayer.stop();
                mAudioPlayer.release();
                mAudioPlayer = null;
            }
            LogUtil.d(TAG, "fw play start:" + stream_type + srate + "," + channel_config + "," + format + "," + label_size + "," + mode);
            if (mAudioPlayer == null) {
                AudioAttributes attrs = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build();

                AudioFormat fmt = new AudioFormat.Builder()
                        .setSampleRate(srate)
                        .setEncoding(format)
                        .setChannelMask(channel_config)
                        .build();

                mAudioPlayer = new AudioTrack.Builder()
                        .setAudioAttributes(attrs)
                        .setAudioFormat(fmt)
                        .setBufferSizeInBytes(label_size)
                        .setTransferMode(AudioTrack.MODE_STREAM)
                        .build();
            }
            mAudioPlayer.play();
            createDumpRecRemoteFile();
        }catch (Exception e){
            LogUtil.e(TAG, "play error:" + e.getMessage());
            mAudioPlayer = null;
        }
    }

    /**
     * Starts capture only when a recorder exists and is stopped. If called before the startRecord
     * callback has created one, it does nothing.
     */
    public void startRecord(){
        if(mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED){
            mAudioRecord.startRecording();
        }
        if(recordMic != null){
            recordMic.start();
        }
    }

    // Audio dumping is disabled; the dump hooks below do nothing.
    private void createDumpRecLocalAudioFile() {
    }

    private void createDumpRecRemoteFile() {
    }

    private void dumpLocalMicData(byte[] data) {
    }

    private void dumpRemotePlayData(byte[] data) {
    }

    private void dumpRemotePlayDataStop(){
    }

    private void dumpLocalMicDataStop(){
    }

    private void createDumpRefMicDataFile() {
    }

    private void dumpRefMicDataData(byte[] data) {
    }

    private void dumpRefMicDataStop(){
    }

    private void createDumpAecDataFile() {
    }

    private void dumpAecData(byte[] data) {
    }

    private void dumpAecDataStop(){
    }
}
