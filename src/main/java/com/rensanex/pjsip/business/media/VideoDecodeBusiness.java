/*
 * Routes H.264 frames from the render device callback to one of three places: the shared
 * DecodeHelp decoder, the configured IVideoDecodeConfig as raw bytes, or
 * VideoEncodeBusiness.videoQueue to be relayed. The config reports a mode. start prepares the
 * decoder or notifies the config according to that mode, putFrameDate then delivers each frame the
 * same way, and stop releases the decoder. All three synchronize on renderLock, so a frame is
 * never pushed while start or stop in this class is reconfiguring the decoder. On call 1, the
 * talkback states and the decode type decide whether a frame is relayed instead of decoded.
 */
package com.rensanex.pjsip.business.media;

import android.media.Image;
import android.util.Log;
import android.view.Surface;

import com.rensanex.pjsip.business.CloudTalkBackControl;
import com.rensanex.pjsip.business.LocalTalkBackControl;
import com.rensanex.pjsip.dev.H264VideoRenderDev;
import com.rensanex.lib.librtsp.decode.CodeStatCallBack;
import com.rensanex.pjsip.video.codec.decode.DecodeCallBack;
import com.rensanex.pjsip.video.codec.decode.DecodeHelp;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoDecodeBusiness implements H264VideoRenderDev.H264VideoRenderDevCallBack {
    private final String TAG = VideoDecodeBusiness.class.getSimpleName();
    /**
     * Held by putFrameDate, start and stop, so frame delivery and decoder setup or teardown run
     * one at a time.
     */
    private final Object renderLock = new Object();
    /**
     * Their talkback states are read on every frame of calls 1 and 3 to choose between relay,
     * decoding and dropping.
     */
    private final CloudTalkBackControl cloudTalkBackControl = new CloudTalkBackControl();
    private final LocalTalkBackControl localTalkBackControl = new LocalTalkBackControl();
    private IVideoDecodeConfig iVideoDecodeConfig;
    /**
     * Starts at -1, which matches neither 1 nor 3, so no frame is relayed to the encoder queue
     * until setDeCodeType sets one of those values.
     */
    private final AtomicInteger atType = new AtomicInteger(-1);

    /**
     * May be called from any thread; the AtomicInteger makes the new value visible to the next
     * frame handled in putFrameDate.
     */
    public void setDeCodeType(int type) {
        atType.set(type);
    }

    private int getDeCodeType() {
        return atType.get();
    }

    int count = 0;

    /**
     * Returns 0 only when the frame was relayed to the encoder queue and datalen in every other
     * case, including frames on call ids other than 1 and 3, which are ignored.
     */
    @Override
    public int putFrameDate(byte[] data, int offset, int datalen, int callid) {
        synchronized (renderLock) {
            switch (callid) {
                case 1: {
                    try {
                        int cloudTalkBackStat = cloudTalkBackControl.getTalkBackStat();
                        int localTalkBackStat = localTalkBackControl.getTalkBackStat();
                        // Relay needs both talkback states to be 4 or 6 and a decode type of 1 or
                        // 3; for example, cloud 6, local 4 and type 3 relays, while cloud 6 with
                        // local 0 falls through to local delivery below.
                        if (cloudTalkBackStat == 6 || cloudTalkBackStat == 4) {
                            if (localTalkBackStat == 4 || localTalkBackStat == 6) {
                                if (getDeCodeType() == 1 || getDeCodeType() == 3) {
                                    // forwarded to the encoder side instead of being decoded
                                    VideoEncodeBusiness.videoQueue.put(data);
                                    return 0;
                                }
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while reading the states or queuing is printed, and the
                        // frame then goes through the normal delivery path below.
                        e.printStackTrace();
                    }
                    // Without a config, the frame is accepted and discarded.
                    if (iVideoDecodeConfig != null) {
                        // The mode is asked for on every frame, so a config that changes its
                        // answer switches routing mid-stream; values other than 0, 1 and 2 drop
                        // the frame.
                        int iDecodeType = iVideoDecodeConfig.receiveDecodeSteam();
                        switch (iDecodeType) {
                            case 1: {
                                // Type 1 gives the consumer its own copy of the frame bytes,
                                // which start at offset 0 of the copy.
                                byte[] bytes = new byte[datalen];
                                System.arraycopy(data, offset, bytes, 0, datalen);
                                int length = bytes.length;
                                try {
                                    // Exceptions from the consumer are printed and never reach the
                                    // render device caller.
                                    iVideoDecodeConfig.on264Data(bytes, 0, length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case 0:
                            case 2: {
                                // Modes 0 and 2 both feed the DecodeHelp singleton, which start
                                // prepared with or without a decoded-frame callback for that mode.
                                DecodeHelp.getInstance().pushFrame(data, offset, 0, datalen);
                                break;
                            }
                        }
                    }
                    break;
                }
                case 3: {
                    // Call 3 frames are delivered only while local talkback state is 0; otherwise
                    // they are dropped, though datalen is still returned.
                    if (localTalkBackControl.getTalkBackStat() == 0 && iVideoDecodeConfig != null) {
                        int iDecodeType = iVideoDecodeConfig.receiveDecodeSteam();
                        switch (iDecodeType) {
                            case 1: {
                                byte[] bytes = new byte[datalen];
                                System.arraycopy(data, offset, bytes, 0, datalen);
                                int length = bytes.length;
                                try {
                                    iVideoDecodeConfig.on264Data(bytes, 0, length);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            }
                            case 0:
                            case 2: {
                                DecodeHelp.getInstance().pushFrame(data, offset, 0, datalen);
                                break;
                            }
                        }
                    }
                    break;
                }
                default:
                    return datalen;
            }
            return datalen;
        }
    }

    /**
     * Call 3 first empties the relay queue so frames left from an earlier session are not sent.
     * Calls 1 and 3 then build the same mode-dependent pipeline, and any other call id does
     * nothing.
     */
    @Override
    public void start(int callId, int w, int h) {
        Log.d(TAG, "H264VideoRenderDevCallBack->start:" + w + "*" + h + " vid:" + callId);
        synchronized (renderLock) {
            switch (callId) {
                case 3: {
                    VideoEncodeBusiness.videoQueue.clear();
                    if (iVideoDecodeConfig != null) {
                        int iDecodeType = iVideoDecodeConfig.receiveDecodeSteam();
                        switch (iDecodeType) {
                            // Mode 0 registers only the status listener, so the config hears
                            // decoder state but never receives decoded planes.
                            case 0: {
                                DecodeHelp.getInstance().init(0, false);
                                DecodeHelp.getInstance().openDecodeLog(true);
                                DecodeHelp.getInstance().setDecodeStatCallBack(new CodeStatCallBack() {
                                    @Override
                                    public void onStat(int stat) {
                                        try {
                                            // The field is read when the callback fires, not when
                                            // it was registered, so a config replaced or cleared
                                            // afterwards is respected.
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.decodeStat(stat);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().startDecode(0, w, h, 15);
                                break;
                            }
                            case 1: {
                                // Mode 1 leaves decoding to the config: it is told the size here
                                // and then gets raw H.264 copies from putFrameDate.
                                iVideoDecodeConfig.onStart(w, h);
                                break;
                            }
                            case 2: {
                                // Mode 2 also registers a frame callback that passes the decoded
                                // Y, U, V and UV buffers to the config; the Image argument is not
                                // forwarded.
                                DecodeHelp.getInstance().init(0, true);
                                DecodeHelp.getInstance().openDecodeLog(true);
                                DecodeHelp.getInstance().setDeCodecCallBack(new DecodeCallBack() {
                                    @Override
                                    public void onDecodeVideoFrame(int w, int h, ByteBuffer byteBuffer_y, ByteBuffer byteBuffer_u, ByteBuffer byteBuffer_v, ByteBuffer byteBuffer_uv, Image image) {
                                        try {
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.yuvData(w, h, byteBuffer_y, byteBuffer_u, byteBuffer_v, byteBuffer_uv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().setDecodeStatCallBack(new CodeStatCallBack() {
                                    @Override
                                    public void onStat(int stat) {
                                        try {
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.decodeStat(stat);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().startDecode(0, w, h, 15);
                                break;
                            }
                        }
                    }
                    break;
                }
                // Same setup as call 3, except that the relay queue fed by call 1 frames is not
                // cleared.
                case 1: {
                    if (iVideoDecodeConfig != null) {
                        int iDecodeType = iVideoDecodeConfig.receiveDecodeSteam();
                        switch (iDecodeType) {
                            case 0: {
                                DecodeHelp.getInstance().init(0, false);
                                DecodeHelp.getInstance().openDecodeLog(true);
                                DecodeHelp.getInstance().setDecodeStatCallBack(new CodeStatCallBack() {
                                    @Override
                                    public void onStat(int stat) {
                                        try {
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.decodeStat(stat);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().startDecode(0, w, h, 15);
                                break;
                            }
                            case 1: {
                                iVideoDecodeConfig.onStart(w, h);
                                break;
                            }
                            case 2: {
                                DecodeHelp.getInstance().init(0, true);
                                DecodeHelp.getInstance().openDecodeLog(true);
                                DecodeHelp.getInstance().setDeCodecCallBack(new DecodeCallBack() {
                                    @Override
                                    public void onDecodeVideoFrame(int w, int h, ByteBuffer byteBuffer_y, ByteBuffer byteBuffer_u, ByteBuffer byteBuffer_v, ByteBuffer byteBuffer_uv, Image image) {
                                        try {
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.yuvData(w, h, byteBuffer_y, byteBuffer_u, byteBuffer_v, byteBuffer_uv);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().setDecodeStatCallBack(new CodeStatCallBack() {
                                    @Override
                                    public void onStat(int stat) {
                                        try {
                                            if (iVideoDecodeConfig != null) {
                                                iVideoDecodeConfig.decodeStat(stat);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                                DecodeHelp.getInstance().startDecode(0, w, h, 15);
                                break;
                            }
                        }
                    }
                    break;
                }
            }
        }
    }

    /**
     * Runs for any call id. The relay queue is always emptied, while the decoder release and
     * onStop happen only when a config is set, whatever mode start used.
     */
    @Override
    public void stop(int callId) {
        synchronized (renderLock) {
            VideoEncodeBusiness.videoQueue.clear();
            Log.d(TAG, "H264VideoRenderDevCallBack->stop");
            if (iVideoDecodeConfig != null) {
                DecodeHelp.getInstance().release();
                iVideoDecodeConfig.onStop();
            }
        }
    }

    /**
     * Nothing is done here; teardown happens in stop.
     */
    @Override
    public void release(int callId) {

    }

    /**
     * Not guarded by renderLock. start does nothing when the config is null, so it must be set
     * before start for the pipeline to be built.
     */
    public void setiVideoDecodeConfig(IVideoDecodeConfig iVideoDecodeConfig) {
        this.iVideoDecodeConfig = iVideoDecodeConfig;
    }

    /**
     * Passed straight to the DecodeHelp singleton, so it applies to whichever decoder that
     * singleton is running.
     */
    public void setSurface(Surface s) {
        DecodeHelp.getInstance().setSurface(s);
    }
}
