/*
 * Serializes device attributes for sending and also holds a device list in which each device's
 * locks are a single string. serialFromParameter works only on DeviceAttrParam beans and does not
 * use the nested Device type. Device repeats the DeviceAttrParam fields under the same names, so
 * both shapes share the same JSON key names.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

import com.google.gson.Gson;

import java.util.List;

public class DeviceListAttrParam {


	/**
	 * Null until setDevices is called; toString then prints devices=null.
	 */
	private List<Device> devices;

	public List<Device> getDevices() {
		return devices;
	}

	public void setDevices(List<Device> devices) {
		this.devices = devices;
	}
	
	@Override
	public String toString() {
		return "DeviceListAttrParam{" +
				"devices=" + devices +
				'}';
	}

	/**
	 * A new Gson is made on each call. An empty list gives "[]". A null list gives the text
	 * "null", because Gson writes JSON null. Each bean becomes an object, and its null String
	 * fields are left out by default.
	 */
	public static String serialFromParameter(List<DeviceAttrParam> devices) {
		Gson gson = new Gson();
		// toJson already returns a String, so String.valueOf changes nothing here.
		return String.valueOf(gson.toJson(devices));
	}

	/**
	 * Has the same fields as DeviceAttrParam except lockList, which is plain text rather than a
	 * list of LockBean, so converting between the two types means converting that field by hand.
	 */
	public static class Device{
		String deviceNumber;//设备编号
		String deviceName;//设备名
		int supportTalk;//该设备是呼叫类型(0=室内机Indoor, 1=单元门口机 courtyardDoor; 2=区口机 Area Door. )
		int supportVideoTalk;//是否支持可视对讲(0=不支持，1=支持，默认是1)
		/**
		 * Stored as a string; nothing here parses or checks it.
		 */
		String lockList;//门锁列表
		String resolutionLevelSetting;//0代表 高，1代表 低
		String protocol;//门口机协议
		int online;
		int deviceType;//2家居系统关联联动，1非家居系统联动

		public Device() {
		}

		public int getSupportVideoTalk() {
			return supportVideoTalk;
		}

		public void setSupportVideoTalk(int supportVideoTalk) {
			this.supportVideoTalk = supportVideoTalk;
		}

		public String getDeviceNumber() {
			return deviceNumber;
		}

		public void setDeviceNumber(String deviceNumber) {
			this.deviceNumber = deviceNumber;
		}

		public String getDeviceName() {
			return deviceName;
		}

		public void setDeviceName(String deviceName) {
			this.deviceName = deviceName;
		}

		public int getSupportTalk() {
			return supportTalk;
		}

		public void setSupportTalk(int supportTalk) {
			this.supportTalk = supportTalk;
		}

		public String getLockList() {
			return lockList;
		}

		public void setLockList(String lockList) {
			this.lockList = lockList;
		}

		public String getResolutionLevelSetting() {
			return resolutionLevelSetting;
		}

		public void setResolutionLevelSetting(String resolutionLevelSetting) {
			this.resolutionLevelSetting = resolutionLevelSetting;
		}

		public String getProtocol() {
			return protocol;
		}

		public void setProtocol(String protocol) {
			this.protocol = protocol;
		}

		public int getOnline() {
			return online;
		}

		public void setOnline(int online) {
			this.online = online;
		}


		public int getDeviceType() {
			return deviceType;
		}

		public void setDeviceType(int deviceType) {
			this.deviceType = deviceType;
		}

		/**
		 * Lists every field except supportVideoTalk.
		 */
		@Override
		public String toString() {
			return "Device{" +
					"deviceNumber='" + deviceNumber + '\'' +
					", deviceName='" + deviceName + '\'' +
					", supportTalk=" + supportTalk +
					", lockList='" + lockList + '\'' +
					", resolutionLevelSetting='" + resolutionLevelSetting + '\'' +
					", protocol='" + protocol + '\'' +
					", online=" + online +
					", deviceType=" + deviceType +
					'}';
		}
	}

}
