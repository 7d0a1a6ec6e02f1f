/*
 * Keeps a database table of call records capped at 200 rows, and removes the video and picture
 * files each record points to when that record is deleted. saveOne, delete, update and
 * onDeleteAllRecord queue their work on ThreadPoolManager. The query methods and deleteById touch
 * the database on the caller's thread. Each delete path hands the removed bean to
 * onDeleteCallRecordResource, which parses the bean's JSON file lists and deletes those files in a
 * further pool task. One lazily built instance shares one CommonDaoUtils obtained from
 * DaoUtilsStore.
 */
package com.rensanex.t.is10.database.record;

import android.os.Environment;
import android.util.Log;

import com.jalvivo.shufeng.greendao.gen.CallRecordBeanDao;
import com.google.gson.Gson;
import com.rensanex.t.is10.bean.CallRecordBean;
import com.rensanex.t.is10.bean.PictureFileBean;
import com.rensanex.t.is10.bean.VideoFileBean;
import com.rensanex.t.is10.database.CommonDaoUtils;
import com.rensanex.t.is10.database.DaoUtilsStore;
import com.rensanex.t.is10.util.FileUtils;
import com.rensanex.t.is10.util.ThreadPoolManager;

import java.io.File;
import java.util.Collections;
import java.util.List;

public class CallRecordManager {

    private  CommonDaoUtils<CallRecordBean> commonDaoUtils;
    private static final String TAG = "CallRecord";

    /**
     * Volatile so that the double-checked lock in getInstance sees a fully constructed instance
     * from other threads.
     */
    private   volatile    static CallRecordManager callRecordManager;
    /**
     * Row limit checked by saveOne: at 200 or more rows, one row is removed before each insert, so
     * a table of 200 grows back to 200 rather than 201.
     */
    private   int countMax = 200;
    private CallRecordManager() {
        commonDaoUtils = DaoUtilsStore.getInstance().getRecordBeanDaoCommonDaoUtils();
    }

    public static CallRecordManager getInstance() {
        if (callRecordManager == null) {
            synchronized (CallRecordManager.class) {
                if (callRecordManager == null) {
                    callRecordManager = new CallRecordManager();
                }
            }
        }
        return callRecordManager;
    }

    public void saveOne(CallRecordBean bean, databaseOperationCallBack<CallRecordBean> back) {
        // The count check, eviction and insert run together on a pool thread, and the callback is
        // invoked on that thread rather than the caller's.
        ThreadPoolManager.getInstance().executeRunable(() -> {
            try {
                if (getCount()>= countMax){
                    deleteFirstOne();
                }
                boolean b = commonDaoUtils.insert(bean);
                back.onSuccess(bean,b);
            }catch (Exception e){
                // Any exception from counting, evicting or inserting reaches onFail instead of
                // onSuccess.
                back.onFail(e);
            }
        });
    }


    /**
     * 删除最早的一条
     */
    public  void deleteFirstOne() {

        // The fragment has no order clause, so the row removed is whichever the query returns
        // first.
        List<CallRecordBean>  list =  commonDaoUtils.queryByNativeSql("limit 0,1");

        for (CallRecordBean callMsg: list
        ){
            Log.e(TAG, "deleteFirstOne: "+callMsg );
        }

        // An empty table yields an empty list, and nothing is deleted.
        if (list.size() == 1) {
            commonDaoUtils.delete(list.get(0));
            onDeleteCallRecordResource(list.get(0));
        }
    }

