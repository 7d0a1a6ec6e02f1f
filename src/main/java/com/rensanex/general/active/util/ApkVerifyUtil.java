/*
 * Hashes files and byte arrays with MD5, checks a dotted version string, and verifies an
 * activation file against this device. verifyActiveFile reads the authorization result through
 * ActiveBusiness and compares it with SHA-256 hashes of device info strings supplied by
 * ProductManage.
 */
package com.rensanex.general.active.util;

import android.content.pm.Signature;
import android.util.Log;

import com.rensanex.general.active.ActiveBusiness;
import com.rensanex.general.active.product.ProductManage;
import com.utils.SHA256Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class ApkVerifyUtil {

    private static final String TAG = "ApkVerifyUtil";
    /**
     * Returns the lowercase hex MD5 of the file, read in 8 KB chunks, or null when the file does
     * not exist or reading fails.
     */
    public static String calculateMD5(String filePath) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            File file = new File(filePath);
            if (!file.exists()) return null;
            try (FileInputStream fis = new FileInputStream(file)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = fis.read(buffer)) != -1) {
                    md.update(buffer, 0, count);
                }
            }
            byte[] digestBytes = md.digest();
            StringBuilder digestStr = new StringBuilder();
            for (byte digestByte : digestBytes) {
                // Adding 0x100 forces three hex digits, so dropping the first keeps a leading
                // zero: byte 0x0A gives 266, "10a", then "0a".
                String str = Integer.toString((digestByte & 0xFF) + 0x100, 16).substring(1);
                digestStr.append(str);
            }
            return digestStr.toString();
        } catch (NoSuchAlgorithmException | IOException e) {
            Log.e(TAG, "calculateMD5: Exception ", e);
        }
        return null;
    }

    private static String getMd5(Signature sign) {
        return encryptionMD5(sign.toByteArray());
    }

    /**
     * Produces uppercase hex, unlike calculateMD5, and an empty string if MD5 is unavailable.
     */
    private static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest;
        StringBuilder md5StrBuff = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);

            byte[] byteArray = messageDigest.digest();

            for (byte value : byteArray) {
                md5StrBuff.append(String.format("%02X", value & 0xFF));
            }
        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "encryptionMD5: NoSuchAlgorithmException ", e);
        }
        return md5StrBuff.toString();
    }


    public static boolean checkVersionFormat(String version) {
        // Exactly three dot-separated groups of one to three digits: "1.2.3" and "10.20.300"
        // match, while "1.2" and "1000.0.0" do not.
        String pattern = "^\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}$";
        return Pattern.matches(pattern, version);
    }


    public static boolean verifyActiveFile(String path, String context) {
        String result = ActiveBusiness.getInstance().getAuthorizationResult(path);
        // The file passes if its result equals the SHA-256 of either device info string; result
        // must not be null, since equals is called on it.
        boolean oldResult = result.equals(SHA256Util.getSHA256String(ProductManage.getDeviceInfo(context)));
        boolean newResult = result.equals(SHA256Util.getSHA256String(ProductManage.getDeviceInfoSDK(context)));
        Log.i(TAG, "verifyActiveFile active result oldResult --> " + oldResult + " newResult --> " + newResult);
        Log.i(TAG, "verifyActiveFile active result newResult --> " + newResult);
        return oldResult || newResult;
    }


}
