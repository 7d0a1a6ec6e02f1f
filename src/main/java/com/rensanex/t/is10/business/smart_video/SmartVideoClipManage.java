/*
 * Keeps recorded MP4 clips on the SD card and combines them into longer files in the background.
 * New clips enter a time-sorted pending list through addVideoClip, which wakes a single worker
 * thread. The worker checks free space, passes the pending list to SmartVideoSnapBusiness, then
 * cuts full time windows out of that list and hands each group to a three-thread pool that runs
 * VideoCombiner. Finished outputs are named by their first clip's timestamp and kept in a second
 * sorted list, which is rebuilt from the merge folder at start-up. Both lists are shared across
 * these threads and guarded by one lock object.
 */
package com.rensanex.t.is10.business.smart_video;

import android.os.Environment;
import android.os.StatFs;

import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.video.media.MP4VideoExtractor;
import com.rensanex.general.video.media.VideoCombiner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SmartVideoClipManage {

    private final String TAG = SmartVideoClipManage.class.getSimpleName();
    /**
     * Created lazily in getInstance; the constructor starts the worker, so the first call also
     * begins the start-up scan of the merge folder.
     */
    private static SmartVideoClipManage smartVideoClipManage;
    /**
     * Pending clips not yet merged, kept in ascending timeMap order by getVideoClipIndex, so index
     * 0 is the oldest.
     */
    private List<SmartVideoClipBean> videoClipBeanList;
    /**
     * Merged output files, also kept in ascending timeMap order, so checkDiskSpaceDeal can delete
     * from index 0.
     */
    private List<SmartVideoClipBean> videoClipMergeBeanList;
    /**
     * Must end with a separator, because paths are built by plain concatenation, as in filePath +
     * timeMap + ".mp4".
     */
    private String filePath = "/mnt/sdcard/smart_merge/";
    /**
     * Compared with free space in decimal megabytes (bytes / 1000 / 1000); at or below this value,
     * files get deleted.
     */
    private long sdcardSpaceThreshold = 1024;//unit:MB
    /**
     * Target length of one merged file: 30 * 60 * 1000 = 1800000 ms, which is 30 minutes.
     */
    private long mergeDuration = 30 * 60 * 1000;//unit:ms
    /**
     * Guards both lists and the writes to lockVideo and mergeDuration. Java monitors are
     * reentrant, so a method holding it can call others that take it again.
     */
    private Object lock = new Object();
    private boolean lockVideo = false;
    private boolean loopFlag = true;
    /**
     * The worker thread, and also the monitor that addVideoClip notifies and the worker waits on.
     */
    private Thread thread = null;
    /**
     * When set, each merge window is stretched or shrunk so that it ends on a multiple of
     * mergeDuration; see videoClipMergeDeal.
     */
    private boolean videoAlignFlag = false;
    /**
     * Up to three combines run at once, so merged outputs can finish in any order;
     * getMergeVideoClipIndex puts them back in time order.
     */
    private ExecutorService fixedThreadPool = null;

    private SmartVideoClipManage() {
        videoClipBeanList = new ArrayList<>();
        videoClipMergeBeanList = new ArrayList<>();
        isFolderExists(filePath);
        fixedThreadPool = Executors.newFixedThreadPool(3);

        if (thread == null) {
            thread = new Thread(new Runnable() {

                @Override
                public void run() {

                    // Before the first wait, this lists merged files already on the card and then
                    // frees space if needed.
                    initLocalMergeVideoClip();
                    checkDiskSpaceDeal();

                    while (loopFlag) {

                        try {
                            synchronized (thread) {
                                // The wait has no condition. A notifyAll sent while the worker is
                                // busy is not remembered, so those clips are handled on the next
                                // wake-up. A spurious wake-up only runs one extra check pass.
                                thread.wait();
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (!lockVideo) {
                            LogUtil.w(TAG, "video merge check...");

                            checkDiskSpaceDeal();
                            // Runs before videoClipMergeDeal, so it still sees clips that the
                            // merge is about to take out of the list.
                            SmartVideoSnapBusiness.getInstance().checkSnapVideo(videoClipBeanList);

                            videoClipMergeDeal();
                        } else {
                            LogUtil.w(TAG, "video is be locked!");
                        }
                    }
                }
            });

            thread.start();
        }
    }

    /**
     * Creates the single instance on the first call. The check and the creation both happen under
     * a class-level monitor, so two callers cannot both construct it.
     */
    public static SmartVideoClipManage getInstance() {

        synchronized (SmartVideoSnapBusiness.class) {

            if (smartVideoClipManage == null) {
                smartVideoClipManage = new SmartVideoClipManage();
            }
            return smartVideoClipManage;
        }
    }


    /**
     * Returns the text between the last '/' and the last '.'; for example "/a/b/123.mp4" gives
     * "123". Returns null if either character is missing.
     */
    private String getFileName(String pathAndFileName) {

        int start = pathAndFileName.lastIndexOf("/");
        int end = pathAndFileName.lastIndexOf(".");
        if (start != -1 && end != -1) {
            return pathAndFileName.substring(start + 1, end);
        } else {
            return null;
        }
    }

    /**
     * Lists plain files in strPath (no subfolders) as strPath + name, so strPath needs a trailing
     * separator. A missing or unreadable folder gives an empty list, because listFiles then
     * returns null.
     */
    private static List<String> getFileList(String strPath) {
        File dir = new File(strPath);
        File[] files = dir.listFiles();
        List<String> fileList = new ArrayList<String>();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    continue;
                } else {
                    String fileName = files[i].getName();
                    fileList.add(strPath + fileName);
                }
            }
        }
        return fileList;
    }

    /**
     * Rebuilds the merged list from disk. The base name of each .mp4 must be a decimal timestamp
     * for Long.valueOf to parse it. Files whose duration reads as zero or less are deleted instead
     * of listed.
     */
    private void initLocalMergeVideoClip() {

        List<String> listFiles = SmartVideoClipManage.getFileList(filePath);

        for (int i = 0; i < listFiles.size(); i++) {

            if (listFiles.get(i).indexOf(".mp4") != -1) {//视频文件
                SmartVideoClipBean videoClipBean = new SmartVideoClipBean();
                Long timeMap = Long.valueOf(getFileName(listFiles.get(i)));
                long duration = MP4VideoExtractor.getVideoDuration(listFiles.get(i));

                if (duration <= 0) {
                    File file = new File(listFiles.get(i));
                    file.delete();
                    LogUtil.w(TAG, "delete invalid mp4 file-->" + listFiles.get(i));
                    continue;//无效视频删除
                }

                videoClipBean.setFileName(listFiles.get(i));
                videoClipBean.setTimeMap(timeMap);
                videoClipBean.setDuration(duration);
                LogUtil.d(TAG, String.format("initLocalMergeVideoClip %d: %s,%d,%d", i, listFiles.get(i), timeMap, duration));
                videoClipMergeBeanList.add(getMergeVideoClipIndex(videoClipBean.getTimeMap()), videoClipBean);
            }
        }
    }

    /**
     * Uses mkdir, so only the last folder level is created. Returns true if the folder already
     * exists or was just made.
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

    public void setVideoAlignFlag(boolean videoAlignFlag) {
        this.videoAlignFlag = videoAlignFlag;
    }

    /**
     * Registers one combiner output in the sorted merged list, with the same duration check as the
     * start-up scan. It is called after every combine, whether or not the combine reported
     * success.
     */
    private void addVideoMergeVideoClip(String fileName) {

        synchronized (lock) {
            SmartVideoClipBean videoClipBean = new SmartVideoClipBean();
            Long timeMap = Long.valueOf(getFileName(fileName));
            long duration = MP4VideoExtractor.getVideoDuration(fileName);

            if (duration <= 0) {
                File file = new File(fileName);
                file.delete();
                LogUtil.w(TAG, "delete invalid mp4 file-->" + fileName);
                return;//无效视频删除
            }
            videoClipBean.setFileName(fileName);
            videoClipBean.setTimeMap(timeMap);
            videoClipBean.setDuration(duration);
            LogUtil.d(TAG, String.format("addVideoMergeClip %s,%d,%d", fileName, timeMap, duration));
            videoClipMergeBeanList.add(getMergeVideoClipIndex(videoClipBean.getTimeMap()), videoClipBean);
        }
    }

    private void removeMergeVideoClip(SmartVideoClipBean smartVideoSnapBean) {

        synchronized (lock) {

            if (smartVideoSnapBean != null) {

                LogUtil.d(TAG, "removeMergeVideoClip:" + smartVideoSnapBean.getFileName());
                File file = new File(smartVideoSnapBean.getFileName());
                file.delete();
                videoClipMergeBeanList.remove(smartVideoSnapBean);
            }
        }
    }

    /**
     * Entry point for new clips. A clip whose file name is already pending is ignored. A clip of
     * 30000 ms or less has its file deleted. Any other clip is inserted in time order and the
     * worker is woken. The lock order here is lock, then thread; the worker waits on thread
     * without holding lock.
     */
    public void addVideoClip(SmartVideoClipBean videoClipBean) {

        synchronized (lock) {

            if (videoClipBean != null) {

                if (findVideoClip(videoClipBean.getFileName()) == null) {
                    if (videoClipBean.getDuration() <= 30 * 1000) {//不能太短，30s
                        LogUtil.w(TAG, "video too short,discard it...");
                        File file = new File(videoClipBean.getFileName());
                        file.delete();
                    } else {
                        videoClipBeanList.add(getVideoClipIndex(videoClipBean.getTimeMap()), videoClipBean);

                        synchronized (thread) {
                            thread.notifyAll();
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the first position whose timeMap is strictly greater, so equal timestamps go after
     * existing ones and the list stays ascending. For example, times [10, 20, 30] with 20 give
     * index 2; an empty list gives 0.
     */
    private int getMergeVideoClipIndex(long timeMap) {

        synchronized (lock) {

            int index = videoClipMergeBeanList.size();

            for (int i = 0; i < videoClipMergeBeanList.size(); i++) {
                if (videoClipMergeBeanList.get(i).getTimeMap() > timeMap) {
                    index = i;
                    break;
                }
            }

            return index;
        }
    }

    /**
     * Same insertion rule as getMergeVideoClipIndex, applied to the pending list.
     */
    private int getVideoClipIndex(long timeMap) {

        synchronized (lock) {
            int index = videoClipBeanList.size();

            for (int i = 0; i < videoClipBeanList.size(); i++) {
                if (videoClipBeanList.get(i).getTimeMap() > timeMap) {
                    index = i;
                    break;
                }
            }

            return index;
        }
    }

    /**
     * Linear search by exact file-name match; returns null when the file is not pending.
     */
    public SmartVideoClipBean findVideoClip(String fileName) {

        synchronized (lock) {
            for (SmartVideoClipBean videoClipBean : videoClipBeanList) {

                if (videoClipBean.getFileName().equals(fileName)) {
                    return videoClipBean;
                }
            }

            return null;
        }
    }

    public void removeVideoClip(SmartVideoClipBean smartVideoSnapBean) {

        synchronized (lock) {

            if (smartVideoSnapBean != null) {

                LogUtil.d(TAG, "removeVideoClip:" + smartVideoSnapBean.getFileName());
                File file = new File(smartVideoSnapBean.getFileName());
                file.delete();
                videoClipBeanList.remove(smartVideoSnapBean);
            }
        }
    }

    /**
     * While true, the worker logs and skips the disk check, the snap check and merging on each
     * wake-up, and pending clips keep piling up.
     */
    public void lockVideo(boolean lockFlag) {

        synchronized (lock) {
            lockVideo = lockFlag;
        }
    }

    public void setMergeDuration(long duration) {

        synchronized (lock) {
            mergeDuration = duration;
        }
    }

    /**
     * Picks pending clips whose midpoint, timeMap + duration / 2, is at or before startTimeMap +
     * fixDuration, so a clip that crosses the window end goes where most of it lies. With start 0
     * and window 1800000, a clip at 1790000 lasting 60000 has midpoint 1820000 and is left out;
     * lasting 10000 gives 1795000 and it is taken. The caller must hold lock.
     */
    private List<SmartVideoClipBean> getFixVideoClipList(long startTimeMap, long fixDuration) {

        List<SmartVideoClipBean> fixVideoClipList = new ArrayList<>();

        for (SmartVideoClipBean videoClipBean : videoClipBeanList) {

            long timeFrom = videoClipBean.getTimeMap();
            long timeEnd = startTimeMap + fixDuration;

            if (timeFrom + videoClipBean.getDuration() / 2 <= timeEnd) {
                fixVideoClipList.add(videoClipBean);
            }
        }

        return fixVideoClipList;
    }

    /**
     * Returns the oldest pending clip, or null when the list is empty. Because of >=, the last of
     * several equal timestamps wins.
     */
    private SmartVideoClipBean getMinVideoClip() {

        SmartVideoClipBean videoClipMin = null;

        if (videoClipBeanList.size() > 0) {

            videoClipMin = videoClipBeanList.get(0);

            for (SmartVideoClipBean videoClipBean : videoClipBeanList) {

                if (videoClipMin.getTimeMap() >= videoClipBean.getTimeMap()) {
                    videoClipMin = videoClipBean;
                }
            }
        }

        return videoClipMin;
    }

    /**
     * Returns the newest pending clip by the same scan; <= likewise favours the last of equal
     * timestamps.
     */
    private SmartVideoClipBean getMaxVideoClip() {

        SmartVideoClipBean videoClipMax = null;

        if (videoClipBeanList.size() > 0) {

            videoClipMax = videoClipBeanList.get(0);

            for (SmartVideoClipBean videoClipBean : videoClipBeanList) {

                if (videoClipMax.getTimeMap() <= videoClipBean.getTimeMap()) {
                    videoClipMax = videoClipBean;
                }
            }
        }

        return videoClipMax;
    }

    /**
     * Merges all pending clips at once, whatever their span, into a file named after the first
     * clip's timeMap. The file names are copied and the list cleared under lock, so new clips
     * start a fresh batch, and the combine then runs on the pool outside the lock.
     */
    public void flushVideoClip() {

        long timeMap;
        List<String> fileNameList = new ArrayList<>();
        String fileName;

        synchronized (lock) {

            if (videoClipBeanList.size() <= 0) {
                LogUtil.d(TAG, "flushVideoClip: no video clip");
                return;
            }
            LogUtil.d(TAG, "flushVideoClip...");
            // Runs while lock is held; checkDiskSpaceDeal takes lock again, which reentrancy
            // allows.
            checkDiskSpaceDeal();
            timeMap = videoClipBeanList.get(0).getTimeMap();

            for (SmartVideoClipBean videoClipBean : videoClipBeanList) {
                fileNameList.add(videoClipBean.getFileName());
            }

            videoClipBeanList.clear();
        }
        fileName = filePath + timeMap + ".mp4";

        Runnable runnable = new Runnable() {
            @Override
            public void run() {

                // A one-element array lets the anonymous listener store a result that this
                // runnable reads afterwards.
                final boolean[] combineSuccess = {false};
                VideoCombiner videoCombiner = new VideoCombiner(fileNameList, fileName, new VideoCombiner.VideoCombineListener() {
                    @Override
                    public void onCombineStart() {

                    }

                    @Override
                    public void onCombineProcessing(int current, int sum) {
                        LogUtil.d(TAG, "onCombineProcessing:" + current + "/" + sum);

                    }

                    @Override
                    public void onCombineFinished(boolean success) {
                        LogUtil.d(TAG, "onCombineFinished:" + success);
                        combineSuccess[0] = success;
                    }
                });
                // Source clips are deleted after combineVideo returns, and only when it reports
                // success.
                videoCombiner.combineVideo();
                addVideoMergeVideoClip(fileName);
                if (!combineSuccess[0]) {
                    return;
                }
                for (String file : fileNameList) {
                    LogUtil.d(TAG, "remove " + file);
                    File mergeFile = new File(file);
                    mergeFile.delete();
                }
            }
        };

        fixedThreadPool.execute(runnable);
    }

    /**
     * Repeatedly cuts one window starting at the oldest pending clip and submits its combine. It
     * stops when the span between the oldest and newest clip is shorter than the window, or when
     * nothing is pending. The worker calls it after each wake-up.
     */
    public void videoClipMergeDeal() {

        while (true) {

            synchronized (lock) {

                SmartVideoClipBean videoClipBeanMin = getMinVideoClip();
                SmartVideoClipBean videoClipBeanMax = getMaxVideoClip();

                if (videoClipBeanMin != null && videoClipBeanMax != null) {

                    LogUtil.d(TAG, "videoClipMergeDeal: min=" + videoClipBeanMin.getTimeMap() + ",max=" + videoClipBeanMax.getTimeMap());
                    long duration = mergeDuration;
                    if (videoAlignFlag) {
                        long startTimeMap = videoClipBeanMin.getTimeMap();
                        // With alignment on, the window ends on the first multiple of
                        // mergeDuration at least half a window past the start. With M = 1800000,
                        // start 2000000 gives fixTime 200000 and duration 1600000, ending at
                        // 3600000. Start 3000000 gives fixTime 1200000 and duration 2400000,
                        // ending at 5400000.
                        long fixTime = startTimeMap % mergeDuration;

                        if (fixTime > 0) {
                            if (fixTime > mergeDuration / 2) {
                                duration = duration + (mergeDuration - fixTime);
                            } else {
                                duration = duration - fixTime;
                            }
                        }
                    }
                    LogUtil.d(TAG, "merger startTimeMap:" + videoClipBeanMin.getTimeMap() + ", duration:" + duration);

                    // A window is cut only once the newest clip starts at least one window after
                    // the oldest, so the latest window stays open while clips can still arrive.
                    if (videoClipBeanMax.getTimeMap() - videoClipBeanMin.getTimeMap() >= (duration)) {

                        final List<SmartVideoClipBean> fixVideoClipList = getFixVideoClipList(videoClipBeanMin.getTimeMap(), duration);
                        List<String> fileNameList = new ArrayList<>();
                        // Naming the output after the window's first timeMap lets
                        // initLocalMergeVideoClip and addVideoMergeVideoClip read its timestamp
                        // back from the name.
                        final String fileName = filePath + videoClipBeanMin.getTimeMap() + ".mp4";

                        for (SmartVideoClipBean videoClipBean : fixVideoClipList) {//先从videoClipBeanList中移除，然后添加到video merge
                            fileNameList.add(videoClipBean.getFileName());
                            // Removal happens under lock, so the next loop pass starts from the
                            // clips that follow this window.
                            videoClipBeanList.remove(videoClipBean);
                        }

                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {

                                final boolean[] combineSuccess = {false};
                                VideoCombiner videoCombiner = new VideoCombiner(fileNameList, fileName, new VideoCombiner.VideoCombineListener() {
                                    @Override
                                    public void onCombineStart() {
                                    }

                                    @Override
                                    public void onCombineProcessing(int current, int sum) {
                                        LogUtil.d(TAG, "onCombineProcessing:" + current + "/" + sum);
                                    }

                                    @Override
                                    public void onCombineFinished(boolean success) {
                                        LogUtil.d(TAG, "onCombineFinished:" + success);
                                        combineSuccess[0] = success;
                                    }
                                });
                                videoCombiner.combineVideo();
                                // Registered whether or not the combine succeeded. On failure the
                                // source files stay on disk, but they are already out of the
                                // pending list.
                                addVideoMergeVideoClip(fileName);
                                if (!combineSuccess[0]) {
                                    return;
                                }
                                for (SmartVideoClipBean videoClipBean : fixVideoClipList) {
                                    LogUtil.d(TAG, "remove " + videoClipBean.getFileName());
                                    File file = new File(videoClipBean.getFileName());
                                    file.delete();
                                }
                            }
                        };

                        fixedThreadPool.execute(runnable);

                    } else {
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Total card size in decimal MB, or -1 when storage is not mounted. For example, 2000000
     * blocks of 4096 bytes give 8192000000 bytes, which is 8192 MB.
     */
    private long getSdCardTotalSize() {

        String sdcard = Environment.getExternalStorageState();

        File file = Environment.getExternalStorageDirectory();//获取sdcard文件对象

        StatFs statFs = new StatFs(file.getPath());//空间信息统计

        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {

            long totalBlocks = statFs.getBlockCount();//获取总的Block数
            long blockSize = statFs.getBlockSize();//每个Block的大小

            long totalSpace = totalBlocks * blockSize;

            return totalSpace / 1000 / 1000;
        }

        return -1;
    }

    /**
     * Free space in the same decimal MB, or -1 when not mounted; checkDiskSpaceDeal compares the
     * result with sdcardSpaceThreshold.
     */
    private long getSdCardAvailableSize() {

        String sdcard = Environment.getExternalStorageState();

        File file = Environment.getExternalStorageDirectory();//获取sdcard文件对象

        StatFs statFs = new StatFs(file.getPath());//空间信息统计
        LogUtil.d(TAG, "Sdcard:" + Environment.getExternalStorageDirectory());

        if (sdcard.equals(Environment.MEDIA_MOUNTED)) {

            long blockSize = statFs.getBlockSize();//每个Block的大小
            long availableBlocks = statFs.getAvailableBlocks();//获取可用的Block数

            long availableSpace = blockSize * availableBlocks;

            return availableSpace / 1000 / 1000;
        }
        return -1;
    }

    /**
     * Called at start-up, on each worker pass and from flushVideoClip.
     */
    private void checkDiskSpaceDeal() {

        long sdcardTotal = getSdCardTotalSize();
        long sdcardAvailable = getSdCardAvailableSize();

        LogUtil.d(TAG, String.format("SDCard Space:total=%d, free=%d", sdcardTotal, sdcardAvailable));
        // An unmounted card reports -1, and then nothing is deleted. Otherwise files are deleted
        // until space recovers or both lists are empty. The oldest merged file goes first, then
        // the oldest pending clip.
        while (sdcardAvailable >= 0 && sdcardAvailable <= sdcardSpaceThreshold) {

            LogUtil.w(TAG, "Insufficient sd card space!");

            synchronized (lock) {
                if (videoClipMergeBeanList.size() > 0) {

                    removeMergeVideoClip(videoClipMergeBeanList.get(0));
                } else if (videoClipBeanList.size() > 0) {

                    removeVideoClip(videoClipBeanList.get(0));
                } else {
                    // nothing left to delete
                    break;
                }
            }

            // Re-read after every single deletion, since one file may not free enough space.
            sdcardAvailable = getSdCardAvailableSize();
        }
        LogUtil.d(TAG, String.format("Now SDCard Space:total=%d, free=%d", sdcardTotal, sdcardAvailable));
    }
}
