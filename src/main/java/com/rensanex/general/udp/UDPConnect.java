/*
 * Owns one UDP socket for a given ip and port, passes each received datagram to the Handler of
 * every registered module, and sends queued datagrams from a background thread. The constructor
 * builds either a MulticastSocket that joins the group on eth0 or a plain socket bound with
 * address reuse, then starts a receive thread and a send thread. If building the socket fails it
 * returns before any thread starts, so isOpen reports false. sendData appends to sendDataList and
 * wakes the sender, which sends and removes the head entry until the list is empty and then waits.
 * destory stops both loops, joins the sender and closes the socket.
 */
package com.rensanex.general.udp;

import android.os.Handler;
import android.os.Message;

import com.rensanex.general.network.NetWorkTools;
import com.rensanex.general.toolutil.LogUtil;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.MulticastSocket;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.List;

/**
 * UDP连接对象，处理连接指定的一个地址及端口的udp收发， 可被复用
 */
public class UDPConnect {
	private static final String TAG = "UDPConnect";
	/**
	 * Datagrams longer than this many bytes are cut to this length by DatagramSocket.receive.
	 */
	private static final Integer RECV_BUFF_SIZE = 1500;
	private byte[] recvBuff = null;
	private DatagramPacket mInPacket = null;
	private DatagramSocket mSocket = null;

	private String ip;
	private int port;

	/**
	 * A module name appears here at most once, because register swaps the handler of a name that
	 * is already present instead of adding it again.
	 */
	private List<ModuleInfo> moduleInfos = null; // 注册udp的模块

	/**
	 * The send thread always takes entries from the head; reads and changes are guarded by locking
	 * on the list itself.
	 */
	private List<UDPDataBean> sendDataList = null; // 发送消息列表
	private Thread recvThread = null; // 接受线程
	private Thread sendThread = null; // 发送线程
	private boolean sendFlag = true;
	private boolean receiveFlag = true;

	/**
	 * Kept from construction so that destory can leave the multicast group on the same interface
	 * it joined.
	 */
	NetworkInterface eth0 = null;

	static class ModuleInfo {
		public String moduleName;
		public Handler handler;

		public ModuleInfo(String moduleName, Handler handler) {
			this.moduleName = moduleName;
			this.handler = handler;
		}
	}

