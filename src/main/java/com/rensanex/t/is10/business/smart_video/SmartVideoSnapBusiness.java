package com.rensanex.t.is10.business.smart_video;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.general.video.media.MP4VideoExtractor;
import com.rensanex.general.video.media.VideoCombiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Collects snap-video requests and, once matching clip files are available, crops and combines them into a new
 * snap file. The file work is done asynchronously on a single-thread pool.
 */
public class SmartVideoSnapBusiness {

    private final String TAG = SmartVideoSnapBusiness.class.getSimpleName();
    private static SmartVideoSnapBusiness smartVideoSnapBusiness = null;
    private String snapFilePath = "/mnt/sdcard/smart_video_snap/";// snap Video's store path
    private int snapFileCountMax =200;// the max files allowed to store, numbered from zero to snapFileCountMax - 1
    private long frontRangeTime=5000;// millisecond; the front range time before time-stamp
    private long rearRangeTime=5000;// millisecond; the rear range time after time-stamp

    private int snapFileNo=0;//the real filename is: snapFileNo+"-"+UUID,snapFileNo+=1 after a mp4 file name has been created
    private Object lock=new Object();
    private ExecutorService fixedThreadPool = null;
    private List<SmartVideoRequestBean> requestBeanList = new ArrayList<SmartVideoRequestBean>();// the waiting list of snap-video request

    private SmartVideoSnapBusiness() {
        //read the last snapFileNo from the preferences
        snapFileNo=Integer.valueOf(SharedPreferencesTool.getString("smartVideoSnapFileNo", "0"));
        // The stored number can be at or above the current maximum, for example one saved under a
        // larger maximum. Restarting at 0 keeps the numbering inside 0..snapFileCountMax-1.
        if(snapFileNo>=snapFileCountMax){
            snapFileNo=0;
        }
        // Uses mkdir, so only the last folder level is created and the result is ignored. Later
        // file writes assume the folder exists.
        isFolderExists(snapFilePath);
        // A single worker runs merge tasks one at a time in submission order. The shared temporary
        // names "fron<i>" and "rear<i>" rely on tasks never overlapping.
        fixedThreadPool = Executors.newFixedThreadPool(1);
    }

    public static SmartVideoSnapBusiness getInstance(){
        // Locks on the class, so concurrent first calls still create exactly one instance.
        synchronized (SmartVideoSnapBusiness.class) {
            if (smartVideoSnapBusiness == null) {
                smartVideoSnapBusiness = new SmartVideoSnapBusiness();
            }
            return smartVideoSnapBusiness;
        }
    }

