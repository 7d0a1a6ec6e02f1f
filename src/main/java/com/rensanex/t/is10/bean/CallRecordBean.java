/*
 * Holds one intercom call record in mutable fields: caller and callee addresses with their type
 * codes and device types, the start time and length of the talk, whether a capture or video exists
 * and where it is stored, and flags for report, read and selection. A record is filled either all
 * at once by the all-arguments constructor, or field by field through setters after the
 * no-argument constructor. Nothing here parses, checks or converts a value, so each code and
 * string is kept exactly as passed. toString prints every field on one line for logging.
 */
package com.rensanex.t.is10.bean;

public class CallRecordBean {
    /**
     * A boxed Long, so the id can be null; after the no-argument constructor it stays null until
     * setId is called, and toString then prints id=null.
     */
    private Long id;//ID
    private String talkId;//通话记录ID
    /**
     * Starts at an explicit 0, so a record made with the no-argument constructor begins at zero
     * seconds; the all-arguments constructor and setTalkDuration overwrite it with whatever they
     * get, negative values included.
     */
    private long talkDuration = 0;//通话时长（秒）
    /**
     * Kept as a String, not a date type, so its format is whatever the caller supplies; the same
     * holds for captureTime.
     */
    private String talkTime;//通话时间
    private String sourceType;//呼叫源属性（N:单元属性，D:室内机属性）
    private String sourceAddr;//呼叫源地址
    private String destType;//被呼叫源属性（N:单元属性，D:室内机属性）
    private String destAddr;//被呼叫地址
    private String screenshotName;//截屏名称
    /**
     * An int flag rather than a boolean: getIsCapture returns the raw number, and no setter limits
     * it to the two codes in the note.
     */
    private int isCapture = 0;//是否截屏（0:不存在,1:存在）
    private String captureUrl;//截屏路径
    /**
     * A raw int code like isCapture; the constructor and setIsVideoRecord store any number, so
     * only callers keep it to the listed codes.
     */
    private int isVideoRecord = 0;//是否录像（0:为呼叫录像,1:为呼叫呼叫,2:为监视录像,）
    private String videoRecordUrl;//录像路径
    private String captureTime;//截屏时间
    /**
     * Backs two getter/setter pairs, getIsReport/setIsReport and isReport/setReport; both pairs
     * touch this one field, so a write through either is seen by both.
     */
    private boolean isReport = false;//是否是缺失通话记录，默认否
    /**
     * Uses the same two-pair arrangement as isReport: getIsRead, setIsRead, isRead and setRead all
     * read or write this field.
     */
    private boolean isRead = false;//是否已读，默认未读
    private int callDirection;//进出 In,Out
    private int answerStatus;//应答   0:未应答 1:已应答
    private int sourceDeviceType;//呼叫源设备类型 未知=0,室内机=1,管理机=2,室内分机=3,单元门口机=4,室外机=5,围墙机=6, 区门口机=7,总服务器=8,门前机=9,模拟单元门口机=10,模拟围墙机=11,中继模块=12 AppKey=17，电梯层控制器=24，电梯口层控制器=25
    private String sourceDeviceAddr;//呼叫源设备楼栋，单元编号
    private int destDeviceType;//被呼叫源设备类型
    private String destDeviceAddr;//被呼叫源设备注册地址
    private int actionType;//1=PSTN  2=手机
    private String appAddress; //物业卡地址

    /**
     * Not a constructor parameter, so it is false after either constructor and changes only
     * through setSelect; toString still includes it.
     */
    private boolean isSelect;


    /**
     * Leaves each field at its initializer or at the Java default: zero or false for the
     * primitives, null for id and every String.
     */
    public CallRecordBean() {
    }

    /**
     * Assigns every field except isSelect by position; neighbouring parameters often share a type,
     * such as the four String values sourceType, sourceAddr, destType and destAddr, so swapped
     * arguments compile and land in the wrong field.
     */
    public CallRecordBean(Long id, String talkId, long talkDuration, String talkTime, String sourceType, String sourceAddr, String destType, String destAddr, String screenshotName, int isCapture, String captureUrl, int isVideoRecord, String videoRecordUrl, String captureTime, boolean isReport, boolean isRead, int callDirection, int answerStatus, int sourceDeviceType, String sourceDeviceAddr, int destDeviceType, String destDeviceAddr, int actionType, String appAddress) {
        this.id = id;
        this.talkId = talkId;
        this.talkDuration = talkDuration;
        this.talkTime = talkTime;
        this.sourceType = sourceType;
        this.sourceAddr = sourceAddr;
        this.destType = destType;
        this.destAddr = destAddr;
        this.screenshotName = screenshotName;
        this.isCapture = isCapture;
        this.captureUrl = captureUrl;
        this.isVideoRecord = isVideoRecord;
        this.videoRecordUrl = videoRecordUrl;
        this.captureTime = captureTime;
        this.isReport = isReport;
        this.isRead = isRead;
        this.callDirection = callDirection;
        this.answerStatus = answerStatus;
        this.sourceDeviceType = sourceDeviceType;
        this.sourceDeviceAddr = sourceDeviceAddr;
        this.destDeviceType = destDeviceType;
        this.destDeviceAddr = destDeviceAddr;
        this.actionType = actionType;
        this.appAddress = appAddress;
    }

