/*
 * Copies an asset tree on a new background thread and reports the result on the main thread. The
 * worker resets isSuccess, walks the tree recursively, and then posts SUCCESS or FAILED with
 * errorStr to a Handler on the main looper. That Handler calls the registered callback, if one is
 * set at the time the message is handled.
 */
package com.rensanex.t.is10.util;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
   * 用于将assets 中的资源文件 拷贝到sd卡中
   */
  public class FileAssetsToSdUtils {

    /**
     * Created on the first call with that call's context; contexts passed later are ignored.
     */
    private static FileAssetsToSdUtils instance;

    public static FileAssetsToSdUtils getInstance(Context context) {
      if (instance == null) {
        instance = new FileAssetsToSdUtils(context);
      }
      return instance;
    }

    private FileAssetsToSdUtils(Context context) {
      this.context = context;
    }

    private volatile boolean isSuccess;

    private FileOperateCallback callback;

    private static final int SUCCESS = 1;
    private static final int FAILED = 0;

    private String errorStr;

    private Context context;

    /**
     * Returns this so that setFileOperateCallback can be chained. When called from the main
     * thread, the result message cannot be handled before the current main-thread task ends.
     */
    public FileAssetsToSdUtils copyAssetsToSD(final String srcPath, final String sdPath) {
      new Thread(new Runnable() {
        @Override
        public void run() {
          // set once for the whole copy, so a failed file anywhere below keeps it false
          isSuccess = true;
          copyAssetsToDst(context, srcPath, sdPath);
          if (isSuccess) {
            handler.obtainMessage(SUCCESS).sendToTarget();
          } else {
            // errorStr holds the message of the most recent exception, which may be null.
            handler.obtainMessage(FAILED, errorStr).sendToTarget();
          }
        }
      }).start();
      return this;
    }

    public void setFileOperateCallback(FileOperateCallback operateCallback) {
      this.callback = operateCallback;
    }

    /**
     * 将assets文件拷贝到sd卡中
     * @param context
     * @param srcPath assets 中的 资源文件 的路径
     * @param dstPath 拷贝到sd 卡中 的路径
     */
    private void copyAssetsToDst(Context context, String srcPath, String dstPath){
      try {
        String[] fileNames = context.getAssets().list(srcPath);
        //如果是目录
        if (fileNames.length > 0) {
          File file = new File(Environment.getRootDirectory(), dstPath);

          if (!file.exists()) {
            file.mkdirs();
          }
          for (String fileName : fileNames) {
            // An empty srcPath means the assets root, so child names are used without a leading
            // separator.
            if (!srcPath.equals("")) { // assets 文件夹下的目录
              copyAssetsToDst(context, srcPath + File.separator + fileName, dstPath + File.separator + fileName);
            } else { // assets 文件夹
              copyAssetsToDst(context, fileName, dstPath + File.separator + fileName);
            }
          }
        }
        //如果是文件
        else {
          File outFile = FileUtils.makeFilePath( Environment.getExternalStorageDirectory() + "/wifiTest/", "iperf");
          InputStream is = context.getAssets().open(srcPath);
          FileOutputStream fos = new FileOutputStream(outFile);
          byte[] buffer = new byte[1024];
          int byteCount;
          while ((byteCount = is.read(buffer)) != -1) {
            fos.write(buffer, 0, byteCount);
          }
          fos.flush();
          is.close();
          fos.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
        errorStr = e.getMessage();
        isSuccess = false;
      }
    }


    /**
     * Bound to the main looper, so callback methods run on the main thread. With no callback
     * registered, the result is dropped.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (callback != null) {
          if (msg.what == SUCCESS) {
            callback.onSuccess();
          }
          if (msg.what == FAILED) {
            callback.onFailed((String) msg.obj);
          }
        }
      }
    };

    public interface FileOperateCallback {
      void onSuccess();
      // 该方法一定执行在主线程
      void onFailed(String errorList);
    }


}
