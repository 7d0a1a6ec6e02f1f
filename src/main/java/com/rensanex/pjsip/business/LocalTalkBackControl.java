/*
 * Points BaseControl at the LocalPjsipTalkBack singleton. It adds a parameter setter that goes to
 * that singleton directly rather than through an event.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.manager.param.TalkBackParamSettings;

public class LocalTalkBackControl extends BaseControl implements IPjSipTalkBackControl {
    public LocalTalkBackControl() {
        iPjTalkBackImp = LocalPjsipTalkBack.getInstance();
    }

    /**
     * 动态设置对讲参数
     */
    public void setTalkBackParamSetting(TalkBackParamSettings talkBackParamSetting) {
        LocalPjsipTalkBack.getInstance().setTalkBackParamSetting(talkBackParamSetting);
    }
}
