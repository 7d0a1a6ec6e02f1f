/*
 * Captures mono 16-bit microphone audio at 44100 Hz on one long-lived thread and hands it to
 * registered AudioWatcher objects, either raw or through one shared AudioResampler per target
 * rate, as PCM or G711 per watcher. Pushed playback data waits in a ring buffer; while an
 * echo-cancelling watcher is registered, the record loop pulls one frame of it per mic frame,
 * sends it to AudioTrack through playResampler and keeps a delayed copy so IEchoCancellation can
 * remove it from the mic frame. addObserver and removeObserver drive the states: the first watcher
 * wakes the thread, the first echo-cancel watcher starts that path, and the last removal stops
 * recording. The observer list, resamplers and echo state share audioServerLock, while volumes use
 * volumeLock.
 */
package com.rensanex.general.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.os.Environment;

import com.rensanex.general.audio.codecs.G711;
import com.rensanex.general.audio.resample.AudioResampler;
import com.rensanex.general.logutil.LogUtil;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolsutils.RingrBuffer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 1.基础录音和播放采样率为 44100，回声消除采样率支持 8000,16000,32000,44100,48000,64000
 * 2.采集和播放无关的两路数据：mic采集数据和扬声器播放数据(mPlayBuff)
 * 3.外部推送播放数据为G711A或PCM，根据inputFormat判断
 * 4.mic采集后通过AudioResampler模块把数据重采成观察者所需采样率的pcm数据
 * 5.外部相关数据的接入：AudioWatcher(重采样后的数据接入)
 * 6.重采数据的音频格式可选(G711或PCM)
 * 7.回声消除数据可以听取录音，将dumpDataFlag置true;录音路径见micFileName/spkFileName/aecFileName
 */
public class AudioServer {

    private final String TAG = "AudioServer";
    private static AudioServer audioServer = null;
    /**
     * One echo-cancel frame in bytes: 320 bytes hold 160 16-bit samples, which is 20 ms at 8000
     * Hz.
     */
    public final int AUDIO_FRAME_SIZE = 160*2;
    /**
     * The same frame counted in samples; it sizes the shorts from the echo canceller and the G711
     * output, where each sample becomes one byte.
     */
    public final int AEC_FRAME_SIZE = 160;

    private boolean mRecordFlag;
    private Thread mRecordThread;
    private AudioRecord mAudioRecord;

    private byte[] mRecordBuff;

    private List<AudioWatcher> observers = new ArrayList<>();
    private RecordStateListener recordStateListener;

    private int mRecordBaseSampleRateInHz = 44100;//基础录音采样率
    /**
     * Passed as the third argument to start() on every record-side resampler made by
     * creatAudioResampler.
     */
    private int recordResampleNbSample = 1024;
    public static final String AUDIO_PCM = "PCM";
    public static final String AUDIO_G711 = "G711";

//-----------------------------audio record---------------------------

