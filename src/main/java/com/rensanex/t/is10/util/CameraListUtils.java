/*
 * Imports camera lists from JSON and exports the current list for upload. An import drops null
 * entries and rejects duplicate names across the new and existing lists. It then merges into the
 * list from RTSPVideoBusiness, capped at 64 entries, saves it with Hawk and notifies IotBusiness.
 * The export writes the list to MonitorList.json, reads it back, replies with its length and hands
 * the bytes to UploadFileManager in 1024-byte packets.
 */
package com.rensanex.t.is10.util;

import android.os.Environment;
import android.util.Log;

import com.base.logger.utils.FileUtil;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.general.upload.FileDataBean;
import com.rensanex.general.upload.UploadFileManager;
import com.rensanex.t.is10.business.iot.IotBusiness;
import com.rensanex.t.is10.business.rtsp.RTSPVideoBusiness;
import com.rensanex.t.is10.enmu.CameraListCode;
import com.rensanex.t.is10.protocol.BaseCommonData;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.security.SampleSecurityFileManager;
import com.rensanex.t.is10.ui.activity.ip.bean.CameraBean;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/** 监视器列表工具类 */
public class CameraListUtils {
  private static final String TAG = "CameraListUtils";

  private CameraListUtils() {}

  /** 名单文件路径 */
  private static final String UPLOAD_CAMERA_LIST_PATH =
      Environment.getExternalStorageDirectory() + File.separator + "MonitorList.json";

  private static final int MAX_CAMERA_SIZE = 64;

  /**
   * Removes through the iterator, so the list can be changed in place during the scan.
   */
  private static void checkListError(List<CameraBean> cameraList) {
    Iterator<CameraBean> iterator = cameraList.iterator();
    while (iterator.hasNext()) {
      CameraBean cameraBean = iterator.next();
      if (cameraBean == null) {
        iterator.remove();
      }
    }
  }

  /**
   * A JSON syntax error maps to CAMERA_CONTENT_ERROR, and a null result from Gson maps to
   * CAMERA_LIST_NULL.
   */
  public static CameraListCode importCameraList(String jsonStr) {
    List<CameraBean> newList;
    try {
      Type type = new TypeToken<List<CameraBean>>() {}.getType();
      newList = new Gson().fromJson(jsonStr, type);
    } catch (JsonSyntaxException exception) {
      return CameraListCode.CAMERA_CONTENT_ERROR;
    }

    if (newList != null) {
      checkListError(newList);
      List<CameraBean> oldList = RTSPVideoBusiness.getInstance().getCameraBeanList();
      if (oldList != null) {
        return getCameraListCode(oldList, newList);
      } else {
        return getEmptyCameraListCode(newList);
      }

    } else {
      return CameraListCode.CAMERA_LIST_NULL;
    }
  }

  /**
   * Appends to oldList in place. A list that is already full is refused before the names are
   * checked, and the new list's own internal duplicates also count as repeats.
   */
  private static CameraListCode getCameraListCode(
      List<CameraBean> oldList, List<CameraBean> newList) {
    if (oldList.size() >= MAX_CAMERA_SIZE) {
      return CameraListCode.CAMERA_COUNT_MAX;
    }
    // 判断重复
    List<String> nameList = new ArrayList<>();
    for (CameraBean newCamera : newList) {
      nameList.add(newCamera.getName());
    }
    for (CameraBean oldCamera : oldList) {
      nameList.add(oldCamera.getName());
    }
    if (isRepeatList(nameList)) {
      return CameraListCode.CAMERA_NAME_REPEAT;
    }
    // Example: with 60 old and 10 new, the total is 70, which is over 64. The loop therefore adds
    // only the first 4 new entries and reports CAMERA_COUNT_ADD_TO_MAX.
    int total = oldList.size() + newList.size();
    if (total <= MAX_CAMERA_SIZE) {
      oldList.addAll(newList);
      saveRtspList(oldList);
      return CameraListCode.CAMERA_ADD_SUCCESS;
    } else {
      List<CameraBean> addList = new ArrayList<>();
      for (int i = 0; i < MAX_CAMERA_SIZE - oldList.size(); i++) {
        addList.add(newList.get(i));
      }
      oldList.addAll(addList);
      saveRtspList(oldList);
      return CameraListCode.CAMERA_COUNT_ADD_TO_MAX;
    }
  }

  /**
   * Used when there is no existing list; an import of 100 keeps only the first 64.
   */
  private static CameraListCode getEmptyCameraListCode(List<CameraBean> newList) {
    List<String> nameList = new ArrayList<>();
    for (CameraBean newCamera : newList) {
      nameList.add(newCamera.getName());
    }

    if (isRepeatList(nameList)) {
      return CameraListCode.CAMERA_NAME_REPEAT;
    }

    if (newList.size() <= MAX_CAMERA_SIZE) {
      saveRtspList(newList);
      return CameraListCode.CAMERA_ADD_SUCCESS;
    } else {
      List<CameraBean> addList = new ArrayList<>();
      for (int i = 0; i < MAX_CAMERA_SIZE; i++) {
        addList.add(newList.get(i));
      }
      saveRtspList(addList);
      return CameraListCode.CAMERA_COUNT_ADD_TO_MAX;
    }
  }

