/*
 * Runs one background thread with its own Looper that receives UDP datagrams through
 * mUDPDataHandler, checks the common header and forwards them. Common-port packets are parsed into
 * a BaseCommonData and routed by function code to the lift or network-update handler; file-port
 * packets go raw to the upload handler. On start the thread sets the local protocol address from
 * settings and creates the business singletons. It then registers both ports from a helper thread
 * once the Wi-Fi IP is read, and reConnect unregisters and repeats that registration.
 */
package com.rensanex.t.is10.business;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.rensanex.general.toolsutils.ChangNumUtils;
import com.rensanex.general.toolutil.LogUtil;
import com.rensanex.general.udp.UDPRegisterBean;
import com.rensanex.general.udp.UDPService;
import com.rensanex.t.is10.MyApp;
import com.rensanex.t.is10.business.fileupload.UploadFileBusiness;
import com.rensanex.t.is10.business.lift.LiftBusiness;
import com.rensanex.t.is10.business.networkupdate.NetWorkUpdateBusiness;
import com.rensanex.t.is10.protocol.BaseCommonData;
import com.rensanex.t.is10.protocol.GVS_Protocol;
import com.rensanex.t.is10.util.wifi.WifiUtil;

import java.net.DatagramPacket;
import java.util.Arrays;

/**
 * 功能描述：数据解包线程。<p>
 * 
 */
public class UDPDataAnalyzer extends Thread {
	private static final String TAG = "UDPDataAnalyzer";
	public static final String MODULE_NAME = "UDPDataAnalyzer";
	/** 单例模式 */
	private static UDPDataAnalyzer mUDPDataAnalyzer = null;
	private Handler mUDPDataHandler;
	private boolean initFlag = false;
	private Thread initThread=null;

	/**
	 * 获取对象实例
	 * @return
	 */
	public static UDPDataAnalyzer getInstance() {
		if(mUDPDataAnalyzer == null) {
			synchronized(UDPDataAnalyzer.class) {
				if(mUDPDataAnalyzer == null)
				mUDPDataAnalyzer = new UDPDataAnalyzer();
			}
			
		}
		return mUDPDataAnalyzer;
		
	}
	
