package com.rensanex.lib.librtsp.push;

/**
 * Integer codes passed unchanged across the JNI boundary to the native librtsp layer.
 */
public class StreamPushConst {
    private StreamPushConst() {
    }

    //audio
    public static final int AUDIO_SAMPLE_FMT_U8 = 0x0000;
    public static final int AUDIO_SAMPLE_FMT_S16 = 0x0001;
    public static final int AUDIO_SAMPLE_FMT_S32 = 0x0002;

    public static final int AUDIO_CODEC_ID_ADPCM_G726 = 0x1100b;
    public static final int AUDIO_CODEC_ID_G711_PCM_ULAW = 0x10006;
    public static final int AUDIO_CODEC_ID_G711_PCM_ALAW = 0x10007;
    public static final int AUDIO_CODEC_ID_ADPCM_G722 = 0x1101c;
    public static final int AUDIO_CODEC_AAC = 0x15002;

    //video
    public static final int VIDEO_CODEC_H264 = 0x001B;
    public static final int VIDEO_CODEC_H265 = 0x00AD;

    //status
    public static final int STATUS_CODE_CONNECTING = 0x000;
    public static final int STATUS_CODE_DISCONNECTING = 0x001;
    public static final int STATUS_CODE_CONNECTED = 0x002;
    public static final int STATUS_CODE_DISCONNECT = 0x003;
    public static final int STATUS_CODE_ERROR = 0x004;

    //VIDEO_FRAME_TYPE
    public static final int FRAME_TYPE_SYNC = 0x001;//In the case of H264, it represents the IDR and in the case of H265, it denotes the I/IDR.
    public static final int FRAME_TYPE_P_B = 0x002;//In the case of H264, it represents the P/B and in the case of H265, it denotes the P/B.
}
