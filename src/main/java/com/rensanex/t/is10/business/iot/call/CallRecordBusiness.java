/*
 * Stores call records and reports them through the IoT event layer using two bounded queues, each
 * drained by an endless worker loop that init() starts. saveRecord stores a record through
 * CallRecordManager, posts an EventBus notice and queues the record when its report flag is set,
 * while checkUnUploadedData queues stored records whose flag is false. The record worker turns
 * each batch into TalkRecordParam entries for EventManage.reportTalkRecord. The picture worker
 * looks up records by talk id, gathers pictures from their stored JSON and uploads them through
 * IotBusiness. Both workers put items back while IotHelper is not initialised, and upload results
 * are written back through setRecordReport.
 */
package com.rensanex.t.is10.business.iot.call;

import android.util.Log;

import com.base.logger.LogUtil;
import com.google.gson.Gson;
import com.rensanex.devicecenter.callback.IotRequestCallback;
import com.rensanex.h.bc_iothub.IotHelper;
import com.rensanex.h.bc_iothub.event.EventManage;
import com.rensanex.h.bc_iothub.event.bean.TalkRecordParam;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.EventBusBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.UploadCallRecordPictureBean;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.database.record.CallRecordManager;
import com.rensanex.t.is10.util.StringUtil;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;

public class CallRecordBusiness {


    private static final String TAG = "CallRecordUpload---------->";
    /**
     * Capacity of each queue; put() blocks the producer once 220 elements are waiting, and in the
     * record queue each element is a whole batch.
     */
    private static final int MAX_CAPACITY = 220;
    /**
     * saveRecord queues single-record lists, while checkUnUploadedData queues all unreported
     * stored records as one list.
     */
    LinkedBlockingQueue<List<CallRecordBean>> uploadCallRecordQueue = new LinkedBlockingQueue<>(MAX_CAPACITY);

    /**
     * Each element carries the finished talk ids plus the URL and token handed to the picture
     * upload.
     */
    LinkedBlockingQueue<UploadCallRecordPictureBean> uploadCallRecordPictureQueue = new LinkedBlockingQueue<>(MAX_CAPACITY);

    private final Gson gson = new Gson();
    public void saveRecord(CallRecordBean callRecordBean) {

        // The database save runs as a pool task. On success, the isReport value of the stored bean
        // d, not of the argument, decides whether it joins the upload queue. On failure the record
        // is neither announced nor queued.
        ThreadPoolManager.getInstance().executeRunable(() -> CallRecordManager.getInstance().saveOne(callRecordBean, new CallRecordManager.databaseOperationCallBack<CallRecordBean>() {
            @Override
            public void onSuccess(CallRecordBean d, boolean isUpdate) {

                LogUtil.i(TAG,"CallRecordUpload---------->"+"---->saveCallRecord onSuccess..."+d);

                //通话记录保存成功的广播
                EventBusBean eventBusBean = new EventBusBean("event_callrecord");
                // Posted only from onSuccess, with arg3 true; onFail posts nothing.
                eventBusBean.setArg3(true);
                EventBus.getDefault().post(eventBusBean);

                if (d.isReport()){
                    List<CallRecordBean> callRecordBeans = new ArrayList<>();
                    callRecordBeans.add(d);
                    CallRecordBusiness.getInstance().addNewUnUploadRecord(callRecordBeans);
                }else {
                    LogUtil.i(TAG,"CallRecordUpload---------->"+"---->saveCallRecord the record no need report..."+d);
                }

            }

            @Override
            public void onFail(Exception reason) {

                LogUtil.d(TAG,"CallRecordUpload---------->---->saveCallRecord record error..."+reason);

            }
        }));
    }

    /**
     * The Holder class is loaded on the first call, so the instance is created lazily and only
     * once under the JVM's class-initialisation lock, without explicit synchronisation.
     */
    public static CallRecordBusiness getInstance() {

        return Holder.INSTANCE;

    }

    private static class Holder {

        private static final CallRecordBusiness INSTANCE = new CallRecordBusiness();

    }

    /**
     * Runs on the caller's thread and reads every stored record; those with isReport false go into
     * a single batch, and nothing is queued when there are none.
     */
    private void checkUnUploadedData() {
        LogUtil.d(TAG, "CallRecordUpload---------->check unUpload msg ----->start");

        List<CallRecordBean> allCallRecord = CallRecordManager.getInstance().getAllList();

        List<CallRecordBean> unUploadRecord = new ArrayList<>();

        for (CallRecordBean callRecordBean : allCallRecord) {

            if (!callRecordBean.isReport()) {
                unUploadRecord.add(callRecordBean);
            }

        }

        LogUtil.d(TAG, "CallRecordUpload---------->check unUpload msg ----->  unUpload count--->" + unUploadRecord.size());
        if (!unUploadRecord.isEmpty()) {
            addNewUnUploadRecord(unUploadRecord);
        }

    }

