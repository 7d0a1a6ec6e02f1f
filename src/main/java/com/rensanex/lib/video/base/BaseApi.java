/*
 * Keeps an Executor and two listener lists, one for status events and one for decoded-data events,
 * which subclasses read when dispatching. A listener is any Comparable whose compareTo receives
 * the value, and the list is chosen by the type constant.
 */
package com.rensanex.lib.video.base;

import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

public class BaseApi {
    public static final int CALL_BACK_TYPE_STAT = 0;
    public static final int CALL_BACK_TYPE_CODE = 1;

    public Executor executors;
    private final CopyOnWriteArrayList<Comparable<?>> codeCallBack = new CopyOnWriteArrayList<>();
    private final CopyOnWriteArrayList<Comparable<?>> statCallBack = new CopyOnWriteArrayList<>();

    public Executor getExecutors() {
        return executors;
    }

    public <T extends Executor> void setExecutors(T executors) {
        this.executors = executors;
    }

    /**
     * Only types 0 (stat) and 1 (code) are stored; any other type is ignored. Adding the same
     * listener twice makes it fire twice.
     */
    public<T> void  addCallBack(Comparable<T> callBack,int type) {
        switch (type) {
            case CALL_BACK_TYPE_STAT:
                statCallBack.add(callBack);
                break;
            case CALL_BACK_TYPE_CODE:
                codeCallBack.add(callBack);
                break;
        }
    }

    /**
     * Removes one matching entry from the list for the given type; unknown types do nothing.
     */
    public<T> void  removeCllBack(Comparable<T> callBack,int type) {
        switch (type) {
            case CALL_BACK_TYPE_STAT:
                statCallBack.remove(callBack);
                break;
            case CALL_BACK_TYPE_CODE:
                codeCallBack.remove(callBack);
                break;
        }
    }

    public void cleanAllObs() {
        statCallBack.clear();
        codeCallBack.clear();
    }

    /**
     * Returns the live list, not a copy, so dispatchers see every later add or remove.
     */
    public CopyOnWriteArrayList<Comparable<?>> getStatCallBack() {
        return statCallBack;
    }

    public CopyOnWriteArrayList<Comparable<?>> getCodeCallBack() {
        return codeCallBack;
    }
}
