/*
 * Moves call audio between local sources and remote peers, and decodes received packets for
 * playback. Microphone frames come from an AudioWatcher registered on AudioServer. External audio
 * enters recordResampler through writeExternalAudio and comes back resampled in onFrameData, which
 * G.711-encodes it. Both outgoing paths meet in sendAudioToRemoter, which collects bytes in a ring
 * buffer and cuts them into 64-byte multiples. Received packets are parsed in messageDeal,
 * decoded, passed to the PCM listener and, in external mode, written to playResampler for
 * readExternalAudio to drain.
 */
package com.rensanex.t.is10.business.audio;

import android.content.Context;
import android.media.AudioManager;
import android.os.Message;

import com.rensanex.general.audio.AudioFrameData;
import com.rensanex.general.audio.AudioServer;
import com.rensanex.general.audio.AudioWatcher;
import com.rensanex.general.audio.codecs.G711;
import com.rensanex.general.audio.resample.AudioResampler;
import com.rensanex.general.toolsutils.RingrBuffer;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.business.GVSBaseBusiness;
import com.rensanex.t.is10.business.media.MediaBusiness;

public class AudioBusiness extends GVSBaseBusiness implements AudioResampler.ResampleCallBack{
    private static final String TAG = "AudioBusiness";
    /**
     * Outgoing chunks are cut in multiples of PACK_SIZE / 4, which is 64 bytes. recordResampler
     * starts with four times PACK_SIZE, which is 1024.
     */
    private final int PACK_SIZE = 256;
    /**
     * Static, so every instance shares it. The watcher, onFrameData and messageDeal each check it
     * before doing any work.
     */
    private static boolean mAudioSendFlag = false; //MIC 声音发送控制
    private static RemoteInfo mRemoteList;
    private static AudioBusiness audioBusiness;
    private int frameNo = 0;
    /**
     * Holds up to 0x10000 bytes waiting to be cut into chunks. Both outgoing paths write here, and
     * a leftover under 64 bytes waits for the next call.
     */
    private RingrBuffer recordBuff = new RingrBuffer(0x10000);
    private AudioWatcher mAudioWatcher;
    private AudioResampler playResampler;
    private AudioResampler recordResampler;
    private volatile boolean mExternalAudioFlag = false;

    public static AudioBusiness getInstance() {
        synchronized (AudioBusiness.class) {
            if (audioBusiness == null) {
                audioBusiness = new AudioBusiness();
            }
        }
        return audioBusiness;
    }

    public AudioBusiness() {
        super();
        mAudioSendFlag = false;
        mAudioWatcher = new AudioWatcher() {

            @Override
            public void update(AudioFrameData audioFrameData) {
                if (mAudioSendFlag) {
                    sendAudioToRemoter(audioFrameData.getBuff(), audioFrameData.getLen());
                }
            }

        };

        playResampler = new AudioResampler();

        recordResampler = new AudioResampler();
        // Resampled record data returns through onFrameData. playResampler has no callback and is
        // drained by readExternalAudio instead.
        recordResampler.setResampleCallBack(this);
    }

    @Override
    public void onFrameData(byte[] data, int len) {
        if (mAudioSendFlag && mExternalAudioFlag){
            // G.711 yields one byte per 16-bit sample, so 640 PCM bytes become 320 encoded bytes.
            byte[] g711a = new byte[len/2];
            G711.encode(data, 0, len, g711a);
            sendAudioToRemoter(g711a,g711a.length);
        }
    }

    private void sendAudioToRemoter(byte[] buff, int len) {
        recordBuff.write(buff, 0, len);

        while (recordBuff.getLength() >= PACK_SIZE / 4) {
            // Rounds the buffered length down to a multiple of 64. For example, with 200 bytes
            // buffered, sendLen is 192 and 8 bytes stay for the next call.
            int sendLen = recordBuff.getLength() / (PACK_SIZE / 4) * (PACK_SIZE / 4);

            byte[] sendBuff = new byte[sendLen];
            recordBuff.read(sendBuff, 0, sendLen);

            // Each chunk is described as a single packet: pack 1 of 1, offset 0, numbered by the
            // running frameNo.
            AudioDataBean audioDataBean = new AudioDataBean();
            audioDataBean.setFrameNo(frameNo++);
            audioDataBean.setFormat(0);
            audioDataBean.setFrameLen(sendLen);
            audioDataBean.setPackSize(PACK_SIZE);
            audioDataBean.setTotalPack(1);
            audioDataBean.setData(sendBuff);
            audioDataBean.setCurrentPack(1);
            audioDataBean.setOffset(0);
            audioDataBean.setDataLen(sendLen);

            for (int i = 0; i < mRemoteList.getRemoteCount(); i++) {
                mRemoteList.getRemote(i).getAudioFlag();
            }
        }
    }

    public void startAudioSend(RemoteInfo remoteInfo) {
        if (false == mAudioSendFlag) {
            mRemoteList = remoteInfo;
            mAudioSendFlag = true;

            AudioServer.getInstance().addObserver(mAudioWatcher);
            MediaBusiness.startCalling();

            LogUtil.d(TAG, "startAudioSend...");
        }
    }

