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
     * @param off 要读取的长度
     * @return 实际读取的长度
     */
    public int read(byte[] buf, int offset, int off) {
        // 对象锁,保证每次只有一个线程在读或者写
        synchronized (lock){

            // 确认读长度,如果大于length,读取length长度，否则读取指定长度。
            off = (off <= length) ? off : length;

            //如果读指针到数组末尾之间的数据足够，直接读取
            if(size-rpos>=off){
                // Read is capped at length, so an empty buffer returns 0 without touching indexes.
                System.arraycopy(buff, rpos, buf, offset, off);
                rpos += off;
                if (rpos >= size) rpos = 0;
                length -= off;
            }else{
                //数据跨越数组末尾，需要从0位置继续读
                //先读 rpos 到size的数据
                System.arraycopy(buff, rpos,  buf, offset, size- rpos);
                //然后读0到 off 减去（size-rpos）的差 剩余的长度
                System.arraycopy(buff, 0,  buf, offset + (size- rpos), off - (size- rpos));
                //更新读指针位置，(off-(size-rpos))

                rpos = off-(size- rpos);
                //更新数据长度
                length -= off;
            }
            // Wrap example: size 8, rpos 6, off 5 copies 2 tail bytes then 3 head bytes, leaving
            // rpos 3.
            return off;
        }


    }

    /**
     * 写数据
     *
     * @param buf 源数组
     * @param offset 源数组的起始位置
     * @param off 要写入的长度
     * @return 实际写入的长度
     */
    public int write(byte[] buf, int offset, int off) {
        // Write is capped at free space; bytes beyond it are dropped, so callers must check the
        // returned count.
        synchronized (lock){
            // 确认写长度,如果大于size-length,则写size-length长度，否则写指定长度。
            off = ((size-length) >= off) ? off : (size-length);

            //如果写指针到数组末尾之间的空间足够
            if(size-wpos>=off){
                System.arraycopy(buf, offset, buff, wpos, off);
                wpos += off;
                //如果写指针超过数组边界，指向数组开头
                if (wpos >= size) wpos = 0;
                //更新数据长度
                length += off;
            }else{
                //空间跨越数组末尾，先写到数组边界
                System.arraycopy(buf, offset, buff, wpos, size-wpos);
                //下面是从数组开头写
                System.arraycopy(buf, offset + (size-wpos), buff, 0, off - (size-wpos));
                //off - (size-wpos) 为源数据中剩余未写入的部分
                wpos = off-(size-wpos);
                //更新数据长度
                length += off;
            }
            return off;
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
