/*
 * Static helpers for APK checks, password hashing, Base64, AES-GCM and digests. The APK checks
 * compare the running app with an archive on disk, by package name or by the SHA-256 of its
 * signing certificate, built from sha256 and byteToHex. The password helpers hash salted text
 * twice. The APK, AES and digest helpers catch exceptions and return null, or "" for the package
 * name, so callers must check the result.
 */
package com.rensanex.cybersecurity.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CybersecurityUtil {

    private static final String TAG = "CybersecurityUtil";

    private CybersecurityUtil() {

    }

    /**
     * @param packageName 当前应用的包名
     * @param apkPath 指定路径的APK文件
     * @return 返回仅当指定APK文件是应用同包名更新包才返回true
     * */
    public static boolean checkApkPackageNameIsLegal(Context context, String packageName, String apkPath) {
        // getPackageNameFromApk returns "" rather than null when the archive can't be read, so
        // equals here is never passed null.
        String updatePackageName = getPackageNameFromApk(context, apkPath);
        boolean isLegal = packageName.equals(updatePackageName);
        if (! isLegal) {
            Log.w(TAG, "checkApkPackageNameIsLegal: currentPackageName " + packageName
                    + " updatePackageName " + updatePackageName);
        }
        return isLegal;
    }

    public static String getPackageNameFromApk(Context context, String apkPath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info != null && info.packageName != null) {
                return info.packageName;
            }
        } catch (Exception e) {
            Log.w(TAG, "getPackageNameFromApk: Exception " + e.getMessage());
        }
        return "";
    }

    /**
     * @param apkPath 指定路径的APK文件
     * @return 返回仅当指定APK文件是本应用的更新包才返回true
     * */
    public static boolean checkApkIsLegal(Context context, String apkPath) {
        // The current value concatenates one 64-character hash per signer, while the archive value
        // hashes only its first signer, so they can match only for a single-signer app; a null on
        // either side gives false.
        String currentSHA256Signature = getSHA256Signature(context);
        String updateSHA256Signature = getSHA256SignatureFromApk(context, apkPath);
        return currentSHA256Signature != null && currentSHA256Signature.equals(updateSHA256Signature);
    }

    public static String getSHA256Signature(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            StringBuilder hexString = new StringBuilder();
            for (Signature signature : signatures) {
                byte[] sha256 = sha256(signature.toByteArray());
                hexString.append(byteToHex(sha256));
            }
            return hexString.toString();
        } catch (Exception e) {

        }
        return null;
    }

    public static String getSHA256SignatureFromApk(Context context, String apkPath) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo info = packageManager.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (info != null && info.signatures != null && info.signatures.length != 0) {
                byte[] sha256 = sha256(info.signatures[0].toByteArray());
                return byteToHex(sha256);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Recomputes the stored form with encodePwd and compares strings; a null pwd or encodePwd
     * gives false before any hashing.
     */
    public static Boolean isPwdEqual(String pwd, String encodePwd, String salt) throws NoSuchAlgorithmException {
        if (pwd == null || encodePwd == null) {
            return false;
        }
        String input = encodePwd(pwd, salt);
        return encodePwd.equals(input);
    }

    /**
     * Hashes twice: the first round yields 64 lowercase hex characters of SHA-256(pwd + salt), and
     * that hex string plus the salt is hashed again, so the result is also 64 hex characters.
     */
    public static String encodePwd(String pwd, String salt) throws NoSuchAlgorithmException {
        String hashAfterSalt = hashSha256WithSalt(pwd, salt);
        return hashSha256WithSalt(hashAfterSalt, salt);
    }

    private static String hashSha256WithSalt(String plain, String salt) throws NoSuchAlgorithmException {
        String combined = plain + salt;
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        // getBytes uses the platform default charset, so stored hashes of non-ASCII passwords
        // depend on it.
        byte[] hash = digest.digest(combined.getBytes());
        return byteToHex(hash);
    }

    /**
     * NO_WRAP keeps the output on one line, and base64Decode reads it back with the same flag.
     */
    public static String base64Encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return  Base64.decode(data, Base64.NO_WRAP);
    }

    /**
     * mode is a Cipher mode constant. With a 128-bit tag, encryption appends 16 tag bytes to the
     * ciphertext and decryption checks them; a tag mismatch, bad IV or any other failure returns
     * null.
     */
    public static byte[] aes(int mode, SecretKey key, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(mode, key, new GCMParameterSpec(128, iv));
            return cipher.doFinal(data);
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Same as the other aes overload, but builds the AES key from raw bytes, which must be 16, 24
     * or 32 long or the call returns null.
     */
    public static byte[] aes(int mode, byte[] keyBytes, byte[] iv, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            GCMParameterSpec spec = new GCMParameterSpec(128, iv);
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");
            cipher.init(mode, keySpec, spec);
            return cipher.doFinal(data);
        } catch (Exception e) {

        }

        return null;
    }

    public static byte[] sha256(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(data);
            return digest.digest();
        } catch (Exception e) {

        }
        return null;
    }

    public static byte[] md5(byte[] data) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(data);
            return digest.digest();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Masking with 0xFF and padding single digits gives two lowercase characters per byte: -1
     * becomes "ff" and 10 becomes "0a".
     */
    public static String byteToHex(byte[] in) {
        StringBuilder hexString = new StringBuilder(in.length  << 1);
        for (byte b : in) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                hexString.append('0');
            }
            hexString.append(hex);
        }
        return hexString.toString();
    }

    /**
     * Reads two hex characters per byte, high nibble first: "0aff" gives {10, -1}. An odd-length
     * input throws when charAt reaches past the end.
     */
    public static byte[] hexToByte(String in) {
        int len = in.length();
        byte[] result = new byte[len >> 1];
        for (int i = 0; i < len; i += 2) {
            result[i >> 1] = (byte) ((Character.digit(in.charAt(i), 16) << 4)
                    + Character.digit(in.charAt(i + 1), 16));
        }
        return result;
    }
}