    public List<CallRecordBean> getLatestMsg(){
        // Sorts by the TalkTime column descending, so the list holds at most one bean, the one
        // with the largest TalkTime.
        String sql = "order by " + CallRecordBeanDao.Properties.TalkTime.columnName+ " desc limit 0,1";
        return commonDaoUtils.queryByNativeSql( sql);
    }
    public void deleteAll() {
        onDeleteAllRecord();
    }
    public void deleteById(String id) {
         // The lookup and the row delete run on the caller's thread; only the file cleanup is
         // queued.
         CallRecordBean callRecordBean = commonDaoUtils.queryById(id);
         commonDaoUtils.delete(callRecordBean);
         onDeleteCallRecordResource(callRecordBean);
    }
    public CallRecordBean getById(String id) {
       return commonDaoUtils.queryById(id);
    }
    public void delete(CallRecordBean callRecordBean) {
          ThreadPoolManager.getInstance().executeRunable(new Runnable() {
              @Override
              public void run() {
                  commonDaoUtils.delete(callRecordBean);
                  onDeleteCallRecordResource(callRecordBean);
              }
          });
    }
    public int getCount() {
        return (int) commonDaoUtils.queryCount();
    }
    /**
     * The lock covers only queuing the task; the update itself runs later on a pool thread.
     */
    public synchronized void update(CallRecordBean recordBean) {
        ThreadPoolManager.getInstance().executeRunable(new Runnable() {
            @Override
            public void run() {
                commonDaoUtils.update(recordBean);
            }
        });
    }

    public List<CallRecordBean> selectTalkId(String talkId) {
      return  commonDaoUtils.queryByBuilder().where(CallRecordBeanDao.Properties.TalkId.eq(talkId)).list();

    }

    public List<CallRecordBean> getAllList() {
        List<CallRecordBean> list = commonDaoUtils.queryAll();
        // Reverses, in place, the order that queryAll returns.
        Collections.reverse(list);
        return list;
    }

    /**
     * 删除呼叫记录相关的资源
     */
    public void onDeleteCallRecordResource(CallRecordBean recordBean){
        ThreadPoolManager.getInstance().executeRunable(new Runnable() {
            @Override
            public void run() {
                Gson gson = new Gson();
                // The field holds JSON; Gson returns null for a null field, so the block below is
                // skipped.
                String videoRecordUrl = recordBean.getVideoRecordUrl();
                VideoFileBean videoFileBean = gson.fromJson(videoRecordUrl, VideoFileBean.class);
                if (videoFileBean != null){
                    List<VideoFileBean.VideoFileDataDTO> videoFileData = videoFileBean.getVideoFileData();
                    // Each listed path is deleted; the result of File.delete is ignored, so a
                    // missing file is passed over silently.
                    for (VideoFileBean.VideoFileDataDTO bean: videoFileData){
                        File file = new File(bean.getTakeVideoFilePath());
                        file.delete();
                    }
                }
                String screenshotName = recordBean.getScreenshotName();
                PictureFileBean pictureFileBean = gson.fromJson(screenshotName, PictureFileBean.class);
                if (pictureFileBean != null){
                    List<PictureFileBean.PictureFileDataDTO> pictureFileData = pictureFileBean.getPictureFileData();
                    for (PictureFileBean.PictureFileDataDTO pictureFileDataDTO :pictureFileData){
                        File file = new File(pictureFileDataDTO.getTakePicturePath());
                        file.delete();
                    }
                }
            }
        });
    }

    /**
     * 删除所有的呼叫记录相关的资源
     */
    public void onDeleteAllRecord(){
        ThreadPoolManager.getInstance().executeRunable(() -> {
            // The rows are read before deleteAll so that their file paths are still available for
            // cleanup after the table is emptied.
            List<CallRecordBean> list = commonDaoUtils.queryAll();
            commonDaoUtils.deleteAll();
            for (int i = 0; i < list.size(); i++) {
                onDeleteCallRecordResource(list.get(i));
            }
            // Also clears the snap directory under external storage and a fixed smart_video
            // directory, whether or not a record lists their files.
            FileUtils.deleteDir(Environment.getExternalStorageDirectory().getPath() + "/snap");
            FileUtils.deleteDir("/mnt/sdcard/smart_video");
        });
    }

    /**
     * Reports the outcome of saveOne; onSuccess receives the saved bean and the boolean result of
     * insert.
     */
    public interface databaseOperationCallBack<T>{
         void onSuccess(T t, boolean result);
         void onFail(Exception e);
    }

}
