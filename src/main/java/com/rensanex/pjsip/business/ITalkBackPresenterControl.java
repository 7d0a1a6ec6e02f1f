/*
 * Extends the talk-back commands with lifecycle methods, setters for default, local and cloud
 * video settings and for talk-back parameters, an RTSP push hook for early video frames, and an
 * init-state query.
 */
package com.rensanex.pjsip.business;

import com.rensanex.pjsip.business.rtsp.PushRtspAbstract;
import com.rensanex.pjsip.business.rtsp.RtspFrameBean;
import com.rensanex.pjsip.manager.param.TalkBackParamSettings;
import com.rensanex.pjsip.manager.param.VideoParamSettings;

import java.util.List;

public interface ITalkBackPresenterControl extends IPjSipTalkBackControl {
    void init();
    void release();

    /**
     * Returns an int, unlike the setters below, which return nothing.
     */
    int setEnableListing(List<String> numberToCalls);

    void setVideoParamSetting(VideoParamSettings videoParamSettings);

    void setLocalVideoParamSetting(VideoParamSettings videoParamSettings);

    void setCloudVideoParamSetting(VideoParamSettings videoParamSettings);

    /**
     * 推送早期视频的rtsp帧数据
     */
    void pushEarlyVideoFrame(RtspFrameBean rtspFrameBean);

    void setPushRtspImp(PushRtspAbstract pushRtspImp);

    void setTalkBackParamSetting(TalkBackParamSettings talkBackParamSetting);

    int getInitState();
}