    /**
     * Both worker loops are submitted before the backlog is queued. Each further call submits
     * another loop per queue and queues the backlog again.
     */
    public void init() {
        LogUtil.d(TAG,"CallRecordUpload---------->init");
        autoCheckRecordUpload();
        autoCheckRecordUploadPicture();
        checkUnUploadedData();

    }

    private void autoCheckRecordUploadPicture() {

        // The loop never ends on its own: only an InterruptedException stops it, while any other
        // exception is logged and the next item is taken.
        ThreadPoolManager.getInstance().executeRunable(() -> {

            while (true) {

                UploadCallRecordPictureBean uploadCallRecordPictureBean ;

                try {

                    uploadCallRecordPictureBean = uploadCallRecordPictureQueue.take();
                    // Until IoT init is done, the item is put back at the tail and taken again
                    // straight away, so items cycle through the queue instead of waiting on a
                    // signal.
                    if (!IotHelper.getInstance().isInitDone()){

                        addUploadCallRecordPicture(uploadCallRecordPictureBean);

                        continue;

                    }

                    getUpLoadFile(uploadCallRecordPictureBean);

                } catch (InterruptedException e) {

                    Thread.currentThread().interrupt();
                    LogUtil.e(TAG,"---->get take picture name interrupted: " + e.getMessage());
                    return;

                } catch (Exception e) {

                    LogUtil.d(TAG,"---->get take picture name error..."+e);

                }

            }

        });

    }

    /**
     * A null request or a null talk-id list ends here, with no lookup and no upload call.
     */
    private void getUpLoadFile(UploadCallRecordPictureBean uploadCallRecordPictureBean) {

        if (uploadCallRecordPictureBean != null){

            LogUtil.d(TAG,"CallRecordUpload---------->"+"upload picture file----> "+" join");
            ArrayList<PictureFileBean.PictureFileDataDTO> needUploadPictureList = new ArrayList<>();
            ArrayList<CallRecordBean> needUpdateCallRecordBeans = new ArrayList<>();

            if ( uploadCallRecordPictureBean.getSyncFinishRecords() != null  ){

                getUpLoadFileDeal( uploadCallRecordPictureBean, needUpdateCallRecordBeans, needUploadPictureList);
            }

        }

    }

    /**
     * Collects pictures from every record of every listed talk id into the shared lists, then
     * makes a single upload call, even when no picture was found.
     */
    private void getUpLoadFileDeal( UploadCallRecordPictureBean uploadCallRecordPictureBean, List<CallRecordBean> needUpdateCallRecordBeans, List<PictureFileBean.PictureFileDataDTO> needUploadPictureList) {

        for (int i = 0; i < uploadCallRecordPictureBean.getSyncFinishRecords().size(); i ++  ){

            List<CallRecordBean> callRecordBeansList = getByTalkId(uploadCallRecordPictureBean.getSyncFinishRecords().get(i));

            if (callRecordBeansList != null){

                getUpLoadFileByTalkId(needUpdateCallRecordBeans, needUploadPictureList, callRecordBeansList);

            }

        }

        LogUtil.d(TAG,"CallRecordUpload---------->"+" upload picture file count---->"+ needUploadPictureList.size());

        sendSyncTalkRecordFile(needUploadPictureList, uploadCallRecordPictureBean, needUpdateCallRecordBeans);

    }

    private void getUpLoadFileByTalkId(List<CallRecordBean> needUpdateCallRecordBeans, List<PictureFileBean.PictureFileDataDTO> needUploadPictureList, List<CallRecordBean> callRecordBeansList) {

        for (CallRecordBean callRecordBean : callRecordBeansList) {

            // A missing, empty or literal "null" screenshot name means no pictures, and the upload
            // result leaves that record's flag untouched.
            if (callRecordBean.getScreenshotName() != null && !callRecordBean.getScreenshotName().equals("null") && !callRecordBean.getScreenshotName().isEmpty() ){

                // The record is listed before parsing, so if its JSON parses to null, the upload
                // outcome still sets its flag, even though it adds no pictures.
                needUpdateCallRecordBeans.add(callRecordBean);

                // Malformed JSON is not caught here. The exception reaches the picture worker's
                // catch, and the whole request is dropped without an upload.
                PictureFileBean pictureFileBean = gson.fromJson(callRecordBean.getScreenshotName(),PictureFileBean.class);

                if (pictureFileBean != null){

                    needUploadPictureList.addAll(pictureFileBean.getPictureFileData());

                }

            }

        }


    }

