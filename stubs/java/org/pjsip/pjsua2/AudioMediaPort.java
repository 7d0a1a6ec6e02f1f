// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

/**
 * An audio port whose frames the application gives and takes: each frame time the bridge asks
 * onFrameRequested for a frame and hands what it carries to the port to onFrameReceived. The
 * stand-in's bridge does not convert formats, so the port's format must be the bridge's (16 kHz
 * mono, 16-bit, 20 ms frames).
 */
public class AudioMediaPort extends AudioMedia {

    public AudioMediaPort() {
        super("port");
    }

    public void createPort(String name, MediaFormatAudio fmt) throws Exception {
        if (fmt.getClockRate() != Endpoint.CLOCK_RATE || fmt.getChannelCount() != 1 || fmt.getBitsPerSample() != 16
                || fmt.getFrameTimeUsec() != Endpoint.PTIME_MS * 1000L) {
            throw new Exception("createPort " + name + ": format differs from the bridge's");
        }
    }

    public void onFrameRequested(MediaFrame frame) {
    }

    public void onFrameReceived(MediaFrame frame) {
    }

    @Override
    byte[] getFrame() {
        MediaFrame frame = new MediaFrame();
        frame.setType(pjmedia_frame_type.PJMEDIA_FRAME_TYPE_AUDIO);
        frame.setSize(Endpoint.FRAME_BYTES);
        onFrameRequested(frame);
        int size = (int) Math.min(frame.getSize(), frame.getBuf().size());
        if (frame.getType() != pjmedia_frame_type.PJMEDIA_FRAME_TYPE_AUDIO || size == 0) {
            return null;
        }
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte) (short) frame.getBuf().get(i);
        }
        return bytes;
    }

    @Override
    void putFrame(byte[] bytes) {
        MediaFrame frame = new MediaFrame();
        frame.setType(pjmedia_frame_type.PJMEDIA_FRAME_TYPE_AUDIO);
        for (byte b : bytes) {
            frame.getBuf().add((short) (b & 0xff));
        }
        frame.setSize(bytes.length);
        onFrameReceived(frame);
    }
}
