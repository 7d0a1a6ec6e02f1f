/*
 * Compares the signing certificate of an installed package with that of an APK file on disk, and
 * reads this app's version name and code from the package manager. veritySignature takes the first
 * signature from each source, hashes each one through getMd5 and encryptionMD5, and compares the
 * resulting hex strings. The version helpers use either the context held in ApplicationProvider or
 * the one passed in. They return null or 0 when the package lookup fails.
 */
package com.rensanex.devicecenter.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;

import com.rensanex.devicecenter.context.ApplicationProvider;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ApkVerifyUtil {

    /**
     * Returns true only when the first signature of the installed package and the first signature
     * of the archive at apkPath give the same MD5 hex string. Any exception is caught and yields
     * false, for example an unknown package, an archive the package manager cannot parse, or an
     * empty signature array.
     */
    public static boolean veritySignature(String packageName, String apkPath) {
        try {
            Signature signature = ApplicationProvider.context.getPackageManager().getPackageInfo(
                    packageName,
                    PackageManager.GET_SIGNATURES
            ).signatures[0];
            Signature sig = ApplicationProvider.context.getPackageManager().getPackageArchiveInfo(
                    apkPath,
                    PackageManager.GET_SIGNATURES
            ).signatures[0];
            String sigMd5 = getMd5(signature);
            String sigArchiveMd5 = getMd5(sig);
            if (sigMd5.equals(sigArchiveMd5)) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private static String getMd5(Signature signature) {
        // 把签名转化成字符串
        return encryptionMD5(signature.toByteArray());
    }

    /**
     * If MD5 is unavailable, the exception is printed and whatever the builder holds so far is
     * returned.
     */
    private static String encryptionMD5(byte[] byteStr) {
        MessageDigest messageDigest = null;
        StringBuilder md5StrBuff = new StringBuilder();
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(byteStr);
            byte[] byteArray = messageDigest.digest();
            for (int i = 0; i < byteArray.length; i++) {
                // Each byte is masked to 0..255 and written as two lowercase hex digits. For
                // example, 0x0A gives "a", so a leading "0" is added to make "0a", while -1 masks
                // to 255 and gives "ff". The 16-byte digest therefore becomes 32 characters.
                if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                    md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
                } else {
                    md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
                }
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5StrBuff.toString();
    }

    /**
     * 返回当前程序版本名
     */
    public static String getVersionName() {
        PackageManager packageManager = ApplicationProvider.context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(
                    ApplicationProvider.context.getPackageName(),
                    0
            );
            // On a NameNotFoundException versionName stays null and that is returned.
            versionName = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    //获取当前版本号
    public static int getVersionCode(Context context) {
        PackageManager packageManager = context.getPackageManager();
        int versionCode = 0;
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // On API 28 and later the long version code is cast to int, which keeps only its low
            // 32 bits; earlier releases read the int field directly.
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = (int) packInfo.getLongVersionCode();
            } else {
                versionCode = packInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

}