    /**
     * function:Determine if the folder exists, create it if not
     */
    private boolean isFolderExists(String strFolder) {
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdir()) {
                return true;
            } else
                return false;
        }
        return true;
    }

    /**
     * find the clip videos overlapping the front range before timeMapRef
     */
    private List<SmartVideoClipBean> findFrontVideoClip(long timeMapRef, List<SmartVideoClipBean> smartVideoClipBeanList) {
        List<SmartVideoClipBean> frontSmartVideoClipBeanList = new ArrayList<SmartVideoClipBean>();
        for (SmartVideoClipBean smartVideoClipBeanTmp : smartVideoClipBeanList) {
            // Matches any clip that starts inside [ref-front, ref), ends inside it, or spans all
            // of it. Example: ref=20000, front=5000 gives window 15000..20000; a clip at 12000
            // lasting 4000 ends at 16000 and matches.
            if ((smartVideoClipBeanTmp.getTimeMap() >= timeMapRef - frontRangeTime && smartVideoClipBeanTmp.getTimeMap() < timeMapRef)||
                    (smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() >= timeMapRef - frontRangeTime && smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() < timeMapRef) ||
                    (smartVideoClipBeanTmp.getTimeMap() <= timeMapRef - frontRangeTime && smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() >= timeMapRef)) {
                frontSmartVideoClipBeanList.add(smartVideoClipBeanTmp);
            }
        }
        return frontSmartVideoClipBeanList;
    }

    /**
     * find the clip videos overlapping the rear range after timeMapRef
     */
    private List<SmartVideoClipBean> findRearVideoClip(long timeMapRef, List<SmartVideoClipBean> smartVideoClipBeanList) {
        List<SmartVideoClipBean> rearSmartVideoClipBeanList = new ArrayList<SmartVideoClipBean>();
        for (SmartVideoClipBean smartVideoClipBeanTmp : smartVideoClipBeanList) {
            // Same three cases for the window [ref, ref+rear). A clip that spans ref can appear in
            // both the front and the rear list.
            if ((smartVideoClipBeanTmp.getTimeMap() >= timeMapRef && smartVideoClipBeanTmp.getTimeMap() < timeMapRef + rearRangeTime) ||
                    (smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() >= timeMapRef && smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() < timeMapRef + rearRangeTime) ||
                    (smartVideoClipBeanTmp.getTimeMap() <= timeMapRef && smartVideoClipBeanTmp.getTimeMap() + smartVideoClipBeanTmp.getDuration() >= timeMapRef + rearRangeTime)) {
                rearSmartVideoClipBeanList.add(smartVideoClipBeanTmp);
            }
        }
        return rearSmartVideoClipBeanList;
    }

    /**
     * Checks every waiting request against the given clip files. A request that has clips after its time (whose
     * single rear clip already reaches the end of the rear range) is merged into a new snap file and removed from
     * the waiting list.
     */
    public void checkSnapVideo(List<SmartVideoClipBean> smartVideoClipBeanList) {
        synchronized (lock) {
            // After a request is handled, i is set to -1 so the loop restarts at index 0 on the
            // shrunken list.
            for (int i = 0; i < requestBeanList.size(); i++) {
            //try to find the overlapping files; if found handle the RequestBean and remove it, or try it later
                SmartVideoRequestBean requestBean = requestBeanList.get(i);
                LogUtil.d(TAG, "Snap video timeMap:" + requestBean.getTimeMapRef());
            /**1. find the overlapping files of the front and rear range*/
                List<SmartVideoClipBean> listFront = findFrontVideoClip(requestBean.getTimeMapRef(), smartVideoClipBeanList);
                List<SmartVideoClipBean> listRear = findRearVideoClip(requestBean.getTimeMapRef(), smartVideoClipBeanList);
            /**2. crop and merge the clip files into the snap target file*/
                if (listFront.isEmpty() && listRear.isEmpty()) {//no overlap contained
                    continue;
                }
                //skip while there is no rear file yet, or the only rear file does not yet reach the end of the rear range
                if (!(listRear.isEmpty() || listRear.size() == 1 && listRear.get(0).getTimeMap() + listRear.get(0).getDuration() < requestBean.getTimeMapRef() + rearRangeTime)) {
                    // The name is taken under the lock, so the slot's old file is deleted and the
                    // counter advanced before the task is queued.
                    String targetFile=getNewSnapFileName();//snap video-file storeFilename with UUID for uniqueness
                    // Returns at once; the crop and combine run later on the pool thread.
                    mergeSnapVideo(targetFile, listFront, listRear, requestBean.getTimeMapRef(),requestBean);//start the merge-video-task
                    requestBeanList.remove(requestBean);// remove the matched requestBean
                    i = -1;//search again
                }
            }
        }
    }

    /**
     * Crops the front and rear clip files around timeMap and writes the result to targetFile on the thread pool,
     * then notifies the request's callback.
     */
    private boolean mergeSnapVideo(final String targetFile, final List<SmartVideoClipBean> frontList, final List<SmartVideoClipBean> rearList,
                                   final long timeMap,final SmartVideoRequestBean requestBean) {
        //start a new thread to do it asynchronous
        Runnable task = new Runnable() {
            @Override
            public void run() {
                List<String> list = new ArrayList<String>();
                // One clip covers both sides of the reference time, so a single crop writes
                // straight to targetFile.
                if (frontList.size() == 1 && rearList.size() == 1 && frontList.get(0).equals(rearList.get(0))) {// only one file,
                    SmartVideoClipBean item = frontList.get(0);
                    long startTime;
                    // The start is clamped to 0 when the clip begins after the window. Example:
                    // ref 20000, front 5000, clip at 12000 gives start 3000 and duration
                    // 20000+5000-12000-3000 = 10000.
                    if (timeMap - frontRangeTime < item.getTimeMap()) {
                        startTime = 0;
                    } else {
                        startTime = (timeMap - frontRangeTime) - item.getTimeMap();
                    }
                    long duration = timeMap + rearRangeTime - item.getTimeMap() - startTime;//millisecond

                    LogUtil.d(TAG, String.format("OneFile crop: start=%d, duration=%d, filePath=%s, output=%s",
                            startTime, duration, item.getFileName(), targetFile));
                    // The millisecond values are multiplied by 1000 for the crop call.
                    MP4VideoExtractor.cropVideo(item.getFileName(), startTime * 1000, duration * 1000, targetFile);
                } else {//two or more file, deal the front and rear and combined independently
                    for (int i = 0; i < frontList.size(); i++) {
                        String outputFile = snapFilePath + "fron" + i + ".mp4";
                        SmartVideoClipBean item = frontList.get(i);
                        long startTime = 0, duration;//millisecond
                        // A clip starting before the window is cut from the window start;
                        // otherwise it is cut from its own start up to timeMap. Example: ref
                        // 20000, clip at 12000 lasting 6000 gives start 3000, duration 3000.
                        if (item.getTimeMap() < timeMap - frontRangeTime) {
                            startTime = timeMap - frontRangeTime - item.getTimeMap();
                            duration = Math.min(item.getDuration(), timeMap - item.getTimeMap()) - startTime;
                        } else {
                            duration = timeMap - item.getTimeMap();
                        }
                        LogUtil.d(TAG, String.format("Front File crop: start=%d, duration=%d, filePath=%s, output=%s",
                                startTime, duration, item.getFileName(), outputFile));
                        MP4VideoExtractor.cropVideo(item.getFileName(), startTime * 1000, duration * 1000, outputFile);
                        list.add(outputFile);
                    }
                    for (int i = 0; i < rearList.size(); i++) {
                        String outputFile = snapFilePath + "rear" + i + ".mp4";
                        SmartVideoClipBean item = rearList.get(i);
                        long startTime, duration;//millisecond
                        // A clip starting before timeMap is cut from timeMap, ending at ref+rear
                        // or at the clip end, whichever comes first. A later clip is cut from 0 up
                        // to ref+rear.
                        if (item.getTimeMap() < timeMap) {
                            if (item.getTimeMap() + item.getDuration() > timeMap + rearRangeTime) {
                                startTime = timeMap - item.getTimeMap();
                                duration = (timeMap + rearRangeTime - item.getTimeMap()) - startTime;
                            } else {
                                startTime = timeMap - item.getTimeMap();
                                duration = item.getDuration() - startTime;
                            }
                        } else {
                            startTime = 0;
                            duration = (timeMap + rearRangeTime) - item.getTimeMap();
                        }
                        LogUtil.d(TAG, String.format("Rear File crop: start=%d, duration=%d, filePath=%s,output=%s",
                                startTime, duration, item.getFileName(), outputFile));
                        MP4VideoExtractor.cropVideo(item.getFileName(), startTime * 1000, duration * 1000, outputFile);
                        list.add(outputFile);
                    }
                    LogUtil.d(TAG, String.format("File combiner:%d, output:%s", list.size(), targetFile));
                    // Parts are combined in list order: front clips as found, then rear clips.
                    VideoCombiner videoCombiner = new VideoCombiner(list, targetFile, null);
                    videoCombiner.combineVideo();
                    // Temporary parts are removed only after the combine has finished.
                    for (int i = 0; i < list.size(); i++) {
                        new File(list.get(i)).delete();
                    }
                }
                //notify the SnapCallBack
                if (requestBean.iSmartSnapCallBack!= null){
                    requestBean.iSmartSnapCallBack.onSnapPicResult(true,targetFile,requestBean.customParameter);
                }
            }
        };
        fixedThreadPool.execute(task);
        return true;
    }

    /**
     * set the snapRangeTime,used to set the front and rear
     */
    public void setSnapRangeTime(long frontTimeMap,long rearTimeMap){
        synchronized (lock) {
            LogUtil.d(TAG,"set frontRangeTime="+frontTimeMap+", rearRangeTime="+rearTimeMap);
            // Both values must be at least 3000 ms, otherwise neither is changed.
            if (frontTimeMap>=3000&&rearTimeMap>=3000){
                this.frontRangeTime=frontTimeMap;
                this.rearRangeTime=rearTimeMap;
            }else {
                LogUtil.e(TAG,"invalid snapRange time");
            }
        }
    }

    /**
     * add a requestBean to the waiting-list
     */
    public int snapVideo(SmartVideoRequestBean requestBean){
        synchronized (lock) {
            // A null request is rejected with -1 and nothing is queued.
            if (requestBean!=null) {
                requestBeanList.add(requestBean);
                return 0;
            }else {
                return -1;
            }
        }
    }

    /**
     * clear RequestBeanList
     */
    public int clearSnapRequest(){
        synchronized (lock) {
            // Every pending request is told false with an empty path before the list is cleared.
            // The callbacks run while the lock is held.
            for (int i = 0; i < requestBeanList.size(); i++) {
                SmartVideoRequestBean requestBean = requestBeanList.get(i);
                if (requestBean.iSmartSnapCallBack!= null){
                    requestBean.iSmartSnapCallBack.onSnapPicResult(false,"",requestBean.customParameter);
                }
            }
            requestBeanList.clear();
            return 0;
        }
    }

    /**
     * set the path of snap-video files
     */
    public void setVideoSnapPath(String snapPath) {
        synchronized (lock) {
            if (snapPath!=null) {
                // Affects later files only. Numbering and old-file deletion then scan the new
                // folder.
                snapFilePath = snapPath;
                isFolderExists(snapFilePath);
            }
        }
    }

    /**
     * setup the maximum quantity of snap-video files
     */
    public void setVideoSnapFileCountMax(int countMax) {
        synchronized (lock) {
            // Values of 0 or less are ignored. A lowered maximum takes effect after the next name
            // is handed out.
            if (countMax>0) {
                snapFileCountMax = countMax;
            }
        }
    }

    /**
     * clear all the snap-video
     */
    public void clearAllSnapVideo(){
        synchronized (lock) {
            // Deletes every file in the folder, not only snap videos.
            File file=new File(snapFilePath);
            File[] files=file.listFiles();
            if (files != null) {
                for(int i=0;i<files.length;i++){
                    files[i].delete();
                }
            }
        }
    }

    private String getNewSnapFileName(){
        // The number prefix lets deleteFile find this slot's old file later; the UUID keeps names
        // distinct. Example: number 7 gives "7-<uuid>.mp4".
        String targetFile = snapFilePath + snapFileNo + "-" + UUID.randomUUID() + ".mp4";
        //delete the oldest file with this number if exist
        deleteFile(snapFileNo);
        snapFileNo+=1;
        if (snapFileNo>=snapFileCountMax){
            snapFileNo=0;
        }
        // Persisted so the constructor resumes numbering after a restart.
        SharedPreferencesTool.putString("smartVideoSnapFileNo", String.valueOf(snapFileNo));
        return targetFile;
    }

    /**
     *delete the snap files numbered videoSnapNo
     */
    private void deleteFile(int videoSnapNo){
        File file=new File(snapFilePath);
        File[] files=file.listFiles();
        if(files!=null){
            for(int i=0;i<files.length;i++){
                File snapFile=files[i];
                // "12-ab-cd.mp4" becomes "12-ab-cd" and the first split part is "12". Only that
                // prefix is compared, so dashes inside the UUID do not matter.
                String fileName=snapFile.getName().replace(".mp4","");
                String[] fileStr=fileName.split("-");
                if (fileStr[0].equals(""+videoSnapNo)){
                    LogUtil.d(TAG,"delete snap video--->"+fileName);
                    snapFile.delete();
                }
            }
        }
    }

}