  /**
   * 上传监视器名单
   *
   * @param packet 远端发送的包
   */
  public static void uploadCameraList(BaseCommonData packet) {
    List<CameraBean> cameraList = RTSPVideoBusiness.getInstance().getCameraBeanList();
    String path = UPLOAD_CAMERA_LIST_PATH;
    File listFile = new File(path);
    // If the target path is a symbolic link, the method returns before anything is written.
    if (SampleSecurityFileManager.getInstance().isSymbolicLink(listFile)) {
      Log.w("CameraListUtils", "uploadCameraList: detected symbolic link, aborting operation for security");
      return;
    }
    String json = new Gson().toJson(cameraList);
    Log.d(TAG, "uploadCameraList: " + json);
    
    if (listFile.exists() && SampleSecurityFileManager.getInstance().isSymbolicLink(listFile)) {
      Log.w("CameraListUtils", "uploadCameraList: detected symbolic link on existing file, aborting deletion");
    }
    // The old file is removed so that saveString writes the current JSON into a fresh file.
    FileUtil.delete(path);
    
    com.rensanex.general.toolsutils.FileUtils.saveString(json, path);
    byte[] data = null;
    int fileLen = 0;
    
    try {
      File file = new File(path);
      if (SampleSecurityFileManager.getInstance().isSymbolicLink(file)) {
        Log.w("CameraListUtils", "uploadCameraList: detected symbolic link after creation, aborting operation");
        return;
      }
      
      // A single read may return fewer bytes than asked, so the loop runs until fileLen bytes
      // arrive or the stream ends. A short read aborts before any reply is sent.
      try (FileInputStream inputStream = new FileInputStream(file)) {
        fileLen = (int) file.length();
        data = new byte[fileLen];
        
        int bytesRead = 0;
        int totalBytesRead = 0;
        while (totalBytesRead < fileLen && (bytesRead = inputStream.read(data, totalBytesRead, fileLen - totalBytesRead)) != -1) {
          totalBytesRead += bytesRead;
        }
        
        if (totalBytesRead != fileLen) {
          Log.e(TAG, "uploadCameraList: 未能读取完整的文件数据，期望: " + fileLen + ", 实际: " + totalBytesRead);
          return;
        }
      }

      int totalPack = 0;
      if (fileLen > 0) {
        // Ceiling division: 2500 bytes gives 3 packets, and an empty file gives 0.
        totalPack = fileLen % 1024 != 0 ? fileLen / 1024 + 1 : fileLen / 1024;
      }
      Log.d(TAG, "uploadCameraList: fileLen " + fileLen);
      // The file length goes out as 4 bytes before the upload starts.
      GVS_Protocol.getCameraListReplay(
          ChangNumUtils.longToByte4(fileLen), packet.getDestIp(), packet.getSour_address());
      // The persisted serial starts from a default of 10. A stored 0xffff resets to 10 before the
      // increment, so the values written run from 11 to 0xffff.
      int serialNo = SharedPreferencesTool.getInt("file_serial_no", 10);
      if (serialNo == 0xffff) {
        serialNo = 10;
      }
      serialNo++;
      SharedPreferencesTool.putInt("file_serial_no", serialNo);
      // The pack length of 1024 matches the size used for totalPack.
      FileDataBean bean =
          new FileDataBean.Builder()
              .setFileSerialNO(serialNo)
              .setFileType(9)
              .setTotalPack(totalPack)
              .setPackLen(1024)
              .setData(data)
              .setFileLen(fileLen)
              .build();
      Log.d(TAG, "uploadNameList: 开始上传文件");
      UploadFileManager.getInstance().uploadFile(bean);
    } catch (Exception e) {
      Log.w(TAG, "uploadNameList: 上传文件失败 " + e);
    }
  }

  /**
   * 判断list中是否存在重复的元素
   *
   * @param list list
   * @return true：有重复，false:无重复
   */
  public static boolean isRepeatList(List<String> list) {
    if (list == null || list.isEmpty()) {
      return false;
    }
    // The HashSet merges equal names, including two null names, so its size drops below the list
    // size whenever a name repeats; for example, ["a","b","a"] gives 2 against 3.
    Set<String> s = new HashSet<>(list);
    return s.size() != list.size();
  }

  /**
   * 判断视频名称的监控集合里面是否存在该视频名称
   *
   * @param cameraBeanList 视频名称的监控集合
   * @param monitorName 视频名称
   * @return true：存在，false:不存在
   */
  public static boolean checkMonitorExist(List<CameraBean> cameraBeanList, String monitorName) {
    // Null beans are skipped, and names are matched with exact, case-sensitive equals.
    if (cameraBeanList == null || cameraBeanList.isEmpty()) {
      return false;
    }
    for (CameraBean cameraBean : cameraBeanList) {
      if (cameraBean != null) {
        if (cameraBean.getName().equals(monitorName)) {
          return true;
        }
      }
    }
    return false;
  }

  /**
   * Every save is followed by notifyDeviceList so that IotBusiness sees the new list.
   */
  public static void saveRtspList(List<CameraBean> roomResBeanList) {
    Hawk.put("RTSP_MONITOR_LIST", roomResBeanList);
    LogUtil.d(TAG, "saveRtspList notifyDeviceList");
    IotBusiness.getInstance().notifyDeviceList();
  }
}
