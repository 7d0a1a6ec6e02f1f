/*
 * Turns an MCU version reply into text and keeps it. McuReceiveAnalyzer decodes the reply frame
 * into an MCUVersionBean and hands it to callbackMcuData. That method converts the BCD fields to
 * two-digit decimal strings, writes the full version-and-date string to shared preferences and
 * caches the short "main.second" form in memory. requestReadMcuVersion only sends the request
 * through McuSendProtocal, and the result arrives later through that reply path. readMcu reads
 * back the stored string, or an empty string if none was ever stored.
 */
package com.rensanex.vdp.mcu.mcu_version;

import com.base.logger.LogUtil;
import com.rensanex.general.toolutil.SharedPreferencesTool;
import com.rensanex.vdp.mcu.event_buss_event.MCUVersionBean;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;

/**MCU版本信息管理类
 */
public class MCUVersionControll {
    private static MCUVersionControll instance;
    public final String MCUVERSION = "mcuversion";
    private String mcuVersion;
    private MCUVersionControll(){}

    /**提供单例*/
    public static MCUVersionControll getInstance() {
        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new MCUVersionControll();
        }
        return instance;
    }

    public String getMcuVersion(){
        return mcuVersion;
    }
    /**获取到mcu版本信息后回调的方法*/
    public void callbackMcuData(MCUVersionBean bcd){
        byte yearLow=bcd.getYearLow();
        byte month=bcd.getMonth();
        byte day=bcd.getDay();
        LogUtil.i("MCUVersionControll","mcu version code:"+bcd.getMainVersion()+"--->second:"+bcd.getSecondVersion()+"--->yh:"+bcd.getYearHigh()+"--->yl:"+bcd.getYearLow()+"--->m:"+bcd.getMonth()+"--->day:"+day);
        //版本号转换
        String secondVersionStr="";
        // Each field is padded to two digits: a second-version byte of 0x07 gives BCDToInt 7 and
        // becomes "07", while 0x12 gives 12 and is kept as is.
        if(String.valueOf(BCDToInt(bcd.getSecondVersion())).length()<2){
            secondVersionStr = "0"+String.valueOf(BCDToInt(bcd.getSecondVersion()));
        }else{
            secondVersionStr = String.valueOf(BCDToInt(bcd.getSecondVersion()));
        }
        String yearHighStr="";
        // The year high part is not BCD-decoded; McuReceiveAnalyzer always sets it to 20, so it
        // prints as "20".
        if(String.valueOf(bcd.getYearHigh()).length()<2){
            yearHighStr = "0"+String.valueOf(bcd.getYearHigh());
        }else{
            yearHighStr = String.valueOf(bcd.getYearHigh());
        }
        String yearLowStr="";
        if(String.valueOf(BCDToInt(yearLow)).length()<2){
            yearLowStr = "0"+String.valueOf(BCDToInt(yearLow));
        }else{
            yearLowStr = String.valueOf(BCDToInt(yearLow));
        }
        String monthStr="";
        if(String.valueOf(BCDToInt(month)).length()<2){
            monthStr = "0"+String.valueOf(BCDToInt(month));
        }else{
            monthStr = String.valueOf(BCDToInt(month));
        }
        String dayStr="";
        if(String.valueOf(BCDToInt(day)).length()<2){
            dayStr = "0"+String.valueOf(BCDToInt(day));
        }else{
            dayStr = String.valueOf(BCDToInt(day));
        }
        // The stored string is "V" + main + "." + second + "_" + four padded date fields. mcuVersion
        // keeps only the version part and lives only in memory, so getMcuVersion returns null
        // until a version reply has arrived.
        SharedPreferencesTool.putString(MCUVERSION, "V"+bcd.getMainVersion() + "." + secondVersionStr + "_" + yearHighStr + yearLowStr+monthStr+dayStr);
        mcuVersion =bcd.getMainVersion() + "." + secondVersionStr ;
    }

   /**请求读取mcu版本信息*/
   public void requestReadMcuVersion() {
       McuSendProtocal.readMcuVersion();
    }

    public String readMcu(){
        return SharedPreferencesTool.getString(MCUVERSION,"");
    }
    /**BCD转int*/
    public static int BCDToInt(byte b) {
        byte x = b;
        x = (byte) (x & 0xff);
        // The shift and mask give the high nibble as the tens digit, and the low nibble is the
        // units: 0x59 becomes 5*10 + 9 = 59.
        x = (byte) (x >> 4 & 0x0f);
        int y = ((x) * 10);
        int c = (b & 0x0f);
        return y + c;
    }
}
