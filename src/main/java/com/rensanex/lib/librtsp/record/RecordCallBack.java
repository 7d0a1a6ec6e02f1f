/*
 * Callback interface through which a recording reports start, success and failure.
 */
package com.rensanex.lib.librtsp.record;

/**
 * RecordCallBack.java: com.rensanex.lib.librtsp.record 录像回调
 */
public interface RecordCallBack {

    public void onStart();

    public void onSuccess();

    public void onError(Exception e);

}