    public void stopAudioSend() {
        if (true == mAudioSendFlag) {
            mAudioSendFlag = false;

            AudioServer.getInstance().removeObserver(mAudioWatcher);
            MediaBusiness.stopCall();

            LogUtil.d(TAG, "stopAudioSend...");
        }
    }

    public void startSendExternalAudio(RemoteInfo remoteInfo) {
        if (false == mExternalAudioFlag) {
            LogUtil.d(TAG,"startSendExternalAudio...");
            // Sets the shared send flag too, so received packets get processed. The microphone
            // watcher is not registered in this mode.
            mAudioSendFlag = true;
            mRemoteList = remoteInfo;
            mExternalAudioFlag = true;

            // The two resamplers use mirrored rate pairs: 8000/16000 for received audio and
            // 16000/8000 for external input.
            playResampler.start(8000, 16000, PACK_SIZE);
            recordResampler.start(16000, 8000, PACK_SIZE*4);
        }
    }

    public void stopSendExternalAudio() {
        if (true == mExternalAudioFlag) {
            LogUtil.d(TAG,"stopSendExternalAudio...");
            // Clearing the shared flag also stops microphone frames and received packets from
            // being handled, even when startAudioSend had set it.
            mAudioSendFlag = false;
            mExternalAudioFlag = false;

            playResampler.stop();
            recordResampler.stop();
        }
    }

    /**
     * Blocks the caller, polling every 1 ms, until len resampled bytes are buffered. Returns 0 if
     * external audio stops or the thread is interrupted first.
     */
    public int readExternalAudio(byte[] buff, int len) {
        while (playResampler.getDataLen() < len) {
            if (!mExternalAudioFlag) {
                return 0;
            }
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return 0;
            }
        }

        return playResampler.readData(buff, len);
    }

    public int writeExternalAudio(byte[] buff, int len) {
        // Returns 0 whatever was accepted. The resampled result reaches the send path later,
        // through onFrameData.
        recordResampler.writeData(buff, len);

        return 0;
    }

    public void setMicMute(boolean mute) {
        AudioManager audioManager = (AudioManager) MyApp.getAppContext().getSystemService(Context.AUDIO_SERVICE);

        if(mute){
            audioManager.setMicrophoneMute(true);
        } else {
            audioManager.setMicrophoneMute(false);
        }
    }

    @Override
    protected void messageDeal(Message message) {
        byte[] data = (byte[]) message.obj;

        if (mAudioSendFlag) {
            // A header is 42 bytes. Fields are read little-endian from bytes 23 to 37, and the
            // payload starts at byte 42.
            if (data == null || data.length < 42) {
                LogUtil.e("AudioBusiness","audio recv packet erro!");
                return;
            }
            AudioDataBean audioDataBean = new AudioDataBean();
            audioDataBean.setFormat(data[23]);
            audioDataBean.setFrameNo((data[25] & 0xFF) << 8 | (data[24] & 0xFF));
            audioDataBean.setFrameLen((data[29] & 0xFF) << 24 | (data[28] & 0xFF) << 16 | (data[27] & 0xFF) << 8 | (data[26] & 0xFF));
            audioDataBean.setTotalPack((data[31]) << 8 | (data[30] & 0xFF));
            audioDataBean.setCurrentPack((data[33] & 0xFF) << 8 | (data[32] & 0xFF));
            audioDataBean.setDataLen((data[35] & 0xFF) << 8 | (data[34] & 0xFF));
            audioDataBean.setPackSize((data[37] & 0xFF) << 8 | (data[36] & 0xFF));

            // The payload length must be at most 1500 and must fit after the header. For example,
            // a 100-byte packet allows at most 58 payload bytes.
            if (audioDataBean.getDataLen() > 1500 || audioDataBean.getDataLen() < 0
                    || audioDataBean.getDataLen() > data.length - 42) {
                LogUtil.e("AudioBusiness","audio recv packet erro!");
                return;
            }
            byte[] dataBuff = new byte[audioDataBean.getDataLen()];
            System.arraycopy(data, 42, dataBuff, 0, audioDataBean.getDataLen());
            audioDataBean.setData(dataBuff);
            audioDataBean.setOffset(0);
            // Decoding gives two PCM bytes per G.711 byte, so a 160-byte payload becomes 320
            // bytes.
            int pcmSize = audioDataBean.getData().length * 2;
            byte[] pcmData = new byte[pcmSize];
            G711.decode(audioDataBean.getData(), 0, audioDataBean.getData().length, pcmData);
            if(null != onAudioPCMFrameListener){
                onAudioPCMFrameListener.onAudioFrame(pcmData);
            }

            // The listener gets every decoded frame; only external mode also buffers it for
            // readExternalAudio.
            if(mExternalAudioFlag){
                playResampler.writeData(pcmData, pcmSize);
            }
        }
    }
    //set OnAudioPCMFrameListener
    private OnAudioPCMFrameListener onAudioPCMFrameListener;
    public void setAudioPCMFrameListener(OnAudioPCMFrameListener listener){
        this.onAudioPCMFrameListener = listener;
    }
    //define OnAudioPCMFrameListener
    public interface OnAudioPCMFrameListener{
        public void onAudioFrame(byte[] pcmData);
    }
}
