/*
 * Plain holder for one quality sample, filled through setters and read through getters with no
 * checks or derived values. Fields left unset read as zero. Byte and packet counts are longs and
 * the rates and timings are doubles, apart from the integer average jitter-buffer delay.
 */
package com.rensanex.pjsip;

/**
 * One per-second sample of a call stream's quality: media type (0 audio, 1 video), sent and
 * received bytes, packets, bit rate and loss rate, jitter, round-trip time and jitter buffer.
 */
public class NetworkQualityStats {
    /**
     * The unit is not fixed here; readers get back whatever value was set.
     */
    private long timestamp;
    /**
     * No setter checks the range, so a value other than 0 or 1 is stored and returned unchanged.
     */
    private int mediaType;
    /**
     * Sending direction. The tx fields pair with the rx fields below one for one.
     */
    private long txBytes;
    private long txPackets;
    /**
     * Bit rate in kilobits per second, as a double so fractional rates survive.
     */
    private double txBitrateKbps;
    /**
     * Stored as given, with no scaling between a fraction and a percentage.
     */
    private double txLossRate;
    /**
     * Receiving direction, the counterpart of the tx fields.
     */
    private long rxBytes;
    private long rxPackets;
    private double rxBitrateKbps;
    private double rxLossRate;
    /**
     * Current jitter in milliseconds, beside avgJitterMs as its running average.
     */
    private double jitterMs;
    private double avgJitterMs;
    /**
     * Current round-trip time in milliseconds, beside avgRttMs as its average.
     */
    private double rttMs;
    private double avgRttMs;
    /**
     * Jitter-buffer size as a long. Its average delay below is an int in milliseconds.
     */
    private long jbSize;
    private int jbAvgDelayMs;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public long getTxBytes() {
        return txBytes;
    }

    public void setTxBytes(long txBytes) {
        this.txBytes = txBytes;
    }

    public long getTxPackets() {
        return txPackets;
    }

    public void setTxPackets(long txPackets) {
        this.txPackets = txPackets;
    }

    public double getTxBitrateKbps() {
        return txBitrateKbps;
    }

    public void setTxBitrateKbps(double txBitrateKbps) {
        this.txBitrateKbps = txBitrateKbps;
    }

    public double getTxLossRate() {
        return txLossRate;
    }

    public void setTxLossRate(double txLossRate) {
        this.txLossRate = txLossRate;
    }

    public long getRxBytes() {
        return rxBytes;
    }

    public void setRxBytes(long rxBytes) {
        this.rxBytes = rxBytes;
    }

    public long getRxPackets() {
        return rxPackets;
    }

    public void setRxPackets(long rxPackets) {
        this.rxPackets = rxPackets;
    }

    public double getRxBitrateKbps() {
        return rxBitrateKbps;
    }

    public void setRxBitrateKbps(double rxBitrateKbps) {
        this.rxBitrateKbps = rxBitrateKbps;
    }

    public double getRxLossRate() {
        return rxLossRate;
    }

    public void setRxLossRate(double rxLossRate) {
        this.rxLossRate = rxLossRate;
    }

    public double getJitterMs() {
        return jitterMs;
    }

    public void setJitterMs(double jitterMs) {
        this.jitterMs = jitterMs;
    }

    public double getAvgJitterMs() {
        return avgJitterMs;
    }

    public void setAvgJitterMs(double avgJitterMs) {
        this.avgJitterMs = avgJitterMs;
    }

    public double getRttMs() {
        return rttMs;
    }

    public void setRttMs(double rttMs) {
        this.rttMs = rttMs;
    }

    public double getAvgRttMs() {
        return avgRttMs;
    }

    public void setAvgRttMs(double avgRttMs) {
        this.avgRttMs = avgRttMs;
    }

    public long getJbSize() {
        return jbSize;
    }

    public void setJbSize(long jbSize) {
        this.jbSize = jbSize;
    }

    public int getJbAvgDelayMs() {
        return jbAvgDelayMs;
    }

    public void setJbAvgDelayMs(int jbAvgDelayMs) {
        this.jbAvgDelayMs = jbAvgDelayMs;
    }
}
