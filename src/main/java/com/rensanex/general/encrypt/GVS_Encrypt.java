/*
 * Exposes native block operations through static wrappers, loading the "encrypt" library when the
 * class is first initialised, and reports fixed module text through the base accessors. The offset
 * overload of UDP_Encrypt stages exactly eight bytes through temporary arrays, so the native call
 * always gets whole eight-byte arrays.
 */
package com.rensanex.general.encrypt;

public class GVS_Encrypt extends EncryptModuleBase
{
    //配置项:模块名称，格式"ModelName",此项不可修改
    private final  String    moduleName       = "Encrypt Module";
    private final  String    moduleVersion    = "Encrypt Module_V1.01_20181121";
    private final  String    moduleDescribe   = " ";
    private final  String    moduleReleaseLog = "V1.01: 初版；";
    private final  String    moduleDependencies = "";

    /**
     * Debug switching has no effect in this module.
     */
    @Override public        void    enableModuleDebug(boolean enable){ }
    @Override public        String  getModuleName()         { return moduleName          ;}
    @Override public        String  getModuleVersion()      { return moduleVersion;       }
    @Override public        String  getModuleDescribe()     { return moduleDescribe;      }
    @Override public        String  getModuleReleaseLog()   { return moduleReleaseLog;    }
    @Override public        String  getMoudleDependencies() { return moduleDependencies;  }

    //加载JNI库
    static{
        // Runs once at class initialisation; if the library cannot be found, loadLibrary throws
        // UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("encrypt");
    }

    /*
     * TEA加密
     */
    private static native void teaEncrypt(byte[] in, byte[] out);
    public static void tea_Encrypt(byte[] in, byte[] out)
    {
        teaEncrypt(in, out);
    }

    /*
     * TEA解密
     */
    private static native void teaDecrypt(byte[] in, byte[] out);
    public static void tea_Decrypt(byte[] in, byte[] out)
    {
        teaDecrypt(in, out);
    }

    /*
     * UDP包加密
     */
    private static native void udpEecrypt(byte[] in, byte[] out);
    public static void UDP_Encrypt(byte[] in, byte[] out)
    {
        udpEecrypt(in, out);
    }

    /*
     * UDP包加密
     */
    public static void UDP_Encrypt(byte[] in, int in_offset, byte[] out, int out_offset)
    {
        // Needs in_offset+8 <= in.length and out_offset+8 <= out.length, or System.arraycopy
        // throws IndexOutOfBoundsException; e.g. in_offset 16 reads bytes 16..23 and out_offset 0
        // writes bytes 0..7.
        byte[] in_block = new byte[8];
        byte[] out_block = new byte[8];
        System.arraycopy(in, in_offset, in_block, 0, 8);
        udpEecrypt(in_block, out_block);
        System.arraycopy(out_block, 0, out, out_offset, 8);
    }

}
