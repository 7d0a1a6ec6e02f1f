package com.rensanex.lib.librtsp.decode;

/**
 * Receives decoder state values that DecodeHelp forwards from the decode module.
 */
public interface CodeStatCallBack {
    /**
     * code状态
     * @param stat 当前状态
     */
    void onStat(int stat);
}
