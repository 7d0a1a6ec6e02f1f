/*
 * Builds and parses the hex-text payloads exchanged with the device service. The parseToData
 * overloads each turn a request bean into a hex string, and wrapData prefixes it with the device
 * id and a byte length. getSignature and getPrivateKey derive MD5-based strings from a nonce, a
 * time stamp and a secret. The getDecrypt methods use the same key derivation to AES-decrypt hex
 * fields of a BucketBean, and parseFromData reverses the report encoding.
 */
package com.rensanex.devicecenter.util;

import android.text.TextUtils;
import android.util.Base64;

import com.rensanex.devicecenter.bean.BucketBean;
import com.rensanex.devicecenter.bean.ReqInfoBean;
import com.rensanex.devicecenter.bean.ReqLoginBean;
import com.rensanex.devicecenter.bean.ReqRefreshBean;
import com.rensanex.devicecenter.bean.ReqReportBean;
import com.rensanex.devicecenter.cache.ConfigCache;

import java.util.ArrayList;
import java.util.List;

public class ProtocolParseUtil {
    private static final String TAG = "ProtocolParseUtil";

    /**
     * 换取downloadUrl
     * 取出bucketBean中第0个getSslDownloadUrl，然后解密
     *
     * @param deviceSecret 设备认证密钥
     * @param currentTime  时间戳
     * @param nonce        随机数
     * @param bean         bucketBean
     * @return 请求下载升级包的url
     */
    public static String getDecryptDownLoadUrl(String deviceSecret, int nonce, long currentTime, BucketBean bean) {
        // Works only on the first service message; an empty list throws on get(0). The hex field
        // is turned into bytes and decrypted with a key built from the same secret, nonce and time
        // stamp used for the request. The result is then decoded with the platform default
        // charset.
        return new String(AESUtil.decrypt(getPrivateKey(deviceSecret, nonce, currentTime),
                StringUtil.hexStr2byte(bean.getServiceMessages().get(0).getSslDownloadUrl())));
    }

    /**
     * 换取username
     * 取出bucketBean中第0个username，然后解密
     *
     * @param deviceSecret 设备认证密钥
     * @param currentTime  时间戳
     * @param nonce        随机数
     * @param bean         bucketBean
     * @return 获取stsToken的username
     */
    public static String getDecryptUserName(String deviceSecret, int nonce, long currentTime, BucketBean bean) {
        return new String(AESUtil.decrypt(getPrivateKey(deviceSecret, nonce, currentTime),
                StringUtil.hexStr2byte(bean.getServiceMessages().get(0).getUsername())));
    }

    /**
     * 换取password
     * 取出bucketBean中第0个password，然后解密
     *
     * @param deviceSecret 设备认证密钥
     * @param currentTime  时间戳
     * @param nonce        随机数
     * @param bean         bucketBean
     * @return 获取stsToken的password
     */
    public static String getDecryptPassword(String deviceSecret, int nonce, long currentTime, BucketBean bean) {
        return new String(AESUtil.decrypt(getPrivateKey(deviceSecret, nonce, currentTime),
                StringUtil.hexStr2byte(bean.getServiceMessages().get(0).getPassword())));
    }

    /**
     * 获取签名，Signature=MD5($nonce+$method+$data+$privateKey)
     *
     * @param nonce      随机数
     * @param method     请求方法
     * @param data       数据
     * @param privateKey 私钥
     * @return signature
     */
    public static String getSignature(int nonce, String method, String data, String privateKey) {
        // The nonce is concatenated in decimal and the method is upper-cased. For example, nonce
        // 7, method "post", data "AB" and key "k" hash "7POSTABk"; a null method simply drops that
        // part.
        if (method != null) {
            return EncryptUtil.getMD5Encrypt32(nonce + method.toUpperCase() + data + privateKey);
        }
        return EncryptUtil.getMD5Encrypt32(nonce + data + privateKey);
    }

    /**
     * 获取加密密钥。加密密钥=md5(设备认证密钥ak+nonce随机数+时间戳)
     *
     * @param ak          设备认证密钥
     * @param nonce       随机数
     * @param currentTime 时间戳
     * @return md5(设备认证密钥ak+nonce随机数+时间戳)
     */
    public static String getPrivateKey(String ak, int nonce, long currentTime) {
        return EncryptUtil.getMD5Encrypt16(ak + nonce + currentTime);
    }

    /**
     * 解析认证请求body
     *
     * @param bean 认证请求实体
     */
    public static String parseToData(ReqLoginBean bean) {
        StringBuilder builder = new StringBuilder();
        // The fields are concatenated without separators, so the receiver can split them only by
        // fixed widths. The version hex is padded to 16 characters by zeroPadding.
        builder.append(bean.getProductId());
        builder.append(StringUtil.zeroPadding(StringUtil.str2HexStr(bean.getVersion()), 16));
        builder.append(bean.getMac());
        return builder.toString();
    }

