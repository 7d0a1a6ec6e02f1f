/*
 * Declares the chained setters and the final build() for a call-record builder. Every setter
 * returns the concrete CallRecordBuilder rather than Builder, so a chain started through a Builder
 * reference continues on CallRecordBuilder, where extra setters such as setTalkId are available.
 * All members are package-private, so they can be implemented or called through this type only
 * from this package.
 */
package com.rensanex.t.is10.business.iot.call;

public abstract class Builder {

    /**
     *  SetParam
     * */
    abstract CallRecordBuilder setTalkDuration( long talkDuration);

    abstract CallRecordBuilder setSourceType(String sourceType);

    abstract CallRecordBuilder setSourceAddr(String dlNumber);

    abstract CallRecordBuilder setDestType( String destType);

    abstract CallRecordBuilder setDestAddr( String roomNumber);

    abstract CallRecordBuilder setIsCapture(int isCapture);

    abstract CallRecordBuilder setCaptureUrl(String screenshotPath);

    abstract CallRecordBuilder setIsVideoRecord( int isVideoRecord);

    abstract CallRecordBuilder setVideoRecordUrl( String videoUrl);

    abstract CallRecordBuilder setCaptureTime( String takePictureTime);

    abstract CallRecordBuilder setCaptureName( String takePictureName);

    abstract CallRecordBuilder setCallDirection( int type);

    abstract CallRecordBuilder setAnswerStatus( int status);

    abstract CallRecordBuilder setSourceDeviceType( int sourceDeviceType);

    abstract CallRecordBuilder setSourceDeviceAddr( String sourceDeviceAddr);

    abstract CallRecordBuilder setDestDeviceType( int sourceDeviceType);

    abstract CallRecordBuilder setDestDeviceAddr( String destDeviceAddr);

    abstract CallRecordBuilder setActionType( int actionType);

    abstract CallRecordBuilder setIsReport( boolean isReport);

    abstract CallRecordBuilder setAppAddress( String APPAddress);

    /**
     * Returns nothing, so the builder produces no object; in CallRecordBuilder, building means
     * handing the collected bean to CallRecordBusiness for saving.
     */
    abstract void build();

}
