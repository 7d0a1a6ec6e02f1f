/*
 * Wraps android.util.Log with one global threshold: each static method logs only when its fixed
 * rank is at least the value set by setLogLevel. The class also reports its module name, version,
 * description, dependencies and release notes through the BaseLib overrides. The logging methods
 * are static, so no instance is needed to log; getInstance matters only for the metadata methods.
 */
package com.rensanex.general.logutil;

import android.util.Log;

import com.rensanex.general.hardware.BaseLib;

public class LogUtil extends BaseLib {
	private	final String moduleName="LogUtil Module";
	private  final String moduleDependencies="";
	private  final String moduleVersion="LogUtil Module_V1.01_20181114";
	private  final String moduleDescribe="This module is for log output!";
	private final String moduleReleaseLog = "V1.01: 初版，基于Log模块进行二次封装；";

	/**
	 * Fixed ranks from 0 for verbose up to 5 for wtf; a higher rank survives a higher threshold.
	 */
	private static int verboseLevel = 0;
	private static int debugLevel = 1;
	private static int infoLevel = 2;
	private static int warnLevel = 3;
	private static int errorLevel = 4;
	private static int wtfLevel = 5; //assert

	/**
	 * Threshold compared against each rank; the default -1 lets every level through. Example:
	 * setLogLevel(2) suppresses v (0) and d (1) and keeps i, w, e and wtf, and any value above 5
	 * silences all six methods.
	 */
	private static int logLevel  = -1 ;
	
	private static LogUtil logUtil;
	
	public static LogUtil getInstance(){
		synchronized (LogUtil.class) {
			if(logUtil == null){
				logUtil = new LogUtil();
			}	
		}	
		return logUtil;	
	} 
	
   /**
    * Protected, so subclasses can extend it while other code goes through getInstance.
    */
   protected LogUtil() {
		super();
   }

   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#getModuleName()
    */
   @Override
   public String getModuleName() {
       return moduleName;
   }

   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#getModuleVersion()
    */
   @Override
   public String getModuleVersion() {
       return moduleVersion;
   }

   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#getModuleDescribe()
    */
   @Override
   public String getModuleDescribe() {
       return moduleDescribe;
   }
   
   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#getModuleReleaseLog()
    */
   @Override
   public String getModuleReleaseLog() {
       return moduleReleaseLog;   
   }

   
   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#getMoudleDependencies()
    */
   @Override
   public String getMoudleDependencies() {
       return moduleDependencies;
   }

   /* (non-Javadoc)
    * @see com.rensanex.general.logutil.BaseLib#enableModuleDebug(boolean)
    */
   @Override
   public void enableModuleDebug(boolean debugFlag) {
   }


	public static void v(String tag, String msg) {
		if (verboseLevel >= logLevel) {
			Log.v(tag,msg);
		}
	}

	public static void d(String tag, String msg) {
		if (debugLevel >= logLevel) {
			Log.d(tag,msg);
		}
	}

	public static void i(String tag, String msg) {
		if (infoLevel >= logLevel) {
			Log.i(tag,msg);
		}
	}

	public static void w(String tag, String msg) {
		if (warnLevel >= logLevel) {
			Log.w(tag,msg);
		}
	}

	public static void e(String tag, String msg) {
		if (errorLevel >= logLevel) {
			Log.e(tag,msg);
		}
	}

	public static void wtf(String tag, String msg) {
		if (wtfLevel >= logLevel) {
			Log.wtf(tag,msg);
		}
	}
	
	/**
	 * Static and unsynchronized; the new threshold applies at once to calls with every tag.
	 */
	public static void setLogLevel(int logLevel){
		LogUtil.logLevel = logLevel;
	}
	
}
