/*
 * Builds 64-bit IDs by packing a time offset, a datacenter ID, a worker ID and a 12-bit sequence,
 * using shifts of 22, 17 and 12. nextId takes its time from the saved timestamp field through
 * timeGen, not from the system clock. So the time part moves only when the sequence wraps
 * (tilNextMillis adds 4096) or when setTimestamp is called. nextId's lock guards lastTimestamp,
 * sequence and timestamp, but setTimestamp also writes timestamp without taking it. getInstance
 * hands out one shared generator whose worker and datacenter IDs are both zero.
 */
package com.rensanex.devicecenter.util;

public class SnowFlakeUtil {
    private static final String TAG = "SnowFlakeUtil";
    /**
     * Marked volatile so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile SnowFlakeUtil snowFlakeUtil;
    final private long twepoch = 1288834974657L;
    /**
     * Starts equal to twepoch, so IDs from a fresh instance have a time part of zero until the
     * timestamp moves.
     */
    private long timestamp = twepoch;
    private final long workerIdBits = 5L;// 机器标识位数
    private final long datacenterIdBits = 5L;// 数据中心标识位数
    /**
     * -1L << 5 clears the low five bits, and XOR with -1 sets only those bits, giving 31; the same
     * pattern gives 31 for the datacenter ID and 4095 for the sequence mask.
     */
    private final long maxWorkerId = -1L ^ (-1L << workerIdBits);// 机器ID最大值
    private final long maxDatacenterId = -1L ^ (-1L << datacenterIdBits);// 数据中心ID最大值
    private final long sequenceBits = 12L;// 毫秒内自增位
    private final long sequenceMask = -1L ^ (-1L << sequenceBits);// 毫秒内序列掩码(低12位全1，即4095)
    private final long workerIdShift = sequenceBits;// 机器ID偏左移12位
    private final long datacenterIdShift = sequenceBits + workerIdBits;// 数据中心ID左移17位
    private final long timestampLeftShift = sequenceBits + workerIdBits + datacenterIdBits;// 时间毫秒左移22位
    /**
     * Starting at -1 makes the first nextId take the reset branch, so with the default saved
     * timestamp the seq passed to the constructor is replaced by 0 on that call.
     */
    private long lastTimestamp = -1L;
    private final long workerId;// 机器ID
    private final long datacenterId;// 数据中心ID
    private long sequence;// 毫秒内序列(0~4095)

    public static SnowFlakeUtil getInstance() {
        if (snowFlakeUtil == null) {
            synchronized (SnowFlakeUtil.class) {
                if (snowFlakeUtil == null) {
                    // Worker ID 0, datacenter ID 0 and starting sequence 0.
                    snowFlakeUtil = new SnowFlakeUtil(0, 0, 0);
                }
            }
        }
        return snowFlakeUtil;
    }

    /**
     * @param workerId     工作机器ID(0~31)
     * @param datacenterId 数据中心ID(0~31)
     * @param seq          毫秒内序列(0~4095)
     */
    public SnowFlakeUtil(long workerId, long datacenterId, long seq) {
        // 检查机器ID合法性
        if (workerId > maxWorkerId || workerId < 0) {
            throw new IllegalArgumentException(String.format("worker Id can't be greater than %d or less than 0", maxWorkerId));
        }
        // 检查数据中心ID合法性
        if (datacenterId > maxDatacenterId || datacenterId < 0) {
            throw new IllegalArgumentException(String.format("datacenter Id can't be greater than %d or less than 0", maxDatacenterId));
        }
        System.out.printf(
                "worker starting. timestamp left shift %d, datacenter id bits %d, worker id bits %d, sequence bits %d, workerid %d",
                timestampLeftShift, datacenterIdBits, workerIdBits, sequenceBits, workerId);
        this.workerId = workerId;
        this.datacenterId = datacenterId;
        this.sequence = seq;
    }

    /**
     * Returns the system clock; nextId does not call this and reads the saved value through
     * timeGen.
     */
    public long getTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * 获得下一个ID (该方法是线程安全的)
     *
     * @return SnowflakeId
     */
    synchronized public long nextId() {
        long id = 0;
        try {
            // Reads the saved field, which stays the same across calls until the sequence wraps or
            // setTimestamp changes it.
            long timestamp = timeGen();

            // 如果当前时间小于上一次ID生成的时间戳，说明时钟回退过，此时沿用上一次的时间戳继续生成
            if (timestamp < lastTimestamp) {
                LogUtil.w(TAG, "nextId: clock moved backwards by " + (lastTimestamp - timestamp) + " ms, continue from last timestamp");
                // Both the local and the saved timestamp are raised, so later calls also continue
                // from lastTimestamp.
                timestamp = lastTimestamp;
                this.timestamp = lastTimestamp;
            }

            // 如果是同一时间生成的，则进行毫秒内序列
            if (lastTimestamp == timestamp) {
                // Example: at sequence 4095, (4095 + 1) & 4095 = 0, which triggers the wrap
                // handling below.
                sequence = (sequence + 1) & sequenceMask;
                LogUtil.v(TAG, "nextId: sequence " + sequence);
                // 毫秒内序列溢出
                if (sequence == 0) {
                    // 推进时间戳,获得新的时间戳
                    timestamp = tilNextMillis();
                }
            }
            // 时间戳改变，毫秒内序列重置
            else {
                sequence = 0L;
            }

            // 上次生成ID的时间截
            lastTimestamp = timestamp;

            // 移位并通过或运算拼到一起组成64位的ID
            id = ((timestamp - twepoch) << timestampLeftShift) | (datacenterId << datacenterIdShift) | (workerId << workerIdShift) | sequence;
            LogUtil.v(TAG, "nextId: " + id);
        } catch (Exception e) {
            LogUtil.w(TAG, "nextId: " + e.getLocalizedMessage());
        }
        // Stays 0 if anything in the try throws, which is also the value of the first ID from a
        // fresh default instance.
        return id;
    }


    /**
     * 将保存的时间戳推进4096，作为新的时间戳
     *
     * @return 新的时间戳
     */
    private long tilNextMillis() {
        // The compound assignment updates the field and returns the new value in one step.
        return timestamp += 4096;
    }

    /**
     * 返回当前保存的时间戳
     *
     * @return 时间戳(毫秒)
     */
    public long timeGen() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
