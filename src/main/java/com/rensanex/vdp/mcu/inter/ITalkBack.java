/*
 * Listener for call-state changes; every callback except release receives the TalkBean describing
 * the current call.
 */
package com.rensanex.vdp.mcu.inter;

import com.rensanex.vdp.mcu.talk.TalkBean;

public interface ITalkBack {
    /**监视回调*/
    void monitoring(TalkBean talkBean);
    /**挂断回调*/
    void release();
    /**响铃回调*/
    void ringing(TalkBean talkBean);
    /**拨打回调*/
    void ringBack(TalkBean talkBean);
    /**开始对话回调*/
    void talking(TalkBean talkBean);

    void talkingWithApp(TalkBean talkBean);
}