    private int dropFrame;
    /**
     * Byte size of each raw mic read, and so of the block that goes to raw watchers and into each
     * resampler.
     */
    private int recordResampleBuffSize;
    private byte[] recordResampleTempBuff;
    /**
     * Holds one resampler per target rate, shared by all watchers at that rate. The record thread
     * walks it under audioServerLock.
     */
    List<AudioResampler> audioResamplerList = new ArrayList<>();
    /**
     * Runs once from the constructor, so the record thread exists before any watcher. It parks in
     * the else branch until addObserver sets mRecordFlag and notifies it.
     */
    private void audioRecordInit(){
        mRecordFlag = false;
        mRecordBuff = new byte[AUDIO_FRAME_SIZE];
        // Same channel and encoding as the AudioRecord below, so this matches its buffer size.
        recordResampleBuffSize = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Raw reads go straight into this shared array, so raw PCM watchers get the same array
        // that the next read overwrites.
        recordResampleTempBuff = new byte[recordResampleBuffSize];

        mAudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, mRecordBaseSampleRateInHz,
                 AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT,
                 AudioRecord.getMinBufferSize(mRecordBaseSampleRateInHz, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        mRecordThread = new Thread( new Runnable() {
            @Override
            public void run() {
                int readLen = 0;
                // byteBuff is reused for every G711 echo-cancel frame, and sampleBuff takes the
                // canceller's 160-sample output each frame.
                byte[] byteBuff = new byte[AEC_FRAME_SIZE];
                short[] sampleBuff = new short[AEC_FRAME_SIZE];

                byte[] byteOutBuff = new byte[recordResampleBuffSize];
                byte[] byteOutBuff2 = new byte[recordResampleBuffSize];

                // The loop never exits. When idle it parks on mRecordThread's monitor instead of
                // spinning.
                while (true) {
                    if(mRecordFlag && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        // Reads up to a full buffer. A negative result is an error code from
                        // AudioRecord, so that read is skipped and the loop tries again.
                        readLen = mAudioRecord.read(recordResampleTempBuff, 0, recordResampleTempBuff.length);
                        if(readLen < 0){
                            continue;
                        }

                        // With dropFrame starting at 0, reads are thrown away while it is 0
                        // through 5, so the first six reads after a start never reach a watcher.
                        // removeObserver sets it back to 0 when recording stops.
                        if(dropFrame <= 5){ // start audio maybe drop some frame, so drop some original data
                            dropFrame++;
                            continue;
                        }

                        // Watchers asking for 44100 Hz get the capture data directly. update()
                        // runs on this thread while audioServerLock is held.
                        synchronized (audioServerLock) {
                            for(AudioWatcher observer : observers) {
                                if(observer.getSampleInHz() == mRecordBaseSampleRateInHz){//原始数据只接入没重采的
                                    if(observer.audioFormat.equals(AUDIO_G711)){
                                        // G711 stores one byte per 16-bit sample, so a buffer of N
                                        // PCM bytes encodes to N/2 bytes; for example, 3584 bytes
                                        // become 1792.
                                        int g711Len = recordResampleTempBuff.length/2;
                                        byte[] g711Buff = new byte[g711Len];
                                        G711.encode(recordResampleTempBuff, 0, recordResampleTempBuff.length, g711Buff);
                                        observer.update(new AudioFrameData(AUDIO_G711, g711Buff , g711Len));
                                    }else {
                                        observer.update(new AudioFrameData(AUDIO_PCM, recordResampleTempBuff, recordResampleTempBuff.length));
                                    }
                                }
                            }
                        }

                        // Second pass: every started resampler gets the same raw block, and
                        // whatever output it has is handed to the watchers at its destination
                        // rate.
                        synchronized (audioServerLock) {
                            for (AudioResampler audioResampler : audioResamplerList) {
                                if(audioResampler.isStarting()){
                                    // Output that is not yet a whole frame stays in the resampler
                                    // for a later read, so frame boundaries do not have to match
                                    // read boundaries.
                                    audioResampler.writeData(recordResampleTempBuff, readLen);

                                    if(audioResampler.getDataLen() > 0){
                                        List<AudioWatcher> audioWatchers = getObservers(audioResampler);
                                        if(audioWatchers.size() >0){
                                            // If any watcher at this rate wants echo cancellation,
                                            // every watcher at this rate gets the cancelled
                                            // frames, including watchers without the flag.
                                            if(checkEcoCancelFlag(audioWatchers)){
                                                // Drains only whole 320-byte frames. A remainder
                                                // below 320 waits for the next mic read.
                                                while (audioResampler.getDataLen() >= AUDIO_FRAME_SIZE){
                                                    audioResampler.readData(mRecordBuff, AUDIO_FRAME_SIZE);
                                                    long timeS = System.currentTimeMillis();
                                                    // Pulls one frame of pushed playback (or decoded
                                                    // silence) into mCurrentPlayFrame and sends it to
                                                    // the speaker, so the speaker moves one frame for
                                                    // each mic frame.
                                                    audioWriteOneBuff(mCurrentPlayFrame, AUDIO_FRAME_SIZE);//这里是提前放置音频数据到播放缓存
                                                    if( iEchoCancellation!= null){
                                                        // Each frame is stored in the delay ring before the
                                                        // wait check, so the ring keeps filling while
                                                        // cancellation is held back.
                                                        audioWriteLastPlayData(mCurrentPlayFrame);//写入延时后的播放数据
                                                        // With ECHO_DELAY_COUNT = 7 and one frame already
                                                        // written by addObserver, the first read happens on
                                                        // the eighth loop frame. Slot 0 is read while slot 8
                                                        // is newest, so the reference lags the speaker by 8
                                                        // frames (160 ms at 8000 Hz).
                                                        if(echoDelayCount < ECHO_DELAY_COUNT){
                                                            echoDelayCount++;
                                                            continue;
                                                        }
                                                        // mCurrentPlayFrame is overwritten with the delayed
                                                        // frame. The canceller uses that older frame as its
                                                        // reference, to line up with echo that arrives late
                                                        // at the mic.
                                                        audioReadLastPlayData(mCurrentPlayFrame);//读取延时后的播放数据
                                                        // Uses the mic frame and the delayed speaker frame
                                                        // to produce 160 cancelled samples in sampleBuff.
                                                        iEchoCancellation.echoCancellation(mRecordBuff, mCurrentPlayFrame , sampleBuff);//回声消除
                                                        if(dumpDataFlag){
                                                            audioTestFillData(mRecordBuff, mCurrentPlayFrame , ChangNumUtils.Shorts2Bytes(sampleBuff), AUDIO_FRAME_SIZE);
                                                        }
                                                        for(AudioWatcher observer : audioWatchers) {
                                                            if(observer.audioFormat.equals(AUDIO_G711)){
                                                                // Encodes the 160 cancelled samples into the first
                                                                // 160 bytes of byteBuff. The same array goes to
                                                                // every G711 watcher.
                                                                G711.encode(sampleBuff, 0, AEC_FRAME_SIZE, byteBuff);
                                                                observer.update(new AudioFrameData(AUDIO_G711, byteBuff, AEC_FRAME_SIZE));
                                                            }else {
                                                                byte[] bufferBytes = ChangNumUtils.Shorts2Bytes(sampleBuff);
                                                                observer.update(new AudioFrameData(AUDIO_PCM, bufferBytes, bufferBytes.length));
                                                            }
                                                        }
                                                    }else {
                                                        // With no canceller set, the frames still keep their
                                                        // 320-byte frame size and the playback path still
                                                        // runs, but watchers get the resampled mic audio
                                                        // unchanged.
                                                        for(AudioWatcher observer : audioWatchers) {
                                                            if(observer.audioFormat.equals(AUDIO_G711)){
                                                                // 320 PCM bytes encode to 160 G711 bytes, so
                                                                // byteBuff fits exactly and the reported length is
                                                                // AEC_FRAME_SIZE.
                                                                G711.encode(mRecordBuff, 0, mRecordBuff.length, byteBuff);
                                                                observer.update(new AudioFrameData(AUDIO_G711, byteBuff, AEC_FRAME_SIZE));
                                                            }else {
                                                                observer.update(new AudioFrameData(AUDIO_PCM, mRecordBuff, mRecordBuff.length));
                                                            }
                                                        }
                                                    }
                                                }
                                            }else {
                                                // With no echo-cancel watcher, all available output
                                                // is taken in one read, whatever its length, and a
                                                // new array is allocated for each batch.
                                                int resampleDataLen = audioResampler.getDataLen();
                                                byte[] resampleDataOut = new byte[resampleDataLen];
                                                audioResampler.readData(resampleDataOut, resampleDataLen);
                                                for(AudioWatcher observer : audioWatchers) {
                                                    if(observer.audioFormat.equals(AUDIO_G711)){
                                                        int g711Len = resampleDataLen/2;
                                                        byte[] g711Buff = new byte[g711Len];
                                                        G711.encode(resampleDataOut, 0, resampleDataLen, g711Buff);
                                                        observer.update(new AudioFrameData(AUDIO_G711, g711Buff, g711Len));
                                                    }else {
                                                        observer.update(new AudioFrameData(AUDIO_PCM, resampleDataOut, resampleDataLen));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    else{
                        try {
                            synchronized (mRecordThread){
                                if(!mRecordFlag) {
                                    LogUtil.d(TAG, "audio record thread wait...");
                                    // Parks until addObserver notifies on this same monitor, unless a
                                    // watcher was added first. Recording is started only here.
                                    mRecordThread.wait();
                                }
                                // This branch also runs when mRecordFlag is already true but the
                                // recorder is not recording, for example right after a notify;
                                // startRecording is called only from a stopped state.
                                if(mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_STOPPED) {
                                    mAudioRecord.startRecording();
                                }
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        // Set before start() so capture gets the highest Java thread priority from the first read.
        mRecordThread.setPriority(Thread.MAX_PRIORITY);
        mRecordThread.start();
    }

// ---------------------------audio play------------------------------------

    private RingrBuffer mPlayBuff;
    private AudioTrack mAudioPlayer;
    private int mPlayBaseSampleRateInHz = 44100;
    /**
     * The ring holds 131072 bytes, which is 8.192 s of 16-bit audio at an 8000 Hz echo-cancel
     * rate.
     */
    private int mPlayBuffSize = 131072;
    /**
     * Passed as the third argument to playResampler.start when echo cancellation begins.
     */
    private int playResampleNbSample = 80;

    /**
     * Also runs once from the constructor. The AudioTrack starts playing at once, but it only gets
     * data through audioWriteOneBuff.
     */
    private void audioPlayInit(){
        mPlayBuff = new RingrBuffer(mPlayBuffSize);
        mCurrentPlayFrame = new byte[AUDIO_FRAME_SIZE];
        //回声消除用的播放数据延时缓存
        mLastPlayFrame = new byte[AUDIO_FRAME_SIZE*100];
        // The delay ring is AUDIO_FRAME_SIZE*100 bytes, which is LAST_PLAY_MAX slots of one frame
        // each; both positions count slots, not bytes.
        mLastPlayReadPos = 0;
        mLastPlayWritePos = 0;

        try {
            // Any failure while creating or starting the track is only printed, which leaves
            // mAudioPlayer unusable or null for later writes.
            mAudioPlayer = new AudioTrack(AudioManager.STREAM_MUSIC,mPlayBaseSampleRateInHz,
                    AudioFormat.CHANNEL_OUT_MONO,AudioFormat.ENCODING_PCM_16BIT,
                    AudioTrack.getMinBufferSize(mPlayBaseSampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT),
                    AudioTrack.MODE_STREAM);
            mAudioPlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Input should be at the echo-cancel rate, because playResampler converts from
     * mAECSampleRateInHz to 44100 before output. Returns the input length, not the number of bytes
     * buffered.
     */
    public int audioPlay(byte[] buffer, int length, String inputFormat) {
        // G711 input doubles in size when decoded: 160 bytes become 320 PCM bytes in the ring.
        if(inputFormat.equals(AUDIO_G711)){
            byte[] outBuff = new byte[length*2];
            G711.decode(buffer, 0, length, outBuff);
            mPlayBuff.write(outBuff,0, outBuff.length);
        }else {
            mPlayBuff.write(buffer,0, length);
        }
        return length;
    }

    /**
     * Does nothing until playResampler.isStarting() is true; playResampler.start is only called
     * from addObserver for the first echo-cancel watcher, so pushed audio is heard only while echo
     * cancellation runs.
     */
    private void audioWriteOneBuff(byte[] buff , int length){
        if(!playResampler.isStarting()){
            LogUtil.e(TAG, "playResampler is not run!");
            return;
        }
        // buff is filled even on the silence path, but only real data is resampled and written, so
        // silence reaches the delay ring and not the speaker.
        if(audioGetPlayData(buff , length) > 0){
            playResampler.writeData(buff , length);
            if(playResampler.getDataLen() > 0){
                int dataLen = playResampler.getDataLen();
                byte[] outBuff = new byte[dataLen];
                playResampler.readData(outBuff, dataLen);
                // Writes all resampled bytes in one call. At 44100 from 8000, 320 input bytes give
                // about 1764 output bytes.
                mAudioPlayer.write(outBuff, 0, dataLen);
            }
        }
    }

    /**
     * length is a byte count. Data is read only when a whole frame is buffered; a partial
     * frame waits for a later call.
     */
    private int audioGetPlayData(byte[] buffer, int length) {
        if(mPlayBuff.getLength() >= length) {
            mPlayBuff.read(buffer, 0, length);
            return length;
        }
        // 播放数据不足时填充G711静音数据
        byte[] g711Silence = new byte[length/2];
        // 0x55 is the fill value this code uses as G711 silence; length/2 such bytes decode to
        // length PCM bytes, so buffer is still filled to a whole frame.
        Arrays.fill(g711Silence, (byte) 0x55);
        G711.decode(g711Silence, 0, length/2, buffer);
        LogUtil.w(TAG, "*");
        // Returning 0 tells audioWriteOneBuff to skip the speaker. The "*" warning is logged once
        // per missing frame.
        return 0;
    }

    private void audioPlayReset(){
        mPlayBuff.reset();
    }

    //---------------------reset audio algorithm------------------
    private byte[] mCurrentPlayFrame;
    IEchoCancellation iEchoCancellation = null;
    IAudioControl iAudioControl = null;
    private int mAECSampleRateInHz = 8000;
    /**
     * Accepts only the six listed rates and logs any other. addObserver later replaces this value
     * with the first echo-cancel watcher's rate.
     */
    public boolean setSampleRateInHz(int sampleRateInHz){
        if( (sampleRateInHz == 8000) ||
                (sampleRateInHz == 16000) ||
                (sampleRateInHz == 32000) ||
                (sampleRateInHz == 44100) ||
                (sampleRateInHz == 48000) ||
                (sampleRateInHz == 64000)   ){
            mAECSampleRateInHz = sampleRateInHz;
            return true;
        }
        LogUtil.e(TAG,"unsurport sampleRate:"+sampleRateInHz);
        return false;
    }

    private boolean dumpDataFlag = false;
    /**
     * Checked when echo cancellation starts (to open the capture buffers), for each frame, and
     * when it stops.
     */
    public void dumpAudioDataEnable(boolean enable){
        dumpDataFlag = enable;
    }

    //--------------------------audio play resample---------------------------
    AudioResampler playResampler = new AudioResampler();

    /**
     * Set under audioServerLock so the record loop never sees a change halfway through a frame.
     */
    public void setiEchoCancellation(IEchoCancellation iEchoCancellation) {
        synchronized (audioServerLock) {
            this.iEchoCancellation = iEchoCancellation;
        }
    }

    /**
     * The same control object also goes to PAControl, which addObserver and removeObserver lock
     * and release around echo cancellation.
     */
    public void setiAudioControl(IAudioControl iAudioControl) {
        synchronized (audioServerLock) {
            this.iAudioControl = iAudioControl;
            PAControl.setiAudioControl(iAudioControl);
        }
    }

    private int currentSpkVolume;
    private int currentMicVolume;
    private boolean spkVolumeLockFlag = false;
    private Object volumeLock = new Object();
    public void resetRecordResampleSrcBuff() {
    }

    public void lockSpkVolume() {
        synchronized (volumeLock) {
            spkVolumeLockFlag = true;
        }
    }

    public void unlockSpkVolume() {
        synchronized (volumeLock) {
            spkVolumeLockFlag = false;
        }
    }

    /**
     * When the volume is locked, the call is dropped with a warning. An unchanged value is not
     * passed to iAudioControl again, but the value is still stored when no control is set.
     */
    public void setSpkVolume(int volume, boolean dir) {
        synchronized (volumeLock) {
            if(spkVolumeLockFlag) {
                LogUtil.w(TAG, "spk volume was locked!");
                return;
            }
            if(currentSpkVolume != volume) {
                LogUtil.d(TAG, "set spk volume:" + volume);
                currentSpkVolume = volume;
                if(iAudioControl!=null){
                    iAudioControl.setSpkVolume(volume, dir);
                }
            }
        }
    }

    public int getSpkVolume() {
        synchronized (volumeLock) {
            return currentSpkVolume;
        }
    }

    /**
     * Unlike the speaker path, this call has no lock flag and no equality check, so every call is
     * logged and forwarded.
     */
    public void setMicVolume(int volume) {
        synchronized (volumeLock) {
            LogUtil.d(TAG, "set mic volume:" + volume);
            currentMicVolume = volume;
            if(iAudioControl!=null){
                iAudioControl.setMicVolume(volume);
            }
        }
    }

    public int getMicVolume() {
        synchronized (volumeLock) {
            return currentMicVolume;
        }
    }

    //---------------echo cancel---------------------------------
    private int echoDelayCount = 0;
    /**
     * The number of one-frame slots in the delay ring. The write index must stay less than 100
     * slots ahead of the read index, or it overwrites frames that have not been read yet.
     */
    private final int LAST_PLAY_MAX = 100;
    private byte[] mLastPlayFrame ;
    private int mLastPlayReadPos;
    private int mLastPlayWritePos;
    /**
     * The number of frames cancellation waits at start. Together with the frame written in
     * addObserver, the lag is this value plus one.
     */
    private int ECHO_DELAY_COUNT = 7;

    /**
     * Called by addObserver at echo-cancel start, together with clearing echoDelayCount, so the
     * reads start at slot 0 after the delay.
     */
    public void audioLastPlayDataReset(){
        mLastPlayReadPos = 0;
        mLastPlayWritePos = 0;
    }
    /**
     * Copies one frame from slot mLastPlayReadPos, then moves on and wraps from 99 back to 0. It
     * is always a full AUDIO_FRAME_SIZE copy.
     */
    private int audioReadLastPlayData(byte[] data){
        System.arraycopy(mLastPlayFrame, mLastPlayReadPos*AUDIO_FRAME_SIZE, data, 0, AUDIO_FRAME_SIZE);
        mLastPlayReadPos++;
        if(mLastPlayReadPos >= LAST_PLAY_MAX){
            mLastPlayReadPos = 0;
        }
        return AUDIO_FRAME_SIZE;
    }
    /**
     * Mirrors the read: the frame goes to slot mLastPlayWritePos, and the index wraps at
     * LAST_PLAY_MAX.
     */
    private int audioWriteLastPlayData(byte[] data){
        System.arraycopy(data, 0, mLastPlayFrame, mLastPlayWritePos*AUDIO_FRAME_SIZE, AUDIO_FRAME_SIZE);
        mLastPlayWritePos++;
        if(mLastPlayWritePos >= LAST_PLAY_MAX){
            mLastPlayWritePos = 0;
        }
        return AUDIO_FRAME_SIZE;
    }

    /**
     * Only read at the start of echo cancellation. A value of 99 or more would let writes wrap
     * onto slots that have not been read yet.
     */
    public void setEchoDelayCount(int count){
        ECHO_DELAY_COUNT = count;
    }

    private boolean aecFlag = false;

//-----------------------audio service ---------------------
    private Object audioServerLock = new Object();

    /**
     * Starts the resampler before adding it to the list, so the record loop only sees resamplers
     * that were started.
     */
    private AudioResampler creatAudioResampler(int srcSampeRate , int dstSampleRate){
        synchronized (audioServerLock) {
            LogUtil.d(TAG, "creatAudioResampler:" + srcSampeRate + " to " + dstSampleRate);
            AudioResampler audioResampler = new AudioResampler();
            audioResampler.start(srcSampeRate, dstSampleRate, recordResampleNbSample);
            audioResamplerList.add(audioResampler);
            return audioResampler;
        }
    }

    /**
     * Null is ignored. removeObserver depends on this for 44100 Hz watchers, because no resampler
     * exists for them.
     */
    private void destoryAudioResampler(AudioResampler audioResampler){
        synchronized (audioServerLock) {
            if (audioResampler != null) {
                LogUtil.d(TAG, "destoryAudioResampler:" + audioResampler.getmSrcSampleRateInHz() + " to " + audioResampler.getmDstSampleRateInHz());
                audioResampler.stop();
                audioResamplerList.remove(audioResampler);
            }
        }
    }

    /**
     * Each destroy removes index 0, so the loop ends when the list is empty. The lock is
     * reentrant, so the nested synchronized is allowed.
     */
    private void audioResamplerClear(){
        synchronized (audioServerLock) {
            LogUtil.d(TAG, "audioResamplerClear...");
            while (audioResamplerList.size() > 0) {
                destoryAudioResampler(audioResamplerList.get(0));
            }
        }
    }

    /**
     * Returns the first resampler with both rates matching, or null. creatAudioResampler is only
     * called after this returns null, so at most one exists per pair.
     */
    private AudioResampler findAudioResampler(int srcSampeRate , int dstSampleRate){
        synchronized (audioServerLock) {
            for (AudioResampler audioResampler : audioResamplerList) {
                if(audioResampler.getmDstSampleRateInHz() == dstSampleRate && audioResampler.getmSrcSampleRateInHz() == srcSampeRate){
                    return audioResampler;
                }
            }
        }
        return null;
    }

    /**
     * Only dstSampleRate is compared with the remaining watchers: the result is true while any
     * watcher still uses that rate.
     */
    private boolean checkAudioResampler(int srcSampeRate , int dstSampleRate){
        synchronized (audioServerLock) {
            for (AudioWatcher watcher : observers) {
                if(watcher.getSampleInHz() == dstSampleRate){
                    return true;
                }
            }
        }
        return false;
    }

    private AudioWatcher findAudioWatcher(String moduleName){
        synchronized (audioServerLock) {
            // Empty, null and "Unknow" names never count as registered, so watchers with those
            // names are added again on every call.
            if(moduleName == null || moduleName.equals("") || moduleName.equals("Unknow")) return null;
            for (AudioWatcher watcher : observers) {
                if(moduleName.equals(watcher.getModuleName())){
                    return watcher;
                }
            }
        }
        return null;
    }

    /**
     * Builds a new list on each call, so the record loop can hand frames to it without using the
     * observers list itself.
     */
    private List<AudioWatcher> getObservers(AudioResampler audioResampler){
        synchronized (audioServerLock) {
            List<AudioWatcher> audioWatchers = new ArrayList<>();
            for (AudioWatcher watcher : observers) {
                if (watcher.getSampleInHz() == audioResampler.getmDstSampleRateInHz()) {
                    audioWatchers.add(watcher);
                }
            }
            return audioWatchers;
        }
    }

    /**
     * True as soon as any one watcher has the flag. An empty list gives false.
     */
    private boolean checkEcoCancelFlag(List<AudioWatcher> watchers){
        for (AudioWatcher watcher : watchers) {
            if (watcher.isEchoCancelFlag() == true) {
                return true;
            }
        }
        return false;
    }

    public void setRecordStateListener(RecordStateListener recordStateListener) {
        this.recordStateListener = recordStateListener;
    }

// interface

    public boolean addObserver(AudioWatcher o) {
        // Registering the same module name twice returns true without adding the watcher again.
        synchronized (audioServerLock) {
            if(o == null) {
                return false;
            }
            if(findAudioWatcher(o.getModuleName()) != null){
                LogUtil.w(TAG, "observer is already register!");
                return true;
            }
            observers.add(o);
            // A watcher at 44100 Hz uses the raw branch of the record loop, so no resampler is
            // made for it.
            if(o.getSampleInHz() != mRecordBaseSampleRateInHz){//有个原始数据进来的分支，原始数据不需要重采
                if(findAudioResampler(mRecordBaseSampleRateInHz , o.getSampleInHz()) == null) {
                    creatAudioResampler(mRecordBaseSampleRateInHz, o.getSampleInHz());
                }
            }
            // Only the first echo-cancel watcher starts the canceller, and its rate is used. Later
            // echo-cancel watchers at other rates do not change it.
            if(o.echoCancelFlag && !aecFlag) {
                aecFlag = true;
                mAECSampleRateInHz = o.getSampleInHz();
                LogUtil.d(TAG, "Start Echo Cancel-->" + mAECSampleRateInHz);
                // Clears old playback, the delay ring and the delay counter, so the lag is counted
                // from this moment.
                audioPlayReset();
                audioLastPlayDataReset();
                echoDelayCount = 0;
                PAControl.requestLock(TAG);
                if (iEchoCancellation != null) {
                    iEchoCancellation.start(mAECSampleRateInHz);
                }else {
                    LogUtil.w(TAG, "Echo cancel unrealized.");
                }
                if( playResampler != null ) {
                    playResampler.start(mAECSampleRateInHz, mPlayBaseSampleRateInHz, playResampleNbSample);//从回声消除拿到的播放数据，需要重采到播放为基础采样率
                }
                // Primes the speaker and the delay ring with one frame. That frame fills slot 0,
                // which is the first slot the record loop reads after the delay.
                audioWriteOneBuff(mCurrentPlayFrame, AUDIO_FRAME_SIZE);
                audioWriteLastPlayData(mCurrentPlayFrame);
                if(dumpDataFlag) audioTestStart();
            }
            // Every watcher that gets here sets the flag and notifies, because the thread may be
            // parked or already running.
            if(observers.size() >= 1) {
                mRecordFlag = true;
                synchronized(mRecordThread) {
                    if(mRecordThread != null) {
                        mRecordThread.notify();
                    }
                }
                RecordStateListener recordStateListener = this.recordStateListener;
                if( recordStateListener != null ) {
                    recordStateListener.recordState(true);
                }
			}
        }
        return true;
    }

    /**
     * The watcher is found by object identity through List.remove. An unknown watcher changes
     * nothing and is only logged.
     */
    public void removeObserver(AudioWatcher o) {
        synchronized (audioServerLock) {
            if (o == null) {
                return;
            }
            if(observers.remove(o)) {
                // The shared resampler for this rate is destroyed only when no remaining watcher
                // uses the same rate.
                if(!checkAudioResampler(mRecordBaseSampleRateInHz , o.getSampleInHz())) {
                    destoryAudioResampler(findAudioResampler(mRecordBaseSampleRateInHz, o.getSampleInHz()));
                }
                // Checked after every successful removal, so echo cancellation stops as soon as no
                // remaining watcher asks for it.
                if(!checkEcoCancelFlag(observers)) {
                    LogUtil.d(TAG, "Stop Echo Cancel-->" + mAECSampleRateInHz);
                    aecFlag = false;
                    PAControl.releaseLock(TAG);
                    if (iEchoCancellation != null) iEchoCancellation.stop();

                    if( playResampler != null ) playResampler.stop();
                    if(dumpDataFlag) audioTestStop();
                }
                // When the last watcher is removed, recording stops and dropFrame is reset, so the
                // next start drops its first frames again; the thread then parks on its next loop.
                if(observers.size() == 0) {
                    mRecordFlag = false;
                    if( mAudioRecord != null && mAudioRecord.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING ) {
                        mAudioRecord.stop();
                        dropFrame = 0;
                    }
                    RecordStateListener recordStateListener = this.recordStateListener;
                    if( recordStateListener != null ) {
                        recordStateListener.recordState(false);
                    }
                }
            }
            else
            {
                LogUtil.e(TAG, "removeObserver error-->unknow observer");
            }
        }
    }


    /**
     * Called with true whenever addObserver gets past its duplicate check and false when the last
     * watcher is removed. The listener runs on the caller's thread.
     */
    public static interface RecordStateListener{
        public void recordState(boolean start);
    }

    //-----------------data inspect-----------------------
    private String micFileName = Environment.getExternalStorageDirectory() + "/mic_00.pcm";
    private String spkFileName = Environment.getExternalStorageDirectory() + "/spk_00.pcm";
    private String aecFileName = Environment.getExternalStorageDirectory() + "/aec_00.pcm";
    private byte[] micData;
    private byte[] spkData;
    private byte[] aecData;
    private boolean audioTestFlag = false;
    /**
     * 8000 Hz × 2 bytes × 15 s = 240000 bytes per capture.
     */
    private int AUDIO_TEST_MAX = 240000;//8K 16bit---15s  240000
    private int audioTestLen = 0;
    
    /**
     * Allocates three capture arrays only if a capture is not already running, and the fill count
     * starts from zero.
     */
    private void audioTestStart(){
        if(!audioTestFlag){
            LogUtil.d(TAG,"...................audioTestStart");
            audioTestFlag = true;
            micData = new byte[AUDIO_TEST_MAX];
            spkData = new byte[AUDIO_TEST_MAX];
            aecData = new byte[AUDIO_TEST_MAX];
            audioTestLen = 0;
        }
    }
    /**
     * Called only from the echo-cancel path of the record loop, with one 320-byte frame from each
     * stream per call.
     */
    private void audioTestFillData(byte[] micBuff, byte[] spkBuff, byte[] aecBuff, int len){
        if(audioTestFlag){
            System.arraycopy(micBuff, 0, micData, audioTestLen, len);
            System.arraycopy(spkBuff, 0, spkData, audioTestLen, len);
            System.arraycopy(aecBuff, 0, aecData, audioTestLen, len);
            audioTestLen += len;
            // Stops early enough that the next copy always fits: with len 320 it stops at 239680
            // bytes, after 749 frames.
            if(audioTestLen >= (AUDIO_TEST_MAX-len)){
                audioTestStop();
            }
        }
    }
    private void audioTestStop(){
        if(audioTestFlag) {
            com.base.logger.LogUtil.d(TAG, "...................audioTestStop:" + audioTestLen+"bytes");
            audioTestFlag = false;
			// Keeps local references so the writer thread works on this capture even if a new one
			// starts.
			final byte[] micOut = micData;
			final byte[] spkOut = spkData;
			final byte[] aecOut = aecData;
			final int outLen = audioTestLen;
			new Thread(() -> {
				try (FileOutputStream micFos = new FileOutputStream(micFileName);
					 FileOutputStream spkFos = new FileOutputStream(spkFileName);
					 FileOutputStream aecFos = new FileOutputStream(aecFileName) ) {

					micFos.write(micOut , 0 , outLen);
					spkFos.write(spkOut , 0 , outLen);
					aecFos.write(aecOut , 0 , outLen);
					
				} catch (Exception e) {
					com.base.logger.LogUtil.e(TAG,"audioTestStop failed: " + e);
				}
				finally {
				    // The finally block clears the fields only if they still point to this
				    // capture, so a capture started later keeps its arrays.
				    synchronized (audioServerLock) {
				        if (micData == micOut) {
				            micData = null;
                            spkData = null;
                            aecData = null;
                            audioTestLen = 0;
                        }
                    }
                }
			}).start();
			
        }
    }

    //-----------------Singleton-----------------------
    private AudioServer(){
        audioRecordInit();
        audioPlayInit();
    }

    /**
     * Creates the single instance on the first call, under the class lock; that also starts the
     * record thread and the AudioTrack.
     */
    public static AudioServer getInstance(){
        synchronized (AudioServer.class) {
            if (audioServer == null) {
                audioServer = new AudioServer();
            }
        }
        return audioServer;
    }
    /**
     * setiAudioControl must be called first. If no control is set, this call throws a
     * NullPointerException.
     */
    public void openIntercomChannel(int open){
        iAudioControl.openIntercomChannel(open);
    }
}