    /**
     * The report flag of every listed record follows the upload result: true on onSuccess and
     * false on onFail, while onStart and onEnd only log.
     */
    private void sendSyncTalkRecordFile(List<PictureFileBean.PictureFileDataDTO> needUploadPictureList, UploadCallRecordPictureBean uploadCallRecordPictureBean, List<CallRecordBean> callRecordBeansList) {

        IotBusiness.getInstance().sendSyncTalkRecordFile(needUploadPictureList, uploadCallRecordPictureBean.getUrl(), uploadCallRecordPictureBean.getToken(), new IotBusiness.UpLoadCallBack() {
            @Override
            public void onStart() {

                LogUtil.d(TAG,"CallRecordUpload---------->"+"upload picture file----> "+" onStart");

            }

            @Override
            public void onSuccess(String id) {

                LogUtil.d(TAG,"CallRecordUpload---------->"+"upload picture file----> "+" onSuccess");

                setRecordReport(callRecordBeansList,true);

            }

            @Override
            public void onFail(String reason) {

                LogUtil.d(TAG,"CallRecordUpload---------->"+"upload picture file----> "+" onFail" + reason );

                setRecordReport(callRecordBeansList,false );

            }

            @Override
            public void onEnd() {
                LogUtil.d(TAG,"CallRecordUpload---------->"+"upload picture file----> "+" onEnd");
            }
        } );

    }

    /**
     * Drains record batches the same way the picture worker drains its queue: it blocks on take(),
     * puts batches back while IoT init is pending, stops on interrupt and logs other errors.
     */
    private void autoCheckRecordUpload() {

        ThreadPoolManager.getInstance().executeRunable(() -> {

            while (true) {

                List<CallRecordBean> tempList;

                try {

                    tempList = uploadCallRecordQueue.take();

                    if (!IotHelper.getInstance().isInitDone()){

                        addNewUnUploadRecord(tempList);

                        continue;

                    }

                    LogUtil.d(TAG,"CallRecordUpload---------->"+"check msg ---->start upload record");

                    // Empty batches are dropped without a report.
                    if (tempList != null && !tempList.isEmpty()) {

                        reportTalkRecord(tempList);

                    }

                } catch (InterruptedException e) {

                    Thread.currentThread().interrupt();
                    LogUtil.e(TAG,"---->upload record interrupted: " + e.getMessage());
                    return;

                } catch (Exception e) {

                    LogUtil.d(TAG,"---->upload record error..." + e);

                }

            }

        });

    }

    /**
     * Each batch gets a new transaction id. On success, the reported records are marked only when no picture
     * was found; otherwise marking waits for the picture upload. On failure, the flags stay as
     * they were.
     */
    private void reportTalkRecord(List<CallRecordBean> records) {
        String transactionID = StringUtil.getUUID32();
        List<TalkRecordParam> talkRecordParamList = new ArrayList<>();
        // Fills talkRecordParamList with one entry per readable record and returns the capture
        // flag for the whole batch, starting from 0.
        int finalIsCapture = getIsCapture(records, 0, talkRecordParamList);
        // Parses each record again on its own, so success can mark only the records that were
        // actually sent. Example: a batch [readable, bad JSON] reports and marks only the first.
        List<CallRecordBean> reportedRecords = getReadableRecords(records);
        LogUtil.d(TAG,"CallRecordUpload---------->"+"check msg----> upload count:" + talkRecordParamList.size()+" upload Record JSON :" + gson.toJson(talkRecordParamList));
        EventManage.reportTalkRecord(transactionID, talkRecordParamList, finalIsCapture, new IotRequestCallback() {
            @Override
            public void onSuccess(String result) {

                if (finalIsCapture == 0){
                    LogUtil.d(TAG,"CallRecordUpload---------->"+"check msg---->  no found capture, setRecordReport ");
                    setRecordReport( reportedRecords,true);
                }
                LogUtil.d(TAG,"CallRecordUpload---------->"+"check msg---->  upload  onSuccess");

            }

            @Override
            public void onFail(int code) {

                LogUtil.d(TAG,"CallRecordUpload---------->"+"check msg---->  upload  onFail");

            }
        });
    }

