/*
 * Collects the fields of one call record into a CallRecordBean through chained setters. Each
 * setter stores its argument in the bean and returns the same builder. build() passes the bean to
 * CallRecordBusiness.saveRecord, which stores it from a pool task and queues it for upload when
 * its report flag is true. The constructor fills in an id and a timestamp first, so a chain only
 * needs to set the remaining fields.
 */
package com.rensanex.t.is10.business.iot.call;

import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.util.time.TimeSettingPresenter;

public class CallRecordBuilder extends Builder {


    /**
     * One bean per builder: build() passes this same instance on, so setters called after build()
     * change the object the save is working with.
     */
    private CallRecordBean recordBean = new CallRecordBean();

    public CallRecordBuilder() {
        TimeSettingPresenter timeSettingService = new TimeSettingPresenter();

        // Defaults set before any setter runs: a new id from StringUtil.getUUID32 and the current
        // time from TimeSettingPresenter.
        recordBean.setTalkId(StringUtil.getUUID32());
        recordBean.setTalkTime(timeSettingService.getTime());
    }
    /**
     * Not declared in Builder, so it is reachable only through a CallRecordBuilder reference; it
     * replaces the generated id.
     */
    public CallRecordBuilder setTalkId(String talkId) {
        recordBean.setTalkId(talkId);

        return this;
    }

    public CallRecordBuilder setTalkDuration( long talkDuration) {
        recordBean.setTalkDuration(talkDuration);
        return this;
    }

    public CallRecordBuilder setSourceType(String sourceType) {
        recordBean.setSourceType(sourceType);
        return this;
    }

    public CallRecordBuilder setSourceAddr(String dlNumber) {
        recordBean.setSourceAddr(dlNumber);
        return this;
    }

    public CallRecordBuilder setDestType( String destType) {
        recordBean.setDestType(destType);
        return this;
    }

    public CallRecordBuilder setDestAddr( String roomNumber) {
        recordBean.setDestAddr(roomNumber);
        return this;
    }

    public CallRecordBuilder setIsCapture(int isCapture) {
        recordBean.setIsCapture(isCapture);
        return this;
    }

    public CallRecordBuilder setCaptureUrl(String screenshotPath) {
        recordBean.setCaptureUrl(screenshotPath);
        return this;
    }

    public CallRecordBuilder setIsVideoRecord( int isVideoRecord) {
        recordBean.setIsVideoRecord(isVideoRecord);
        return this;
    }

    public CallRecordBuilder setVideoRecordUrl( String videoUrl) {
        recordBean.setVideoRecordUrl(videoUrl);
        return this;
    }

    public CallRecordBuilder setCaptureTime( String takePictureTime) {
        recordBean.setCaptureTime(takePictureTime);
        return this;
    }

    /**
     * Stored as the bean's screenshot name, which CallRecordBusiness parses as PictureFileBean
     * JSON; a value it cannot parse keeps the record out of the talk-record report.
     */
    public CallRecordBuilder setCaptureName( String takePictureName) {
        recordBean.setScreenshotName(takePictureName);
        return this;
    }

    public CallRecordBuilder setCallDirection( int type) {
        recordBean.setCallDirection(type);
        return this;
    }

    public CallRecordBuilder setAnswerStatus( int status) {
        recordBean.setAnswerStatus(status);
        return this;
    }

    public CallRecordBuilder setSourceDeviceType( int sourceDeviceType) {
        recordBean.setSourceDeviceType(sourceDeviceType);
        return this;
    }

    public CallRecordBuilder setSourceDeviceAddr( String sourceDeviceAddr) {
        recordBean.setSourceDeviceAddr(sourceDeviceAddr);
        return this;
    }

    public CallRecordBuilder setDestDeviceType( int destDeviceType) {
        recordBean.setDestDeviceType(destDeviceType);
        return this;
    }

    public CallRecordBuilder setDestDeviceAddr( String destDeviceAddr) {
        recordBean.setDestDeviceAddr(destDeviceAddr);
        return this;
    }

    public CallRecordBuilder setActionType( int actionType) {
        recordBean.setActionType(actionType);
        return this;
    }

    /**
     * saveRecord queues the saved record for upload only when this flag is true.
     */
    public CallRecordBuilder setIsReport( boolean isReport) {
        recordBean.setIsReport(isReport);
        return this;
    }

    public CallRecordBuilder setAppAddress( String APPAddress) {
        recordBean.setAppAddress(APPAddress);
        return this;
    }

    public void build() {

        CallRecordBusiness.getInstance().saveRecord(recordBean);

    }

}
