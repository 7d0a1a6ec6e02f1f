/*
 * Keeps a JSON list of nine outdoor relay entries in settings and reports the enabled ones as an
 * outdoor device list attribute. initOutdoorRelayData prepares the setting: it writes nine default
 * entries numbered 1 to 9 when nothing usable is stored or parsing fails, and pads or truncates a
 * stored list of another length to nine. read parses the same setting, keeps the numbers of
 * entries whose isOpen is true, and serializes them as online devices of type 0. It expects the
 * setting to already hold a list, which the init step ensures. Every write is refused.
 */
package com.rensanex.t.is10.business.iot;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensanex.general.setting.SettingBusiness;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.h.bc_iothub.attribute.IAttributeControl;
import com.rensanex.h.bc_iothub.attribute.parameter.OutdoorListAttrParam;
import com.rensanex.h.bc_iothub.attribute.parameter.OutdoorListAttrParam.OutdoorDevice;
import com.rensanex.t.is10.bean.OutdoorRelayBean;
import com.rensanex.t.is10.common.Constants;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OutdoorListBusiness implements IAttributeControl {
  private static final String TAG = "OutdoorListBusiness";

  private static class Holder {
    private static final OutdoorListBusiness INSTANCE = new OutdoorListBusiness();
  }

  public static OutdoorListBusiness getInstance() {
    return Holder.INSTANCE;
  }

  @Override
  public String read() {
    Log.d(TAG, "read: ");
    String data = SettingBusiness.getInstance().readSettingItem(
            Constants.OUTDOOR_RELAY_DATA
    );
    Gson gson = new Gson();
    Type type = new TypeToken<List<OutdoorRelayBean>>() {}.getType();
    // An empty setting gives a null list here and the loop would fail, so this relies on
    // initOutdoorRelayData having run first.
    List<OutdoorRelayBean> beanList = gson.fromJson(data, type);
    List<Integer> idList = new ArrayList<>();
    for (OutdoorRelayBean outdoorRelayBean : beanList) {
      if (outdoorRelayBean.isOpen()) {
        idList.add(outdoorRelayBean.getOutdoorNum());
      }
    }
    // Only enabled entries are counted; for example, entries 1 and 3 open give maxCount 2 and
    // devices numbered "1" and "3".
    int maxCount = idList.size();
    OutdoorListAttrParam param = new OutdoorListAttrParam();
    OutdoorDevice[] deviceList = new OutdoorDevice[maxCount];
    for (int i = 0; i < maxCount; i++) {
      OutdoorDevice device = new OutdoorDevice();
      // Every reported device is marked online with type 0, whatever else the stored entry holds.
      device.setOnline(1);
      device.setOutDoorNumber(String.valueOf(idList.get(i))
      );
      device.setType(0);
      deviceList[i] = device;
      Log.d(TAG, "次数: " + i + ":" + deviceList[i]);
    }
    Log.d(TAG, "OutdoorListAttrParam.OutdoorDevice[]的大小: " + maxCount);
    param.setOutdoorDevices(deviceList);
    for (int i = 0; i < maxCount; i++) {
      Log.d(TAG, "deviceList: " + i + ":" + deviceList[i]);
    }
    String attrStr = OutdoorListAttrParam.serialFromParameter(param);
    Log.d(TAG, "OutdoorListAttrParam: " + attrStr);
    return attrStr;
  }


  @Override
  public boolean write(String s) {
    // Always false, so the outdoor list cannot be changed through this attribute.
    return false;
  }


  // 初始化门口机继电器设置内容
  public void initOutdoorRelayData() {
    String data = SettingBusiness.getInstance().readSettingItem(Constants.OUTDOOR_RELAY_DATA);
    LogUtil.d(TAG, "Initializing outdoor relay data...");
    // An empty or absent value goes straight to defaults; anything else is parsed and checked,
    // which may rewrite the stored value.
    if (TextUtils.isEmpty(data)) {
      LogUtil.d(TAG, "No existing data found, creating default outdoor relay data...");
      createDefaultOutdoorRelayData();
    } else {
      LogUtil.d(TAG, "Existing data found, handling existing outdoor relay data...");
      handleExistingOutdoorRelayData(data);
    }
  }

  // 创建默认的门口机继电器数据
  private void createDefaultOutdoorRelayData() {
    // Each entry gets only its number set; other fields keep OutdoorRelayBean's defaults. The
    // result replaces whatever was stored.
    List<OutdoorRelayBean> outdoorNumList = new ArrayList<>(9);
    LogUtil.d(TAG, "Creating default outdoor relay data with count: " + 9);
    for (int i = 0; i < 9; i++) {
      // 门口机编号从1开始
      OutdoorRelayBean bean = new OutdoorRelayBean();
      bean.setOutdoorNum(i + 1);
      outdoorNumList.add(bean);
    }
    String data = new Gson().toJson(outdoorNumList);
    LogUtil.d(TAG, "Default outdoor relay data created successfully.");
    SettingBusiness.getInstance().setSettingItem(Constants.OUTDOOR_RELAY_DATA, data);
  }

  // 处理已存在的门口机继电器数据
  private void handleExistingOutdoorRelayData(String data) {
    LogUtil.d(TAG, "Handling existing outdoor relay data...");
    try {
      List<OutdoorRelayBean> storedList = new Gson().fromJson(
              data, new TypeToken<List<OutdoorRelayBean>>() {
              }.getType()
      );
      // A null parse result is treated like missing data and replaced with defaults.
      if (storedList == null) {
        LogUtil.d(TAG, "Parsed data is null, creating default outdoor relay data...");
        createDefaultOutdoorRelayData();
        return;
      }
      int existingSize = storedList.size();
      LogUtil.d(TAG, "Existing data size: " + existingSize + ", expected size: " + 9);
      // A list of exactly nine is kept unchanged, and its entry numbers are not checked.
      if (existingSize != 9) {
        LogUtil.d(TAG, "Data size mismatch, adjusting outdoor relay data...");
        List<OutdoorRelayBean> adjustedList = adjustOutdoorRelayData(storedList, existingSize);
        String newData = new Gson().toJson(adjustedList);
        SettingBusiness.getInstance().setSettingItem(Constants.OUTDOOR_RELAY_DATA, newData);
        LogUtil.d(TAG, "Outdoor relay data adjusted and saved successfully.");
      } else {
        LogUtil.d(TAG, "Data size matches, no adjustment needed.");
      }
    } catch (Exception e) {
      // Malformed JSON ends up here, and the stored value is overwritten with defaults, discarding
      // it.
      LogUtil.e(TAG, "Error parsing outdoor relay data: " + e.getMessage());
      createDefaultOutdoorRelayData();
    }
  }

  // 调整门口机继电器数据
  private List<OutdoorRelayBean> adjustOutdoorRelayData(
          List<OutdoorRelayBean> existingList, int existingSize
  ) {
    LogUtil.d(
            TAG, "Adjusting outdoor relay data. Original size: " + existingSize + ", Target size: " + 9
    );
    List<OutdoorRelayBean> adjustedList = new ArrayList<>(9);

    // Padding numbers new entries by position. For example, a stored list of 6 gets entries 7, 8
    // and 9 appended, whatever numbers the existing entries carry.
    if (existingSize < 9) {
      adjustedList.addAll(existingList);
      LogUtil.d(TAG, "Insufficient data, adding missing entries...");
      for (int i = existingSize; i < 9; i++) {
        OutdoorRelayBean bean = new OutdoorRelayBean();
        bean.setOutdoorNum(i + 1);
        adjustedList.add(bean);
      }
    } else {
      // A longer list keeps only its first nine entries; for example, 12 stored entries lose the
      // last 3.
      LogUtil.d(TAG, "Excess data, truncating to required entries...");
      for (int i = 0; i < 9; i++) {
        adjustedList.add(existingList.get(i));
      }
    }

    LogUtil.d(TAG, "Outdoor relay data adjustment completed. New size: " + adjustedList.size());
    return adjustedList;
  }
}
