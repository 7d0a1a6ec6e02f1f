/*
 * Queues files for upload and sends them one at a time from a single worker thread that sleeps on
 * the uploadThread monitor. A file stays at the head of fileDataBeans while it is in flight. The
 * worker marks itself busy, records the file as currentFile and registers a timer whose first
 * three steps send the file's start. The file leaves the queue when nextFile reports a matching
 * serial number, or on the timer's fourth step, which gives up on it. Both paths set isIdle and
 * wake the worker for the next file, and every change to the queue or the idle flag is made while
 * holding the uploadThread monitor.
 */
package com.rensanex.general.upload;

import com.rensanex.general.extimer.ExTimerManage;
import com.rensanex.t.is10.protocol.GVS_Protocol;

import java.util.ArrayList;
import java.util.List;

public class UploadFileManager {
    private static volatile UploadFileManager uploadTaskManager;
    private    List<FileDataBean>  fileDataBeans;
    private Thread uploadThread;
    /**
     * True when no file is in flight. It is read and written only under the uploadThread monitor,
     * so the worker starts at most one file at a time.
     */
    private boolean            isIdle;
    /**
     * The file most recently taken from the queue head. It is kept after that file is removed,
     * until the worker starts another.
     */
    private FileDataBean currentFile;

    private UploadFileManager() {
        this.isIdle = true;
        this.fileDataBeans = new ArrayList<>();
        // The worker holds the uploadThread lock while checking, then parks on uploadThread until
        // uploadFile, startUploadFile or nextFile notifies it. It sends only when the queue is
        // non-empty and no file is in flight.
        this.uploadThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while(true){
                    synchronized (uploadThread) {
                        if(fileDataBeans.isEmpty() || !isIdle) {
                            try {
                                synchronized (uploadThread) {
                                    uploadThread.wait();
                                }
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }else{
                            isIdle = false;
                            currentFile=fileDataBeans.get(0);
                            int registered = ExTimerManage.registerExTimer("upload_file_start_timer", 4, 0, 500, new ExTimerManage.TimerRun() {
                                @Override
                                public void run(String name, int count) {
                                    switch(count){
                                        case 1:
                                        case 2:
                                        case 3:
                                            GVS_Protocol.sendFileStart(currentFile);//发送文件开始片
                                            break;
                                        // On the fourth step the file is abandoned. If nextFile
                                        // has already removed it, this step only sets the idle
                                        // flag and wakes the worker.
                                        case 4:
                                            synchronized (uploadThread) {
                                                if(fileDataBeans.contains(currentFile)){//表示这个文件发送失败，删除
                                                    fileDataBeans.remove(currentFile);
                                                }
                                                isIdle=true;
                                                uploadThread.notify();
                                            }
                                            break;
                                    }
                                }
                            });
                            if (registered != 0) {
                                // The last file's timer woke this thread from its fourth step and is
                                // still being removed: try again shortly.
                                isIdle = true;
                                try {
                                    uploadThread.wait(50);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        });
        this.uploadThread.start();
    }

    /**
     * Double-checked locking on the volatile field means only one instance, and so only one worker
     * thread, is ever created.
     */
    public static UploadFileManager getInstance() {
        if(uploadTaskManager == null) {
            synchronized (UploadFileManager.class) {
                if(uploadTaskManager == null) {
                    uploadTaskManager = new UploadFileManager();
                }
            }
        }
        return uploadTaskManager;
    }

    public FileDataBean getCurrentFile() {
        return currentFile;
    }

    /**
     * Queues the file without waking the worker. It waits until startUploadFile, uploadFile or
     * nextFile sends a notify.
     */
    public void addFile(FileDataBean fileDataBean){
        synchronized (uploadThread) {
            this.fileDataBeans.add(fileDataBean);
        }
    }

    /**
     * Removes the first equal entry. Removing the file in flight leaves its start timer running,
     * so its later steps still fire for it.
     */
    public void deleteFile(FileDataBean fileDataBean){
        synchronized (uploadThread) {
            if(fileDataBeans.contains(fileDataBean)){
                fileDataBeans.remove(fileDataBean);
            }
        }
    }

    public void startUploadFile(){
        synchronized (uploadThread) {
            uploadThread.notify();
        }
    }

    public void uploadFile(FileDataBean fileDataBean){
        synchronized (uploadThread) {
            this.fileDataBeans.add(fileDataBean);
            uploadThread.notify();
        }
    }

    /**
     * Expects a file to have been started, since it reads currentFile's serial number. A serial
     * number that does not match leaves the queue unchanged but still frees the worker, so the
     * same head file is started again.
     */
    public void nextFile(int fileSerialNo){
        synchronized (uploadThread){
            if(fileSerialNo==currentFile.getFileSerialNO()){
                if(fileDataBeans.contains(currentFile)) {
                    fileDataBeans.remove(currentFile);
                }
            }
            isIdle = true;
            uploadThread.notify();
        }
    }

}
