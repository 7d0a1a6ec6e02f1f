/*
 * A process-wide singleton that keeps one UDPConnect per ip and port pair and shares it among the
 * modules that register for that pair. register creates a connection for a new pair or adds the
 * module to the existing one, and unregister destroys and drops a connection once its last module
 * is gone. sendData chooses a connection by trying the exact source ip and port, then the ip
 * alone, then the port alone, then the module name. Every method that reads or changes
 * mConnectList does so while holding udpLock.
 */
package com.rensanex.general.udp;

import com.rensanex.general.toolutil.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * UDP服务对象，仅供构建UDP连接对象
 */
public class UDPService {
	private static final String TAG = "UDPService";

	private static UDPService udpService = null;
	private List<UDPConnect> mConnectList = null; // 连接集合
	/**
	 * Java monitors are reentrant, so the lookup helpers can take this lock again while register,
	 * unregister or sendData already hold it.
	 */
	private Object udpLock = new Object();

	private UDPService() {
		mConnectList = new ArrayList<UDPConnect>();
	}

	public static UDPService getInstance() {
		// Locking on the class ensures that concurrent first calls create only one instance.
		synchronized (UDPService.class) {
			if (udpService == null) {
				udpService = new UDPService();
			}
		}
		return udpService;
	}
	
	/**
	 * 根据ip和port查找已有连接
	 */
	private UDPConnect getUdpConnect(String ip, int port) {
		synchronized (udpLock) {
			for (int i = 0; i < mConnectList.size(); i++) {
				if (mConnectList.get(i).getIp().equals(ip)
						&& mConnectList.get(i).getPort() == port) {
					return mConnectList.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据ip查找已有连接
	 */
	private UDPConnect getUdpConnect(String ip) {
		// Returns the first match in list order, so when one ip has several ports, the connection
		// registered earliest wins.
		synchronized (udpLock) {
			for (int i = 0; i < mConnectList.size(); i++) {
				if (mConnectList.get(i).getIp().equals(ip)) {
					return mConnectList.get(i);
				}
			}
		}
		return null;
	}
	
	/**
	 * 根据端口查找已有连接
	 */
	private UDPConnect getUdpConnect(int port) {
		synchronized (udpLock) {
			for (int i = 0; i < mConnectList.size(); i++) {
				if (mConnectList.get(i).getPort() == port) {
					return mConnectList.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * 根据模块名查找已有连接
	 */
	private UDPConnect getModuleUdpConnect(String moduleName) {
		synchronized (udpLock) {
			for (int i = 0; i < mConnectList.size(); i++) {
				if (mConnectList.get(i).getModuleInfo(moduleName) != null) {
					return mConnectList.get(i);
				}
			}
		}
		return null;
	}

	public void printfConnectList() {
		synchronized (udpLock) {
			LogUtil.d(TAG, "Connected List size:" + mConnectList.size());
			for (int i = 0; i < mConnectList.size(); i++) {
				LogUtil.d(TAG, "connect" + i + ": "
						+ mConnectList.get(i).getIp() + " "
						+ mConnectList.get(i).getPort());
				mConnectList.get(i).printfModuleInfoList();
			}
		}
	}
	
	/**
	 * 注册接收udp广播模块，收包的数据存于mInPacket
	 */
	public UDPConnect register(UDPRegisterBean ur) {
		synchronized (udpLock) {
			UDPConnect connect = getUdpConnect(ur.getIp(), ur.getPort());
			if (connect == null) {
				connect = new UDPConnect(ur);
				// A connection whose socket could not be made is not kept, so a later register
				// tries again.
				if (connect.isOpen()) {
					mConnectList.add(connect);
				}
			} else {
				connect.register(ur);
			}
			return connect;
		}
	}
	
	/**
	 * 注销接收udp广播模块
	 */
	public boolean unregister(UDPRegisterBean ur) {
		synchronized (udpLock) {
			UDPConnect connect = getUdpConnect(ur.getIp(), ur.getPort());
			if (connect == null) {
				return false;
			}
			if (connect.unregister(ur.getModuleName())) {
				// The connection is destroyed before it is removed, so its threads and socket stop
				// before the pair becomes free for a new register.
				if (connect.getModuleCount() == 0) {
					connect.destory();
					mConnectList.remove(connect);
				}
				return true;
			} else {
				return false;
			}
		}
	}

	/**
	 * 通过已有连接发送单播udp数据
	 */
	public boolean sendData(UDPDataBean udp) {
		synchronized (udpLock) {
			// Example: when srcIp matches a stored connection but srcPort does not, this lookup
			// fails and the next one, by ip alone, picks that connection.
			UDPConnect connect = getUdpConnect(udp.getSrcIp(), udp.getSrcPort());
			if (connect != null) {
				return connect.sendData(udp);
			}
			
			connect = getUdpConnect(udp.getSrcIp());
			if (connect != null) {
				return connect.sendData(udp);
			}
			
			connect = getUdpConnect(udp.getSrcPort());
			if (connect != null) {
				return connect.sendData(udp);
			}

			// Last fallback: any connection on which the sending module is registered.
			connect = getModuleUdpConnect(udp.getModuleName());
			if (connect != null) {
				return connect.sendData(udp);
			}

			return false;
		}
	}

}
