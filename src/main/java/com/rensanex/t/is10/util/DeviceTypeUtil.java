/*
 * Maps device types between protocol byte codes (1 indoor, 2 outdoor), the string codes "1" to "4"
 * and localized display labels built from a type and a number string.
 */
package com.rensanex.t.is10.util;

import android.content.Context;

import com.rensanex.t.is10.R;

import java.util.Locale;

/** 设备的类型 */
public class DeviceTypeUtil {
  public static final String IN_DEVICE = "1";
  public static final String OUT_DEVICE = "2";
  public static final String APP_DEVICE = "3";
  public static final String CALL_ALL = "4";
  public static final int DEV_INDOORSTATION = 1;
  public static final int DEV_OUTDOORSTATION = 2;
  /**
   * Any byte other than 1 or 2 yields an empty string.
   */
  public static String byteToDeviceType(byte type) {
    switch (type) {
      case DEV_INDOORSTATION:
        return "INDOORSTATION";
      case DEV_OUTDOORSTATION:
        return "OUTDOORSTATION";
      default:
        return "";
    }
  }

  /**
   * Only byte 1 maps to APP_DEVICE; every other byte, including 2, maps to IN_DEVICE.
   */
  public static String byteToDeviceTypeInt(byte type) {
    switch (type) {
      case DEV_INDOORSTATION:
        return APP_DEVICE;
      default:
        return IN_DEVICE;
    }
  }

  /**
   * Differs from getDeviceType only for OUT_DEVICE, which returns the bare number. Integer.valueOf
   * strips leading zeros, so "007" becomes "7", and a number string that is not numeric throws
   * NumberFormatException.
   */
  public static String getDeviceTypeCloud(String type, String no, Context context) {
    switch (type) {
      case IN_DEVICE:
        return String.format(Locale.ENGLISH, context.getString(R.string.in_door_type), Integer.valueOf(no));
      case OUT_DEVICE:
        return String.valueOf(Integer.valueOf(no));
      case APP_DEVICE:
        return no;
      case CALL_ALL:
        return context.getString(R.string.call_all);
      default:
        return context.getString(R.string.no_door_type);
    }
  }

  public static String getDeviceType(String type, String no, Context context) {
    switch (type) {
      case IN_DEVICE:
        return String.format(Locale.ENGLISH, context.getString(R.string.in_door_type), Integer.valueOf(no));
      case OUT_DEVICE:
        return String.format(Locale.ENGLISH, context.getString(R.string.out_door_type), Integer.valueOf(no));
      case APP_DEVICE:
        return no;
      case CALL_ALL:
        return context.getString(R.string.call_all);
      default:
        return context.getString(R.string.no_door_type);
    }
  }
}