	public UDPConnect(UDPRegisterBean ur) {
		moduleInfos = new ArrayList<ModuleInfo>();
		this.sendDataList = new ArrayList<UDPDataBean>();
		
		this.ip = ur.getIp();
		this.port = ur.getPort();

		// 优先级暂时没有处理
		ur.getPriority();

		ModuleInfo moduleInfo = new ModuleInfo(ur.getModuleName(),
				ur.getHandler());
		moduleInfos.add(moduleInfo);

		try {
			InetAddress srcAddress = InetAddress.getByName(ip);
			// A multicast ip gets a MulticastSocket that joins the group on eth0. Any other ip
			// binds to the eth0 address (any address when eth0 has none) on the given port.
			if (srcAddress.isMulticastAddress()) {
				eth0 = NetWorkTools.getNetworkInterface("eth0");
				// 组播
				mSocket = new MulticastSocket(port);
				((MulticastSocket) mSocket).joinGroup(new InetSocketAddress(
						srcAddress, port), eth0);
				LogUtil.d(TAG, "Creat multicast socket:" + ip + ":" + port);
			} else {
				// 非组播
				mSocket = new DatagramSocket(null); // 先不绑定端口
				mSocket.setReuseAddress(true);
				InetAddress eth0Address = NetWorkTools.getEth0InetAddress();
				mSocket.bind(new InetSocketAddress(eth0Address, port)); 
				LogUtil.d(TAG, "Creat udp socket:" + ip + ":" + port);
			}
		} catch (Exception e) {
			// Closes a half-built socket, for example a multicast socket whose joinGroup failed;
			// returning here leaves both threads unstarted.
			if (mSocket != null) {
				mSocket.close();
			}
			mSocket = null;
			LogUtil.e(TAG, "Creat udp socket erro " + ip + ":" + port);
			e.printStackTrace();
			return;
		}

		recvThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (receiveFlag) {
					try {
						if (mSocket != null) {
							// A new buffer and packet are made for each datagram because the
							// packet is handed to handlers on other threads, and reusing one
							// buffer would overwrite data they may still be reading.
							recvBuff = new byte[RECV_BUFF_SIZE];
							mInPacket = new DatagramPacket(recvBuff,
									recvBuff.length);
							synchronized (recvThread) {
								mSocket.receive(mInPacket);	
							}
							// Any exception is logged and the loop keeps going for as long as
							// receiveFlag is true.
							recvPackDeal(mInPacket);
						}
					} catch (Exception e) {
						LogUtil.e(TAG, " udp recv erro " + ip + ":" + port);
						e.printStackTrace();
					}
				}
			}
		});
		recvThread.start();

		sendThread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (sendFlag) {
					if (mSocket != null) {
						if (sendDataList.size() > 0) {
							synchronized (sendDataList) {
								// The head entry is sent while the list lock is held, so a
								// concurrent sendData waits for the send to finish; the entry is
								// removed even when sending fails, so it is dropped rather than
								// retried.
								UDPDataBean udp = sendDataList.get(0);
								if (udp != null) {
									try {
										InetAddress destAddress = InetAddress
												.getByName(udp.getDestIp());
										DatagramPacket mOutPacket = new DatagramPacket(
												udp.getBuff(), udp.getLen(),
												destAddress, udp.getDestPort());
										mSocket.send(mOutPacket);
									} catch (Exception e) {
										e.printStackTrace();
										LogUtil.d(TAG, "bug__udp " + ip
												+ ":" + port + " send data");
									}
									sendDataList.remove(udp);
								}
							}
						} else {
							try {
								synchronized (sendThread) {
									// The size is checked again under the same monitor that
									// sendData and destory notify on; an entry added after this
									// check cannot be notified until wait releases the monitor, so
									// no wakeup is lost.
									if (sendFlag && sendDataList.size() == 0) {
										sendThread.wait();
									}
								}
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		});
		sendThread.start();

	}
	
	/**
	 * Runs on the receive thread and holds the moduleInfos lock so that register and unregister
	 * cannot change the list in the middle of a dispatch.
	 */
	private void recvPackDeal(DatagramPacket o){
		synchronized (moduleInfos) {
			for(int i = 0; i < moduleInfos.size(); i++){
				// 每个模块各用一个Message，同一Message不能重复发送
				Message msg = Message.obtain();
				msg.obj = o;
				// The local port goes in what so that one handler registered on several
				// connections can tell them apart; every module receives the same DatagramPacket
				// object.
				msg.what = port;
				moduleInfos.get(i).handler.sendMessage(msg);
			}
		}
	}

	boolean isOpen() {
		return mSocket != null;
	}

	public String getIp() {
		return ip;
	}

	public int getPort() {
		return port;
	}

	/**
	 * Linear search without the list lock; returns the first module with that name, or null.
	 */
	public ModuleInfo getModuleInfo(String moduleName) {
		for (int i = 0; i < moduleInfos.size(); i++) {
			if (moduleInfos.get(i).moduleName.equals(moduleName)) {
				return moduleInfos.get(i);
			}
		}
		return null;
	}

	public void printfModuleInfoList() {
		LogUtil.d(TAG, "ModuleInfo List size:" + moduleInfos.size());
		for (int i = 0; i < moduleInfos.size(); i++) {
			LogUtil.d(TAG, "module" + i + ": "
					+ moduleInfos.get(i).moduleName + " "
					+ moduleInfos.get(i).handler);
		}
	}

	/**
	 * Always returns true.
	 */
	public boolean register(UDPRegisterBean ur) {
		ModuleInfo moduleInfo = getModuleInfo(ur.getModuleName());
		if (moduleInfo == null) {
			moduleInfo = new ModuleInfo(ur.getModuleName(), ur.getHandler());
			synchronized (moduleInfos) {
				moduleInfos.add(moduleInfo);
			}
		} else {
			moduleInfo.handler = ur.getHandler();
		}
		return true;
	}

	public boolean unregister(String moduleName) {
		ModuleInfo moduleInfo = getModuleInfo(moduleName);
		if (moduleInfo == null) {
			return false;
		}
		synchronized (moduleInfos) {
			moduleInfos.remove(moduleInfo);
		}
		return true;
	}

	public int getModuleCount() {
		return moduleInfos.size();
	}

	/**
	 * Returns false without queueing when the socket never opened or destory has already cleared
	 * sendThread.
	 */
	public boolean sendData(UDPDataBean udp) {
		if (mSocket != null && sendThread != null) {
			synchronized (sendDataList) {
				this.sendDataList.add(udp);
				synchronized (sendThread) {
					sendThread.notify();
				}
				return true;
			}
		}
		return false;
	}

	/**
	 * The sender is woken and joined first so that it is not in the middle of a send when the
	 * socket closes; closing the socket makes a blocked receive throw, after which the cleared
	 * receiveFlag ends the receive loop.
	 */
	public void destory() {
		LogUtil.d(TAG, "udp connect " + ip + ":" + port + " disconnected!");
		sendFlag = false;
		receiveFlag = false;
		try {
			if (sendThread != null) {
				synchronized (sendThread) {
					sendThread.notify();
				}
				sendThread.join();
				sendThread = null;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		if (recvThread != null) {
			recvThread.interrupt();
			recvThread = null;
		}
		
		if (mSocket != null) {
			//离开组播组
			try {
				// The ip is resolved again to repeat the constructor's test, since the socket is a
				// MulticastSocket only when the address is multicast.
				InetAddress srcAddress = InetAddress.getByName(ip);
				if (srcAddress.isMulticastAddress()) {
					((MulticastSocket) mSocket).leaveGroup(new InetSocketAddress(
							srcAddress, port), eth0);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			mSocket.close();
			mSocket = null;
		}
	}
}
