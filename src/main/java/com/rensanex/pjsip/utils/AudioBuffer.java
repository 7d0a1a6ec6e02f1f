/*
 * A fixed-capacity FIFO ring buffer of bytes: write copies data in at wpos, read and read2 copy it
 * out from rpos, and length counts the bytes currently stored so both positions can wrap around
 * the same array. Every method except the constructor locks the private lock object, so one thread
 * can write while another reads. read returns whatever is available up to the requested count,
 * while read2 copies either the whole count or nothing.
 */
package com.rensanex.pjsip.utils;

/**
 * 内部数据块，循环缓冲数据结构，先进先出队列
 *
 */
public class AudioBuffer {
    private byte[] buff;
    private int size;
    /**
     * Index of the next byte to read; it is always kept in 0..size-1 and wraps to 0 at the end of
     * the array.
     */
    private int rpos;
    private int wpos;
    /**
     * Bytes stored, from 0 to size; when rpos equals wpos this value is what tells an empty buffer
     * (0) from a full one (size).
     */
    private int length;
    private boolean isWait;
    private Object lock;

    public AudioBuffer(int size) {
        this.rpos = 0;
        this.wpos = 0;
        this.length = 0;
        this.isWait = true;
        this.buff = new byte[size];
        this.size = size;
        this.lock = new Object();
    }


    /**
     * Clamps the request to the stored length, so the result can be 0 on an empty buffer. It then
     * copies in one piece when the bytes up to the array end are enough, or in two pieces
     * otherwise.
     */
    public int read(byte[] target, int offset, int count) {
        int ret = count;
        synchronized (this.lock) {
            if (this.length < ret) {
                ret = this.length;
            }

            if (this.size - this.rpos >= ret) {
                System.arraycopy(this.buff, this.rpos, target, offset, ret);
                this.rpos += ret;
                if (this.rpos >= this.size) {
                    this.rpos = 0;
                }

                this.length -= ret;
            } else {
                // Wrapped read, for example size 8, rpos 6, ret 4: two bytes come from indexes
                // 6..7, two from 0..1, and rpos becomes 4 - 2 = 2.
                System.arraycopy(this.buff, this.rpos, target, offset, this.size - this.rpos);
                System.arraycopy(this.buff, 0, target, offset + (this.size - this.rpos), ret - (this.size - this.rpos));
                this.rpos = ret - (this.size - this.rpos);
                this.length -= ret;
            }


            return ret;
        }
    }


    /**
     * All-or-nothing variant: with fewer than count bytes stored it returns 0 and leaves the
     * buffer untouched, so callers only ever receive complete frames of count bytes.
     */
    public int read2(byte[] target, int offset, int count) {
        int ret = count;
        synchronized (this.lock) {
            if (this.length >= ret) {
                if (this.size - this.rpos >= ret) {
                    System.arraycopy(this.buff, this.rpos, target, offset, ret);
                    this.rpos += ret;
                    if (this.rpos >= this.size) {
                        this.rpos = 0;
                    }

                    this.length -= ret;
                } else {
                    System.arraycopy(this.buff, this.rpos, target, offset, this.size - this.rpos);
                    System.arraycopy(this.buff, 0, target, offset + (this.size - this.rpos), ret - (this.size - this.rpos));
                    this.rpos = ret - (this.size - this.rpos);
                    this.length -= ret;
                }

                return ret;
            } else {
                return 0;
            }
        }
    }

    /**
     * Clamps to the free space, so bytes beyond it are dropped and the return value is smaller
     * than count. For example, size 8, length 6, count 5 stores only 2 bytes.
     */
    public int write(byte[] source, int offset, int count) {
        int ret = count;
        synchronized (this.lock) {
            if (this.size - this.length < ret) {
                ret = this.size - this.length;
            }

            if (this.size - this.wpos >= ret) {
                System.arraycopy(source, offset, this.buff, this.wpos, ret);
                this.wpos += ret;
                if (this.wpos >= this.size) {
                    this.wpos = 0;
                }

                this.length += ret;
            } else {
                System.arraycopy(source, offset, this.buff, this.wpos, this.size - this.wpos);
                System.arraycopy(source, offset + (this.size - this.wpos), this.buff, 0, ret - (this.size - this.wpos));
                // For example, size 8, wpos 7, ret 3: one byte lands at index 7, two at 0..1, and
                // wpos becomes 3 - 1 = 2.
                this.wpos = ret - (this.size - this.wpos);
                this.length += ret;
            }

            return ret;

        }
    }

    public int getLength() {
        synchronized (this.lock) {
            return this.length;
        }
    }

    public int getIdleLength() {
        synchronized (this.lock) {
            return this.size - this.length;
        }
    }

    /**
     * Discards the contents by resetting the positions only; the old bytes stay in the array until
     * they are overwritten.
     */
    public void reset() {
        synchronized (this.lock) {
            this.length = this.rpos = this.wpos = 0;
        }
    }

    /**
     * Drops the array, so any later read or write throws NullPointerException from
     * System.arraycopy; this must be the last call on the buffer.
     */
    public void release() {
        synchronized (this.lock) {
            this.reset();
            this.buff = null;
        }
    }
}
