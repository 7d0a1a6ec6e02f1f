/*
 * Builds and sends the binary packets of an online firmware-upgrade protocol, one public method
 * per message kind. Each sender fills a fresh 1500-byte buffer. It first writes a 16-byte header
 * through buildUpdateComHead, which calls keyEncrypt to fill an 8-byte key block. It then appends
 * the message fields, patches the total packet length into header bytes 14 and 15 (little-endian),
 * and hands the buffer to the shared UpdateConnect. Many messages also read the local 6-byte
 * address and model string from the shared UpdateDevInfo, so it must be set before any send.
 */
package com.rensanex.general.update;

import com.rensanex.general.encrypt.GVS_Encrypt;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

/**
 * 在线升级协议实现
 */
public class UpdateProtocol {

	private static final String TAG = "UpdateProtocol";

	/**
	 * Fixed width of the device-model field in every packet that carries one. The zero terminator
	 * must fit inside it, so a model of 50 or more ASCII bytes makes the sender return without
	 * sending anything.
	 */
	private static final int DEV_MODEL_LEN = 50;
	public static final String DEV_MODEL_DEFAULT = "ALLOF";
	public static final String SEC_CODE_DEFAULT = "ALLOF";
	// 主功能码
	public static final int FUN_UPDATE_MANAGE = 0x81;
	/**
	 * Main function codes are written into header byte 4. The sub-codes below are written into
	 * header byte 5, and their meaning depends on the main code beside them.
	 */
	public static final int FUN_UPDATE_PROTOCOL = 0x82;
	public static final int FUN_UPDATE_FILE = 0x83;
	public static final int FUN_UPDATE_TRANSFER = 0x84;

	public static final String SDP_ACCOUNT = "ACCOUNT";
	public static final String SDP_PASSWORD = "PASSWORD";
	public static final String SDP_PORT = "PORT";
	public static final String SDP_MCU = "MCUVER";
	public static final String SDP_HARDWARE = "HARDWAREVER";
	public static final String SDP_SOFTWARE = "SOFTWAREVER";
	public static final String SDP_MODE = "TRANSPORT";
	public static final String SDP_CONCURRENCY = "CONCURRENCY"; // 并发
	public static final String SDP_PROTOCOL = "PROTOCOL";
	public static final String SDP_TIME_OUT = "TIMEOUT"; // 超时时间
	public static final String SDP_RESEND_DELAY = "RESENDTIME"; // 重发包间隔时间
	public static final String SDP_PACK_SIZE = "PACKSIZE"; // 固件升级包大小
	public static final String SDP_MAC = "MACADDR"; // 设备mac地址
	public static final String SDP_SECCODE = "IDENTIFYCODE";
	public static final String SDP_TRANS_PROTOCOL = "TRANS_PROTOCOL"; // 升级的传输协议

	// 子功能码

	public static final int CMD_UPDATE_SEARCH = 1;
	public static final int CMD_UPDATE_READVERSION = 2;

	public static final int CMD_UPDATE_ASK = 5;
	public static final int CMD_UPDATE_END = 6;

	/**
	 * Shares the value 1 with CMD_UPDATE_SEARCH. Only the main code (FUN_UPDATE_PROTOCOL here,
	 * FUN_UPDATE_MANAGE for search) tells the two apart.
	 */
	public static final int CMD_UPDATE_PROTOCOL = 1;

	public static final int CMD_UPDATE_CHECK = 4;

	public static final int CMD_UPDATE_REFRESHDIR = 1;
	public static final int CMD_UPDATE_ADDDIR = 2;
	public static final int CMD_UPDATE_DELETEDIR = 3;

	// 分功能主功能码4
	public static final int CMD_UPDATE_FILE_ASK = 1;
	public static final int CMD_UPDATE_FILESTREAM = 3;
	public static final int CMD_UPDATE_FILEEND = 2;

	// 上报
	public static final int CMD_UPDATE_SEARCH_R = 0x81;
	/**
	 * Most report codes are the matching request code with bit 0x80 set, e.g. search 1 becomes
	 * 0x81 and ask 5 becomes 0x85.
	 */
	public static final int CMD_UPDATE_READVERSION_R = 0x82;
	public static final int CMD_UPDATE_CHECK_R = 0x84;
	public static final int CMD_UPDATE_FILEEND_R = 0x82;