    /**
     * 解析刷新token请求body
     *
     * @param bean 刷新token请求实体
     */
    public static String parseToData(ReqRefreshBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(bean.getProductId());
        builder.append(StringUtil.zeroPadding(StringUtil.str2HexStr(bean.getVersion()), 16));
        builder.append(bean.getMac());
        builder.append(bean.getRefreshToken());
        return builder.toString();
    }

    /**
     * 解析上报设备信息请求body
     *
     * @param bean 上报设备信息请求实体
     */
    public static String parseToData(ReqInfoBean bean) {
        StringBuilder builder = new StringBuilder();
        builder.append(bean.getProductId());
        builder.append(StringUtil.zeroPadding(StringUtil.str2HexStr(bean.getVersion()), 16));
        builder.append(bean.getMac());
        builder.append(StringUtil.int2HexStr(bean.getZoneId(), 2));
        builder.append(bean.getExtras());
        return builder.toString();
    }

    /**
     * 解析上报单条属性接口body
     *
     * @param bean 上报单条属性实体
     */
    public static String parseToData(ReqReportBean bean) {
        String data = StringUtil.str2HexStr(bean.getValue());
        int length = data.length() / 2;
        // Record layout: functionId as 8 hex digits, type as 2 hex digits (written only when
        // nonzero), value length in bytes as 4 hex digits, then the value hex. A value hex of 4
        // characters gives length 2, written "0002".
        StringBuilder builder = new StringBuilder(StringUtil.int2HexStr(bean.getFunctionId(), 8));
        // Type 0 is not written at all. A list whose beans all have type 0 must therefore be read
        // back with parseFromData(..., true), and a list mixing zero and nonzero types cannot be
        // split again.
        if (bean.getType() != 0) {
            builder.append(StringUtil.int2HexStr(bean.getType(), 2));
        }
        builder.append(StringUtil.int2HexStr(length, 4));
        builder.append(data);
        return builder.toString();
    }

    /**
     * 解析上报多条属性接口body
     *
     * @param list 上报多条属性集合
     */
    public static String parseToData(List<ReqReportBean> list) {
        StringBuilder builder = new StringBuilder();
        for (ReqReportBean bean : list) {
            builder.append(parseToData(bean));
        }
        return builder.toString();
    }

    /**
     * 将原始log字符串转换为合适传输的十六进制
     *
     * @param log 原始log文件内容
     */
    public static String parseLogToData(String log) {
        // Base64.DEFAULT inserts line breaks into the encoded text, and those are hex-encoded
        // along with the rest.
        return StringUtil.str2HexStr(Base64.encodeToString(log.getBytes(), Base64.DEFAULT));
    }

    /**
     * 处理报文内容
     * 包长度= deviceId长度+包长度长度+data长度的一半
     *
     * @param data 报文内容
     */
    public static String wrapData(String data) {
        // 5 * 2 counts the header bytes: the 16-digit device id is 8 bytes and the 4-digit length
        // field is 2. For example, 20 hex characters of data give 10 + 10 = 20 bytes in the length
        // field.
        String dataLength = StringUtil.int2HexStr(5 * 2 + data.length() / 2, 4);
        return StringUtil.long2HexStr(ConfigCache.DEVICE_ID, 16) + dataLength + data;
    }

    /**
     * 处理返回报文内容
     * 上报多条属性返回解析，flag为true时，data中不包含type
     *
     * @param data 返回报文内容
     * @param flag 为true时不包含type
     */
    public static List<ReqReportBean> parseFromData(String data, boolean flag) {
        List<ReqReportBean> beans = new ArrayList<>();
        int functionId, type, length;
        // Null or empty input returns an empty list.
        if (!TextUtils.isEmpty(data)) {
            if (flag) {
                for (int i = 0; i < data.length() - 1; ) {
                    functionId = Integer.parseInt(data.substring(i, i + 8), 16);
                    // The length field counts bytes, so it is doubled to get hex characters. A
                    // truncated or non-hex record throws from substring or parseInt instead of
                    // being skipped.
                    length = Integer.parseInt(data.substring(i + 8, i + 12), 16) * 2;
                    i = i + 12;
                    String value = StringUtil.hexStr2Str(data.substring(i, i + length));
                    beans.add(new ReqReportBean.Builder().setFunctionId(functionId).setValue(value).build());
                    i += length;
                }
            } else {
                for (int i = 0; i < data.length() - 1; ) {
                    functionId = Integer.parseInt(data.substring(i, i + 8), 16);
                    // This branch expects an extra 2-digit type after functionId, making each
                    // header 14 characters instead of 12.
                    type = Integer.parseInt(data.substring(i + 8, i + 10), 16);
                    length = Integer.parseInt(data.substring(i + 10, i + 14), 16) * 2;
                    i = i + 14;
                    String value = StringUtil.hexStr2Str(data.substring(i, i + length));
                    beans.add(new ReqReportBean.Builder().setFunctionId(functionId).setType(type).setValue(value).build());
                    i += length;
                }
            }
        }
        return beans;
    }
}