    public String getAppAddress() {
        return appAddress;
    }

    public void setAppAddress(String appAddress) {
        this.appAddress = appAddress;
    }

    public String getSourceDeviceAddr() {
        return sourceDeviceAddr;
    }

    public void setSourceDeviceAddr(String sourceDeviceAddr) {
        this.sourceDeviceAddr = sourceDeviceAddr;
    }

    public String getDestDeviceAddr() {
        return destDeviceAddr;
    }

    public void setDestDeviceAddr(String destDeviceAddr) {
        this.destDeviceAddr = destDeviceAddr;
    }

    public int getAnswerStatus() {
        return answerStatus;
    }

    public void setAnswerStatus(int answerStatus) {
        this.answerStatus = answerStatus;
    }


    public int getSourceDeviceType() {
        return sourceDeviceType;
    }

    public void setSourceDeviceType(int sourceDeviceType) {
        this.sourceDeviceType = sourceDeviceType;
    }

    public int getDestDeviceType() {
        return destDeviceType;
    }

    public void setDestDeviceType(int destDeviceType) {
        this.destDeviceType = destDeviceType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTalkId() {
        return talkId;
    }

    public void setTalkId(String talkId) {
        this.talkId = talkId;
    }

    public long getTalkDuration() {
        return talkDuration;
    }

    public void setTalkDuration(long talkDuration) {
        this.talkDuration = talkDuration;
    }

    public String getTalkTime() {
        return talkTime;
    }

    public void setTalkTime(String talkTime) {
        this.talkTime = talkTime;
    }

    public String getSourceType() {
        return sourceType;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getSourceAddr() {
        return sourceAddr;
    }

    public void setSourceAddr(String sourceAddr) {
        this.sourceAddr = sourceAddr;
    }

    public String getDestType() {
        return destType;
    }

    public void setDestType(String destType) {
        this.destType = destType;
    }

    public String getDestAddr() {
        return destAddr;
    }

    public void setDestAddr(String destAddr) {
        this.destAddr = destAddr;
    }

    public String getScreenshotName() {
        return screenshotName;
    }

    public void setScreenshotName(String screenshotName) {
        this.screenshotName = screenshotName;
    }

    public int getIsCapture() {
        return isCapture;
    }

    public void setIsCapture(int isCapture) {
        this.isCapture = isCapture;
    }

    public String getCaptureUrl() {
        return captureUrl;
    }

    public void setCaptureUrl(String captureUrl) {
        this.captureUrl = captureUrl;
    }

    public int getIsVideoRecord() {
        return isVideoRecord;
    }

    public void setIsVideoRecord(int isVideoRecord) {
        this.isVideoRecord = isVideoRecord;
    }

    public String getVideoRecordUrl() {
        return videoRecordUrl;
    }

    public void setVideoRecordUrl(String videoRecordUrl) {
        this.videoRecordUrl = videoRecordUrl;
    }

    public String getCaptureTime() {
        return captureTime;
    }

    public void setCaptureTime(String captureTime) {
        this.captureTime = captureTime;
    }

    public boolean getIsReport() {
        return isReport;
    }

    public void setIsReport(boolean isReport) {
        this.isReport = isReport;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getCallDirection() {
        return callDirection;
    }

    public void setCallDirection(int callDirection) {
        this.callDirection = callDirection;
    }

    /**
     * A second accessor for the isReport field, in is-form; it returns the same value as
     * getIsReport, and setReport writes the same field as setIsReport.
     */
    public boolean isReport() {
        return isReport;
    }

    public void setReport(boolean report) {
        isReport = report;
    }

    /**
     * A second accessor for isRead; it returns the same value as getIsRead.
     */
    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }



    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        // Concatenates the fields in declaration order and wraps String values in single quotes,
        // so a null String prints as 'null'; appAddress is printed under the key appAddr, and
        // isSelect comes last.
        return "CallRecordBean{" +
                "id=" + id +
                ", talkId='" + talkId + '\'' +
                ", talkDuration=" + talkDuration +
                ", talkTime='" + talkTime + '\'' +
                ", sourceType='" + sourceType + '\'' +
                ", sourceAddr='" + sourceAddr + '\'' +
                ", destType='" + destType + '\'' +
                ", destAddr='" + destAddr + '\'' +
                ", screenshotName='" + screenshotName + '\'' +
                ", isCapture=" + isCapture +
                ", captureUrl='" + captureUrl + '\'' +
                ", isVideoRecord=" + isVideoRecord +
                ", videoRecordUrl='" + videoRecordUrl + '\'' +
                ", captureTime='" + captureTime + '\'' +
                ", isReport=" + isReport +
                ", isRead=" + isRead +
                ", callDirection=" + callDirection +
                ", answerStatus=" + answerStatus +
                ", sourceDeviceType=" + sourceDeviceType +
                ", sourceDeviceAddr='" + sourceDeviceAddr + '\'' +
                ", destDeviceType=" + destDeviceType +
                ", destDeviceAddr='" + destDeviceAddr + '\'' +
                ", actionType=" + actionType +
                ", appAddr='" + appAddress + '\'' +

                ", isSelect=" + isSelect +
                '}';
    }
}
