/*
 * A reuse pool backed by a BlockingQueue: getFrameBean takes a pooled object without blocking, or
 * creates a new one through the factory when the queue is empty, and releaseFrameBean offers it
 * back. The bounded constructor pre-fills maxPoolSize objects, and objects released while the
 * queue is full are simply dropped. Callers must reset objects themselves.
 */
package com.rensanex.pjsip.utils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class ObjPool<T extends ObjInterface> {

    private final BlockingQueue<T> pool;
    private final ObjectFactory<T> creator;

    /**
     * maxPoolSize must be at least 1, because ArrayBlockingQueue rejects a capacity of 0 or less
     * with IllegalArgumentException.
     */
    public ObjPool(int maxPoolSize, ObjectFactory<T> creator) {
        this.pool = new ArrayBlockingQueue<>(maxPoolSize);
        this.creator = creator;
        for (int i = 0; i < maxPoolSize; i++) {
            pool.offer(creator.createObject());
        }
    }

    /**
     * Unbounded variant that starts empty and keeps every object released into it.
     */
    public ObjPool(ObjectFactory<T> creator) {
        this.pool = new LinkedBlockingQueue<>();
        this.creator = creator;
    }

    public T getFrameBean() {
        T obj = pool.poll();
        if (obj == null) {
            obj = creator.createObject(); // 新建对象
        }
        return obj;
    }

    /**
     * offer never blocks; on a full bounded queue it returns false and the object is discarded.
     */
    public void releaseFrameBean(T obj) {
        if (obj != null) {
            pool.offer(obj);
        }
    }

    /**
     * Only empties the queue; later getFrameBean calls fall back to creating new objects.
     */
    public void release() {
        pool.clear();
    }

    public int getSize() {
        return this.pool.size();
    }

    public interface ObjectFactory<T> {
        T createObject();
    }
}
