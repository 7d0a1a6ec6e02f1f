/*
 * Holds one device's attributes as a mutable bean with a no-argument constructor and a getter and
 * setter per field. Here lockList is a typed list of LockBean, while DeviceListAttrParam.Device
 * keeps it as a string. DeviceListAttrParam.serialFromParameter passes lists of these beans to
 * Gson, which reads the fields reflectively, so by default each field name becomes a JSON key and
 * renaming a field changes the JSON.
 */
package com.rensanex.h.bc_iothub.attribute.parameter;

import java.util.List;

public class DeviceAttrParam {

	String deviceNumber;//设备编号
	String deviceName;//设备名
	int supportTalk;//该设备是呼叫类型(0=室内机Indoor, 1=单元门口机 courtyardDoor; 2=区口机 Area Door. )
	int supportVideoTalk;//是否支持可视对讲(0=不支持，1=支持，默认是1)
	/**
	 * May be null, in which case toString prints null and Gson leaves the key out by default.
	 */
	List<LockBean> lockList;//门锁列表
	/**
	 * This is a String, so the code never checks that it holds 0 or 1.
	 */
	String resolutionLevelSetting;//0代表 高，1代表 低
	String protocol;//门口机协议
	int online;
	int deviceType;//2家居系统关联联动，1非家居系统联动

	public DeviceAttrParam() {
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

	public List<LockBean> getLockList() {
		return lockList;
	}

	public void setLockList(List<LockBean> lockList) {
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
	 * Prints every field; lockList is printed through List.toString, which calls each LockBean's
	 * own toString.
	 */
	@Override
	public String toString() {
		return "DeviceAttrParam{" +
				"deviceNumber='" + deviceNumber + '\'' +
				", deviceName='" + deviceName + '\'' +
				", supportTalk=" + supportTalk +
				", supportVideoTalk=" + supportVideoTalk +
				", lockList=" + lockList +
				", resolutionLevelSetting='" + resolutionLevelSetting + '\'' +
				", protocol='" + protocol + '\'' +
				", online=" + online +
				", deviceType=" + deviceType +
				'}';
	}
}
