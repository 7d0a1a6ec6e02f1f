// Stand-in replacement of the pjsua2 SIP stack's Java side (native pjproject, not served on Maven
// Central). No real SIP or RTP; calls and media run between this process's accounts. Called members only.
package org.pjsip.pjsua2;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.function.Predicate;

/**
 * One media stream of a call (stand-in internals, in place of RTP and RTCP): a frame sent reaches
 * the other call's stream of the same media one network transit later, and the receiver answers
 * each frame with a report that travels back the same way. Both ends count what was carried as
 * pjmedia's RTCP statistics do: packets and bytes each way, a frame the receiver drops as lost
 * (the sender learns it from the report), the interarrival jitter of RFC 3550 from the send and
 * arrival times, and the round trip from a frame's sending to its report's arrival.
 */
class MediaStream {
    private static final long TRANSIT_NANOS = Endpoint.TRANSIT_MS * 1000000L;

    /** A frame on its way, or (frame null) the report of one with the receiver's loss so far. */
    private static final class Packet {
        final byte[] frame;
        final long sentNanos;
        final long dueNanos;
        final long lost;

        Packet(byte[] frame, long sentNanos, long dueNanos, long lost) {
            this.frame = frame;
            this.sentNanos = sentNanos;
            this.dueNanos = dueNanos;
            this.lost = lost;
        }
    }

    private final Deque<Packet> arriving = new ArrayDeque<>();
    private MediaStream remote;
    private boolean closed;
    private long txPkt, txBytes, txLoss, rxPkt, rxBytes, rxLoss;
    private long lastTransit, jitterNanos, jitterSum, rttLast, rttSum, rttCount;

    static void link(MediaStream a, MediaStream b) {
        if (a != null && b != null) {
            a.remote = b;
            b.remote = a;
        }
    }

    /** Sends one frame to the other end. */
    void send(byte[] frame) {
        long now = System.nanoTime();
        MediaStream to;
        synchronized (this) {
            txPkt++;
            txBytes += frame.length;
            to = remote;
        }
        if (to != null) {
            to.arrive(new Packet(frame, now, now + TRANSIT_NANOS, 0));
        }
    }

    /** The stream ends: what is still on its way to it is not received. */
    synchronized void close() {
        closed = true;
        arriving.clear();
    }

    private synchronized void arrive(Packet packet) {
        if (!closed) {
            arriving.add(packet);
        }
    }

    /**
     * Takes what has arrived by now: each frame goes to sink, which may refuse it (the frame is
     * then dropped and counted lost); each report gives the round trip and the loss seen there.
     */
    void receive(long now, Predicate<byte[]> sink) {
        while (true) {
            Packet packet;
            synchronized (this) {
                packet = arriving.peek();
                if (packet == null || packet.dueNanos > now) {
                    return;
                }
                arriving.poll();
                if (packet.frame == null) {
                    rttLast = now - packet.sentNanos;
                    rttSum += rttLast;
                    rttCount++;
                    txLoss = packet.lost;
                    continue;
                }
            }
            boolean taken = sink.test(packet.frame);
            MediaStream from;
            long lost;
            synchronized (this) {
                long transit = now - packet.sentNanos;
                if (rxPkt > 0) {
                    jitterNanos += (Math.abs(transit - lastTransit) - jitterNanos) / 16;
                }
                lastTransit = transit;
                rxPkt++;
                rxBytes += packet.frame.length;
                jitterSum += jitterNanos;
                if (!taken) {
                    rxLoss++;
                }
                lost = rxLoss;
                from = remote;
            }
            if (from != null) {
                from.arrive(new Packet(null, packet.sentNanos, now + TRANSIT_NANOS, lost));
            }
        }
    }

    /** The stream's statistics now, as getStreamStat answers them (times in microseconds). */
    synchronized StreamStat stat(long jbufFrames) {
        StreamStat stat = new StreamStat();
        RtcpStat rtcp = stat.getRtcp();
        RtcpStreamStat tx = rtcp.getTxStat();
        tx.setPkt(txPkt);
        tx.setBytes(txBytes);
        tx.setLoss(txLoss);
        RtcpStreamStat rx = rtcp.getRxStat();
        rx.setPkt(rxPkt);
        rx.setBytes(rxBytes);
        rx.setLoss(rxLoss);
        rx.getJitterUsec().setLast((int) (jitterNanos / 1000));
        rx.getJitterUsec().setMean(rxPkt == 0 ? 0 : (int) (jitterSum / rxPkt / 1000));
        rtcp.getRttUsec().setLast((int) (rttLast / 1000));
        rtcp.getRttUsec().setMean(rttCount == 0 ? 0 : (int) (rttSum / rttCount / 1000));
        stat.getJbuf().setSize(jbufFrames);
        return stat;
    }
}
