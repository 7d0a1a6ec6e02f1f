/*
 * Recycles FrameBean holders: getFrameBean reuses a pooled one or allocates a new one, and
 * releaseFrameBean clears its data and keeps it, up to 200 beans; further releases are dropped.
 */
package com.rensanex.lib.video.bean;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class FrameBeanPool {
    private final BlockingQueue<FrameBean> pool = new LinkedBlockingQueue<>(200);

    public FrameBean getFrameBean() {
        FrameBean temp = pool.poll();
        return temp==null?new FrameBean():temp;
    }

    public void releaseFrameBean(FrameBean data) {
        if (data != null){
            data.setFrameData(null);
            pool.offer(data);
        }
    }

    public void release() {
        pool.clear();
    }

    public int getSize(){
        return pool.size();
    }
}