    /**
     * Returns 1 if any picture was counted, and 0 otherwise. Example: [pictures, bad JSON, none]
     * gives 1, while [bad JSON, none] gives 0.
     */
    private int getIsCapture( List<CallRecordBean> records, int finalIsCapture, List<TalkRecordParam> talkRecordParamList) {

        for (CallRecordBean callRecordBean : records) {

            PictureFileBean pictureFileBean;

            StringBuilder takePictureNames = new StringBuilder();

            try {

                // Gson returns null for a null or empty string, so a record without a screenshot
                // name is still sent, with no picture names.
                pictureFileBean = gson.fromJson(callRecordBean.getScreenshotName(), PictureFileBean.class);

                if ( pictureFileBean != null ){

                    for ( int i =0; i < pictureFileBean.getPictureFileData().size();i++){

                        String takePictureName = pictureFileBean.getPictureFileData().get(i).getTakePictureName();

                        // Each name is cut at its last dot and followed by a comma. Example: a.jpg
                        // and b.png give "a,b,". A name with no dot makes substring throw, and the
                        // catch below drops the record.
                        takePictureNames.append(takePictureName.substring(0,takePictureName.lastIndexOf(".")));

                        takePictureNames.append(",");

                        finalIsCapture = 1;

                    }

                }

            } catch (Exception e) {

                LogUtil.d(TAG,"CallRecordUpload---------->"+"---->get take picture name error...");

                // a record whose picture names cannot be read is left out of this report
                continue;

            }

            // Reached only after parsing without an exception, so the kept records stay in input
            // order with one param each.
            talkRecordParamList.add(getTalkRecordParam(callRecordBean, takePictureNames));
        }

        return finalIsCapture;
    }

    /**
     * Returns the records for which getIsCapture produces a param when given that record alone;
     * the scratch param list and the flag are discarded.
     */
    private List<CallRecordBean> getReadableRecords(List<CallRecordBean> records) {
        List<CallRecordBean> readable = new ArrayList<>();
        for (CallRecordBean callRecordBean : records) {
            List<TalkRecordParam> params = new ArrayList<>();
            getIsCapture(Collections.singletonList(callRecordBean), 0, params);
            if (!params.isEmpty()) {
                readable.add(callRecordBean);
            }
        }
        return readable;
    }

    private static TalkRecordParam getTalkRecordParam( CallRecordBean callRecordBean, StringBuilder takePictureNames) {

        TalkRecordParam paramBean = new TalkRecordParam(
                callRecordBean.getTalkId(),
                callRecordBean.getTalkDuration(),
                callRecordBean.getTalkTime(),
                callRecordBean.getSourceType(),
                callRecordBean.getSourceDeviceAddr(),
                callRecordBean.getDestType(),
                callRecordBean.getDestDeviceAddr());
                String takePictureNamesString = takePictureNames.toString();
                // An empty name string is sent as null, so a record without pictures carries no
                // screenshot name rather than an empty one.
                if (takePictureNamesString.isEmpty()) takePictureNamesString = null;

                paramBean.setScreenshotName( takePictureNamesString);
                paramBean.setAnswerStatus( callRecordBean.getAnswerStatus());
                paramBean.setDestDeviceType( callRecordBean.getDestDeviceType());
                paramBean.setSourceDeviceType( callRecordBean.getSourceDeviceType());
                paramBean.setActionType( callRecordBean.getActionType());
        return paramBean;

    }

    /**
     * Blocks while the queue is full. If the thread is interrupted while waiting, the batch is not
     * queued and the thread's interrupt flag is restored.
     */
    public void addNewUnUploadRecord(List<CallRecordBean> callRecordBeans) {
        if (uploadCallRecordQueue == null) {
            uploadCallRecordQueue = new LinkedBlockingQueue<>(MAX_CAPACITY);
        }
        try {

            uploadCallRecordQueue.put(callRecordBeans);

        } catch (InterruptedException e) {

            Thread.currentThread().interrupt();
            LogUtil.e(TAG, "addNewUnUploadRecord interrupted: " + e.getMessage());

        }
    }

    /**
     * Same contract as addNewUnUploadRecord, for picture-upload requests.
     */
    public void addUploadCallRecordPicture(UploadCallRecordPictureBean callRecordBeanList) {
        if (uploadCallRecordPictureQueue == null) {
            uploadCallRecordPictureQueue = new LinkedBlockingQueue<>(MAX_CAPACITY);
        }
        try {

            uploadCallRecordPictureQueue.put(callRecordBeanList);

        } catch (InterruptedException e) {

            Thread.currentThread().interrupt();
            LogUtil.e(TAG, "addUploadCallRecordPicture interrupted: " + e.getMessage());

        }
    }

    /**
     * Synchronized on the singleton, so calls from the record and picture callbacks run one at a
     * time. Each bean's flag is changed in memory and then written with update.
     */
    private synchronized void setRecordReport( List<CallRecordBean> callRecordBeans, boolean isReport) {
        for (CallRecordBean callRecordBean : callRecordBeans) {
            callRecordBean.setReport(isReport);
            Log.d(TAG,"setRecordReport: isReport " + isReport + callRecordBean);
            CallRecordManager.getInstance().update(callRecordBean);

        }

    }

    //查询指定的通话记录的具体信息
    public List<CallRecordBean> getByTalkId(String talkId){
        return CallRecordManager.getInstance().selectTalkId(talkId);
    }

}
