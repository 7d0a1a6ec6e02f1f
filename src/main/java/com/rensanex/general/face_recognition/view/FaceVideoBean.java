package com.rensanex.general.face_recognition.view;

import com.rensanex.pjsip.view.gl.SipFaceVideoBean;

/**
 * One frame for the face views; the same holder as the SIP views' SipFaceVideoBean.
 */
public class FaceVideoBean extends SipFaceVideoBean {

    public FaceVideoBean(String format, int width, int height, byte[] data, int len) {
        super(format, width, height, data, len);
    }
}