	public static final int CMD_UPDATE_PROTOCOL_R = 0x81;
	public static final int CMD_UPDATE_REFRESHDIR_R = 0x01;
	public static final int CMD_UPDATE_ADDDIR_R = 0x82;
	public static final int CMD_UPDATE_DELETEDIR_R = 0x83;
	public static final int CMD_UPDATE_FILE_REPLY = 0x81;
	public static final int CMD_UPDATE_RELEASE = 0x03;
	public static final int CMD_UPDATE_RELEASE_R = 0x83;
	public static final int CMD_UPDATE_FILESTREAM_R = 0x83;
	public static final int CMD_UPDATE_END_R = 0x86;
	public static final int CMD_UPDATE_REPLY = 0x85;

	// 头部密钥，占位值
	private final byte cipherCode[] = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };

	/**
	 * Transport used by every send method. Each method passes it the finished buffer together with
	 * the byte count to send.
	 */
	private UpdateConnect connect;
	/**
	 * Source of the 6-byte local address and the model string that many packets carry. getAddr()
	 * must return at least 6 bytes.
	 */
	private UpdateDevInfo updateDevInfo;

	public UpdateProtocol(UpdateConnect connect, UpdateDevInfo updateDevInfo) {
		this.connect = connect;
		this.updateDevInfo = updateDevInfo;
	}

	/**
	 * Replaces the device info for later sends. Each sender reads it again when it builds a
	 * packet, so packets already sent are unaffected.
	 */
	public void setUpdateDevInfo(UpdateDevInfo updateDevInfo) {
		this.updateDevInfo = updateDevInfo;
	}

	/**
	 * Fills an 8-byte key block from the 6 bytes at src[srcOffset]. Bytes 0..5 are those bytes
	 * XORed with cipherCode, byte 6 is their plain sum and byte 7 is the sum of bytes 0..6. Sums
	 * wrap modulo 256 through the byte cast, e.g. sources summing to 0x1F0 give 0xF0. result must
	 * hold at least 8 bytes, and the return value is always 0.
	 */
	public int keyEncrypt(byte src[], int srcOffset, byte result[]) {
		int i;
		for (i = 0; i < 6; i++) {
			result[i] = (byte) (src[i + srcOffset] ^ cipherCode[i]);
		}

		// 检验和
		result[6] = 0;
		// The checksum is taken over the source bytes, not the XORed ones written just above.
		for (i = 0; i < 6; i++) {
			result[6] += src[i + srcOffset];
		}

		// This second sum also covers byte 6, so it depends on both the XORed bytes and the first
		// checksum.
		result[7] = 0;
		for (i = 0; i < 7; i++) {
			result[7] += result[i];
		}

		return 0;
	}

	/**
	 * Writes the common 16-byte header and returns its length. The layout is: devAddr (4 bytes),
	 * main code, sub-code, 8-byte key block, then a 2-byte length left at zero for the caller to
	 * patch. devAddr needs at least 4 bytes and buff at least 16.
	 */
	public int buildUpdateComHead(byte buff[], byte devAddr[], int fun,
			int subFun) {
		byte key[] = new byte[8];

		System.arraycopy(devAddr, 0, buff, 0, 4);
		buff[4] = (byte) fun;
		buff[5] = (byte) subFun;
		// The key is computed over bytes 0..5. It can only run after the address and both codes
		// are written, or it would cover stale bytes.
		keyEncrypt(buff, 0, key);
		System.arraycopy(key, 0, buff, 6, 8);
		// Placeholders only. Each sender overwrites these two bytes, at headLen-2 and headLen-1,
		// once the full packet length is known.
		buff[14] = 0; // 长度低字节
		buff[15] = 0; // 长度高字节
		// Callers keep this value as headLen and start the payload at this offset.
		return 16;
	}

	/**
	 * Search reply payload: local address (6 bytes), model in a 50-byte zero-padded field, then
	 * the account as a zero-terminated ASCII string. With model "ALLOF" and account "abc", the
	 * packet is 16+6+50+4 = 76 bytes.
	 */
	public void sendUpdateSearchReply(String addr, int port, byte devAddr[],
			String updateDevAccount) {
		// The buffer is zero-filled by Java, so the padding skipped after the model goes out as
		// zeros.
		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_SEARCH_R);
		int headLen = offset;
		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		// Payload starts at 16, so the model field begins at offset 22.
		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			// A model of 50 or more bytes leaves no room for the terminator. The method then
			// returns silently without sending.
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			// The field always spans DEV_MODEL_LEN bytes. For the 5-byte "ALLOF" starting at 22,
			// the copy and terminator bring offset to 28, and skipping 50-1-5 = 44 bytes lands on
			// 72 = 22+50.
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			// 填账户
			devModel = updateDevAccount.getBytes("US-ASCII");
			// Unlike the model, the account has no fixed width: its bytes are followed directly by
			// a single zero terminator. Characters outside ASCII are encoded by getBytes as its
			// replacement byte.
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		// The length counts the whole packet, header included. For 76 bytes the header gets 0x4C
		// and 0x00; for 300 it gets 0x2C then 0x01.
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		// Only the first offset bytes are sent, not the whole 1500-byte buffer.
		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Same layout as the search reply, but with sub-code CMD_UPDATE_READVERSION_R and with the
	 * type string in place of the account.
	 */
	public void sendUpdateReadVersionReply(String addr, int port,
			byte devAddr[], String type) {
		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_READVERSION_R);
		int headLen = offset;
		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			// type follows the 50-byte model field as a zero-terminated ASCII string.
			devModel = type.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Sends a check request (CMD_UPDATE_CHECK) with the same address and model prefix. checkCode
	 * is appended as a zero-terminated string.
	 */
	public void sendUpdateCheckAsk(String addr, int port, byte devAddr[],
			String checkCode) {
		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_CHECK);
		int headLen = offset;
		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			devModel = checkCode.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Upgrade request with a random pair. After the header come 8 random bytes from SecureRandom,
	 * then the 8-byte enrand buffer as left by GVS_Encrypt.UDP_Encrypt. The address, the 50-byte
	 * model field and the zero-terminated userCode follow.
	 */
	public void sendUpdateAsk(String addr, int port, byte devAddr[],
			String userCode) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_ASK);
		int headLen = offset;
		// A fresh random value is drawn for every packet. It is drawn after the header is built
		// but before any payload is written.
		r.nextBytes(srand);

		// The pair must be produced before the copies below, because both arrays are written into
		// the packet.
		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		// With the header and the 16-byte random pair, the address occupies offsets 32..37. The
		// model field therefore starts at 38 and ends at 88.
		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			devModel = userCode.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Reply to an upgrade request: random pair, address, model field, a one-byte type, then an
	 * optional error text.
	 */
	public void sendUpdateReply(String addr, int port, byte devAddr[],
			byte type, String errInfo) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_REPLY);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			// The type byte sits right after the model field, at offset 88.
			buff[offset++] = type;
			// With null errInfo, neither text nor terminator is written. The packet then ends at
			// the type byte, 89 bytes in total.
			if (errInfo != null) {
				devModel = errInfo.getBytes("US-ASCII");
				System.arraycopy(devModel, 0, buff, offset, devModel.length);
				offset += devModel.length;
				buff[offset++] = 0;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * End-of-upgrade request: random pair, address, model field, a one-byte packet count, then an
	 * optional zero-terminated version string.
	 */
	public void sendUpdateEndAsk(String addr, int port, byte devAddr[],
			byte packetNum, String updateVersion) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_END);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			// packetNum is a single byte, so the count carried here is limited to one byte.
			buff[offset++] = packetNum;
			if (updateVersion != null) {
				devModel = updateVersion.getBytes("US-ASCII");
				System.arraycopy(devModel, 0, buff, offset, devModel.length);
				offset += devModel.length;
				buff[offset++] = 0;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * End-of-upgrade reply under sub-code CMD_UPDATE_END_R. Its layout matches sendUpdateReply:
	 * type byte, then errInfo only when it is non-null.
	 */
	public void sendUpdateEndReply(String addr, int port, byte devAddr[],
			byte type, String errInfo) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_MANAGE,
				CMD_UPDATE_END_R);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			buff[offset++] = type;
			if (errInfo != null) {
				devModel = errInfo.getBytes("US-ASCII");
				System.arraycopy(devModel, 0, buff, offset, devModel.length);
				offset += devModel.length;
				buff[offset++] = 0;
			}

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Protocol negotiation request under FUN_UPDATE_PROTOCOL. It has no random pair: address,
	 * model field, then the protocol name as a zero-terminated string.
	 */
	public void sendUpdateProtocolAsk(String addr, int port, byte devAddr[],
			String protocol) {
		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_PROTOCOL,
				CMD_UPDATE_PROTOCOL);
		int headLen = offset;
		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			devModel = protocol.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Protocol negotiation reply. Its layout is identical to the request, only the sub-code
	 * differs (CMD_UPDATE_PROTOCOL_R).
	 */
	public void sendUpdateProtocolReply(String addr, int port, byte devAddr[],
			String protocol) {
		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_PROTOCOL,
				CMD_UPDATE_PROTOCOL_R);
		int headLen = offset;
		// 暂时填本机的地址和设备型号
		System.arraycopy(updateDevInfo.getAddr(), 0, buff, offset, 6);

		offset += 6;
		try {
			byte devModel[] = updateDevInfo.getDevModel().getBytes("US-ASCII");
			if (devModel.length >= DEV_MODEL_LEN) {
				return;
			}
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
			offset += (DEV_MODEL_LEN - 1 - devModel.length);// 停止位至少有一个

			devModel = protocol.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * File transfer request under FUN_UPDATE_TRANSFER. Field order: random pair, 2-byte fileComID,
	 * random byte, 2-byte fileOffset, 4-byte costTime, zero-terminated file name. Unlike the
	 * management messages, it carries no address or model.
	 */
	public void sendUpdateFileAsk(String addr, int port, byte devAddr[],
			byte fileComID[], int fileOffset, byte random, String fileName,
			int costTime) {

		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILE_ASK);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;
		// fileComID must hold at least 2 bytes, and both are copied as they are.
		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;

		buff[offset++] = random;
		// Only the low 16 bits of fileOffset are written, low byte first, e.g. 0x0305 gives 0x05
		// then 0x03.
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		// costTime is written as 4 bytes, least significant first.
		buff[offset++] = (byte) (costTime & 0xff);
		buff[offset++] = (byte) ((costTime >> 8) & 0xff);
		buff[offset++] = (byte) ((costTime >> 16) & 0xff);
		buff[offset++] = (byte) ((costTime >> 24) & 0xff);

		try {

			// The file name is the last field, zero-terminated, so its length sets the packet
			// length.
			byte devModel[] = fileName.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * File transfer reply. Its field order differs from the request: fileComID, 2-byte fileOffset,
	 * then random, then ret, then a 4-byte packetSize, then the zero-terminated file name.
	 */
	public void sendUpdateFileReply(String addr, int port, byte devAddr[],
			byte fileComID[], int fileOffset, byte ret, int packetSize,
			byte random, String fileName) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILE_REPLY);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;

		// Like the request, only 2 bytes of fileOffset are sent here, while the stream messages
		// use 4.
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		buff[offset++] = random;
		buff[offset++] = ret;
		// packetSize is a full 32-bit little-endian value, e.g. 1024 gives 0x00, 0x04, 0x00, 0x00.
		buff[offset++] = (byte) (packetSize & 0xff);
		buff[offset++] = (byte) ((packetSize >> 8) & 0xff);
		buff[offset++] = (byte) ((packetSize >> 16) & 0xff);
		buff[offset++] = (byte) ((packetSize >> 24) & 0xff);

		try {

			byte devModel[] = fileName.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Stream request without a random pair: 2-byte fileComID, then fileOffset and packetNum as 4
	 * bytes each. The packet is always 16+2+8 = 26 bytes.
	 */
	public void sendUpdateStreamAsk(String addr, int port, byte devAddr[],
			byte fileComID[], long fileOffset, long packetNum) {

		byte buff[] = new byte[1500];
		int offset;

		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILESTREAM);
		int headLen = offset;

		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;

		// Only the low 32 bits of the long are written, least significant byte first.
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 16) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 24) & 0xff);
		// packetNum is written the same way: its low 32 bits, least significant byte first.
		buff[offset++] = (byte) (packetNum & 0xff);
		buff[offset++] = (byte) ((packetNum >> 8) & 0xff);
		buff[offset++] = (byte) ((packetNum >> 16) & 0xff);
		buff[offset++] = (byte) ((packetNum >> 24) & 0xff);

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * Stream reply carrying data. Field order: random pair, fileComID, ret, 4-byte fileOffset,
	 * 4-byte packetSize, then packetSize bytes taken from the start of streamData. The fixed part
	 * ends at offset 43, so the total length is 43 + packetSize.
	 */
	public void sendUpdateStreamReply(String addr, int port, byte devAddr[],
			byte fileComID[], int fileOffset, int packetSize, byte ret,
			byte streamData[]) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILESTREAM_R);
		int headLen = offset;

		r.nextBytes(srand);
		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;
		// ret comes before the offset here, while in the file reply it follows the random byte.
		buff[offset++] = ret;
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 16) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 24) & 0xff);

		buff[offset++] = (byte) (packetSize & 0xff);
		buff[offset++] = (byte) ((packetSize >> 8) & 0xff);
		buff[offset++] = (byte) ((packetSize >> 16) & 0xff);
		buff[offset++] = (byte) ((packetSize >> 24) & 0xff);

		// streamData must hold at least packetSize bytes, or arraycopy throws and nothing is sent.
		System.arraycopy(streamData, 0, buff, offset, packetSize);
		offset += packetSize;

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		// For packetSize 1024, the total is 1067 = 0x042B, so the header gets 0x2B then 0x04.
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * File-end request: random pair, fileComID, fileType, random, then the 4-byte fileOffset. The
	 * packet is always 16+16+2+1+1+4 = 40 bytes.
	 */
	public void sendUpdateFileEndAsk(String addr, int port, byte devAddr[],
			byte fileComID[], byte fileType, byte random, int fileOffset) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILEEND);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;

		// fileType precedes random here. In the file request, random comes right after fileComID
		// and there is no type byte.
		buff[offset++] = fileType;
		buff[offset++] = random;
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 16) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 24) & 0xff);

		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		connect.sendData(addr, port, buff, offset);
	}

	/**
	 * File-end reply. It uses the same fixed fields as the request under CMD_UPDATE_FILEEND_R,
	 * plus a result string.
	 */
	public void sendUpdateFileEndReply(String addr, int port, byte devAddr[],
			byte fileComID[], byte fileType, byte random, int fileOffset,
			String result) {
		byte buff[] = new byte[1500];
		int offset;

		byte enrand[] = new byte[8];
		byte srand[] = new byte[8];
		SecureRandom r = new SecureRandom();
		offset = buildUpdateComHead(buff, devAddr, FUN_UPDATE_TRANSFER,
				CMD_UPDATE_FILEEND_R);
		int headLen = offset;
		r.nextBytes(srand);

		GVS_Encrypt.UDP_Encrypt(srand, enrand);

		System.arraycopy(srand, 0, buff, offset, 8);
		offset += 8;
		System.arraycopy(enrand, 0, buff, offset, 8);
		offset += 8;

		System.arraycopy(fileComID, 0, buff, offset, 2);
		offset += 2;

		buff[offset++] = fileType;
		buff[offset++] = random;
		buff[offset++] = (byte) (fileOffset & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 8) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 16) & 0xff);
		buff[offset++] = (byte) ((fileOffset >> 24) & 0xff);

		try {
			// result is appended as a zero-terminated string after the fixed 40 bytes. It must not
			// be null, since getBytes is called on it directly.
			byte devModel[] = result.getBytes("US-ASCII");
			System.arraycopy(devModel, 0, buff, offset, devModel.length);
			offset += devModel.length;
			buff[offset++] = 0;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return;
		}
		// 写包长度
		buff[headLen - 2] = (byte) (offset & 0xff);
		buff[headLen - 1] = (byte) ((offset >> 8) & 0xff);

		// The send happens only after the length bytes are patched. Sending earlier would put the
		// header's zero placeholders on the wire.
		connect.sendData(addr, port, buff, offset);
	}
}
