package com.rensanex.general.udp;

import android.os.Handler;

/**
 * A module's registration for the datagrams arriving at ip:port; they are handed to its handler.
 */
public class UDPRegisterBean {
	private String moduleName;
	private String ip;
	private int port;
	private int priority;
	private Handler handler;

	public UDPRegisterBean(String moduleName, String ip, int port, int priority, Handler handler) {
		this.moduleName = moduleName;
		this.ip = ip;
		this.port = port;
		this.priority = priority;
		this.handler = handler;
	}

	public String getModuleName() {
		return moduleName;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	public int getPriority() {
		return priority;
	}

	public Handler getHandler() {
		return handler;
	}
}