	@Override
	public void run() {
		Looper.prepare();
		// Created after Looper.prepare so it binds to this thread's looper, and before init so the
		// handler given to the port registrations is already set.
		mUDPDataHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				handleUdpMessage(msg);
			}
		};
		init();
		Looper.loop();
	}

	/**
	 * Guarded so repeated start() calls are ignored instead of throwing, since Thread.start may
	 * run only once.
	 */
	@Override
	public synchronized void start() {
		if(!initFlag) {
			initFlag = true;
			super.start();
		}
	}

	/**
	 * 功能：处理udp服务发送过来的数据数据包并分发给响应的业务处理类。<p>
	 * @param msg
	 */
	public void handleUdpMessage(Message msg){//解包并分发
		DatagramPacket packet = (DatagramPacket)msg.obj;
		//复制实际接收的字节数组
		byte[] data = Arrays.copyOfRange(packet.getData(), 0, packet.getLength());
		// Ten bytes is the length of the common header checked next; shorter packets are dropped.
		if(data.length<10){
			LogUtil.e(TAG, "invalid udp packet!");
			return;
		}
		//判断和对比公共协议头
		byte[] head = Arrays.copyOfRange(data, 0, 10);
		if(!ChangNumUtils.bytesCompare(head, 0, GVS_Protocol.publicHead, 0, GVS_Protocol.publicHead.length)){
			LogUtil.e(TAG, "nomatch public head!");
			return;
		}
		// The cases are 8300 and 8304, the same ports registered in initUdpConnect. Other values
		// are ignored.
		switch (msg.what) {
			case GVS_Protocol.COMMON_PORT:{
				// The fixed fields end at byte 42: header 0-9, destination 10-15, source 16-21,
				// random code 22-29, encryption code 30-37, function 38, operation 39 and length
				// 40-41.
				if(data.length < 42) {
					LogUtil.e(TAG, "invalid udp packet!");
					return;
				}
				byte[] src_address = Arrays.copyOfRange(data, 16, 22);//源地址
				byte[] des_address = Arrays.copyOfRange(data, 10, 16);//目的地址
				BaseCommonData baseCommonData = new BaseCommonData();
				baseCommonData.setDestIp(packet.getAddress().getHostAddress());
				baseCommonData.setDestPort(packet.getPort());
				baseCommonData.setHead(head);
				baseCommonData.setDes_address(des_address);
				baseCommonData.setSour_address(src_address);
				byte[] randomCode = Arrays.copyOfRange(data, 22, 30);
				baseCommonData.setRandomCode(randomCode);
				byte[] encryptionCode = Arrays.copyOfRange(data, 30, 38);//8个字节的加密码
				baseCommonData.setEncryptionCode(encryptionCode);
				byte[] functionCode = new byte[]{data[38]};//1个字节的功能码
				baseCommonData.setFunctionCode(ChangNumUtils.changeBytesToInt(functionCode));
				byte[] operationCode = new byte[]{data[39]};//1个字节的操作码
				baseCommonData.setOperationCode(ChangNumUtils.changeBytesToInt(operationCode));
				byte[] dataLength = Arrays.copyOfRange(data, 40, 42);
				baseCommonData.setDataLength(dataLength);
				LogUtil.d(TAG,baseCommonData.getFunctionCode()+"--"+baseCommonData.getOperationCode());
				// copyOfRange pads with zeros past the packet end, so the payload is always 1126
				// bytes (1168 - 42) whatever the packet length, and longer packets are cut.
				byte[] data2 = Arrays.copyOfRange(data, 42, 1168);
				baseCommonData.setData(data2);
				int funcCode = baseCommonData.getFunctionCode();
				switch (funcCode) {
				case GVS_Protocol.LIFTLINK_FUNCTION:{
					Handler handler = LiftBusiness.getInstance().getHandler();
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = baseCommonData;
					handler.sendMessage(message);
					break;}
				case GVS_Protocol.NETWORKUPDATE_FUNCTION:{
					Handler handler = NetWorkUpdateBusiness.getInstance().getHandler();
					Message message = handler.obtainMessage();
					message.what = 0;
					message.obj = baseCommonData;
					handler.sendMessage(message);
					break;}
				}
				break;}
			case GVS_Protocol.FILE_PORT:{
				Handler handler = UploadFileBusiness.getInstance().getHandler();
				Message message = handler.obtainMessage();
				message.what = 0;
				// The file handler gets the whole packet, header included, not a parsed
				// BaseCommonData.
				message.obj = data;
				handler.sendMessage(message);
				break;}
		}
	}
	
	/**
	 * 初始化
	 */
	private void init(){
		// Six zero bytes stay the local address unless the door type is INDOORSTATION or VILLA,
		// where it is built from the indoorNumber setting.
		byte[] localAddr = new byte[]{0x00,0x00,0x00,0x00,0x00,0x00};//源地址
		String doortype = MyApp.getSettingBusiness().readSettingItem("doortype");
		if(doortype.equals("INDOORSTATION") || doortype.equals("VILLA")) {
			localAddr = GVS_Protocol.strToAddr(0x61,MyApp.getSettingBusiness().readSettingItem("indoorNumber"));
		}
		GVS_Protocol.udpService = UDPService.getInstance();
		MyApp.udpService = GVS_Protocol.udpService;
		GVS_Protocol.setLocalAddr(localAddr);
		//把该线程作为初始化线程
		NetWorkUpdateBusiness.getInstance();
		UploadFileBusiness.getInstance();
		//注册UDP通信端口
		initUdpConnect();
	}

	private Object lock = new Object();
	//udp 信息是否初始化
	private boolean udpInitFlag = false;
	//端口
	private UDPRegisterBean comPort,comPort_multi,filePort,filePort_multi ,audioPort  ,videoPort  ;
					
	private void initUdpConnect(){
		// This check runs outside the lock, so a call while a registration thread exists returns
		// at once; the thread clears initThread when it finishes.
		if(udpInitFlag || initThread!=null) return;//已初始化
		initThread=new Thread(new Runnable() {
			@Override
			public void run() {
				synchronized(lock){
					String ip = WifiUtil.getWifiAddressInfo(WifiUtil.WIFI_IP);
					Log.d("MyLog", "ip == null:"+ip);
					// With no Wi-Fi IP no port is registered, yet the flag below is still set, so
					// only reConnect can try again.
					if(ip!=null) {
						comPort = new UDPRegisterBean(MODULE_NAME, ip, GVS_Protocol.COMMON_PORT, 5, mUDPDataHandler);
						filePort = new UDPRegisterBean(MODULE_NAME, ip, GVS_Protocol.FILE_PORT, 10, mUDPDataHandler);
						UDPService.getInstance().register(comPort);
						UDPService.getInstance().register(filePort);
					}
					udpInitFlag=true;
					Log.d(TAG,"udp connect init done...");
					initThread=null;
				}
			}
		});
		initThread.start();
	}

	/**
	 * Does nothing until the first registration has finished; the lock is held while
	 * initUdpConnect starts the new thread, so that thread waits until this method returns before
	 * reading the IP and registering.
	 */
	public void reConnect(){
		synchronized(lock){
			Log.d("MyLog", "reConnect :"+udpInitFlag);
			if(!udpInitFlag)return;
			LogUtil.d(TAG,"reConnect...");
			udpInitFlag=false;
			if(comPort!=null) UDPService.getInstance().unregister(comPort);
			if(filePort!=null) UDPService.getInstance().unregister(filePort);
			initUdpConnect();
		}
	}
	
}
