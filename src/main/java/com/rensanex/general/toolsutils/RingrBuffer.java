package com.rensanex.general.toolsutils;

/**
 * 循环缓冲区
 */
public class RingrBuffer {
    /**
     * rpos equals wpos both when empty and when full; only length tells them apart.
     */
    private int rpos = 0;//读索引
    private int wpos = 0;//写索引

    private int length = 0;//数据长度
    private int size;
    private byte[] buff;
    /**
     * Every method locks on this private object, so reads, writes and size queries never see a
     * half-updated state.
     */
    private Object lock;

    public RingrBuffer(int size) {
        this.buff = new byte[size];
        this.size =size;
        lock = new Object();
    }

    /**
     * 从RingBuffer中读数据
     *
     * @param buf 目标数组
     * @param offset 目标数组的起始位置
     * @param len 要读取的长度
     * @return 实际读取的长度
     */
    public int read(byte[] buf, int offset, int len) {
        // 对象锁,保证每次只有一个线程在读或者写
        synchronized (lock){

            // 确认读长度,如果大于length,读取length长度，否则读取指定长度。
            len = (len <= length) ? len : length;

            //如果读指针到数组末尾之间的数据足够，直接读取
            if(size-rpos>=len){
                // Read is capped at length, so an empty buffer returns 0 without touching indexes.
                System.arraycopy(buff, rpos, buf, offset, len);
                rpos += len;
                if (rpos >= size) rpos = 0;
                length -= len;
            }else{
                //数据跨越数组末尾，需要从0位置继续读
                //先读 rpos 到size的数据
                System.arraycopy(buff, rpos,  buf, offset, size- rpos);
                //然后读0到 len 减去（size-rpos）的差 剩余的长度
                System.arraycopy(buff, 0,  buf, offset + (size- rpos), len - (size- rpos));
                //更新读指针位置，(len-(size-rpos))

                rpos = len-(size- rpos);
                //更新数据长度
                length -= len;
            }
            // Wrap example: size 8, rpos 6, len 5 copies 2 tail bytes then 3 head bytes, leaving
            // rpos 3.
            return len;
        }


    }

    /**
     * 写数据
     *
     * @param buf 源数组
     * @param offset 源数组的起始位置
     * @param len 要写入的长度
     * @return 实际写入的长度
     */
    public int write(byte[] buf, int offset, int len) {
        // Write is capped at free space; bytes beyond it are dropped, so callers must check the
        // returned count.
        synchronized (lock){
            // 确认写长度,如果大于size-length,则写size-length长度，否则写指定长度。
            len = ((size-length) >= len) ? len : (size-length);

            //如果写指针到数组末尾之间的空间足够
            if(size-wpos>=len){
                System.arraycopy(buf, offset, buff, wpos, len);
                wpos += len;
                //如果写指针超过数组边界，指向数组开头
                if (wpos >= size) wpos = 0;
                //更新数据长度
                length += len;
            }else{
                //空间跨越数组末尾，先写到数组边界
                System.arraycopy(buf, offset, buff, wpos, size-wpos);
                //下面是从数组开头写
                System.arraycopy(buf, offset + (size-wpos), buff, 0, len - (size-wpos));
                //len - (size-wpos) 为源数据中剩余未写入的部分
                wpos = len-(size-wpos);
                //更新数据长度
                length += len;
            }
            return len;
        }
    }

    /**
     * 获取Buff中数据大小；
     *
     * @return 数据长度
     */
    public int getLength() {
        synchronized (lock){
            return length;
        }
    }


    /**
     * 获取Buff中空闲空间大小；
     *
     * @return 空闲长度
     */
    public int getIdelLength() {
        synchronized (lock){
            return size - length;
        }
    }

    /**
     * Clears indexes only; old bytes stay in buff until overwritten.
     */
    public void reset(){
        synchronized (lock){
            length = 0;
            rpos = 0;
            wpos = 0;
        }
    }

}
