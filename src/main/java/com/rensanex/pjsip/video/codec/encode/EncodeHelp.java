/*
 * Wraps a video encoder that is found by class name at runtime, so this code builds and runs even
 * when that module is absent. The single instance loads the class once, keeps one object of it and
 * a name-to-Method table, and each wrapper method looks up one reflected method, invokes it on
 * that object and prints any exception instead of throwing. Encoded frames come back either pushed
 * through a Comparable listener that forwards to the EncodeCallBack, or pulled with
 * readEncodeFrame, getSps and getPps. Status codes reach the CodeStatCallBack through a second
 * Comparable. No call order is checked here.
 */
package com.rensanex.pjsip.video.codec.encode;

import android.media.MediaFormat;
import android.util.Log;

import com.rensanex.lib.librtsp.decode.CodeStatCallBack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class EncodeHelp {
	private static final String VIDEO_MODULE_PACK_NAME = "com.rensanex.lib.video.";
	/**
	 * Published by double-checked locking; volatile makes the fully built instance visible to
	 * other threads.
	 */
	private static volatile EncodeHelp instance = null;
	private EncodeCallBack encodeCallBack;
	/**
	 * Stays null if the class or its no-argument constructor cannot be loaded, and every wrapper
	 * then logs and returns its default.
	 */
	private Object encodeClass;
	private CodeStatCallBack encodeStatCallBack;
	/**
	 * Keyed by simple method name only, so of overloaded methods just the one met last in
	 * getDeclaredMethods is kept.
	 */
	private final HashMap<String, Method> methodMap = new HashMap<>();

	private EncodeHelp() {
		// Runs once per process because the singleton is built once, so a failed load is not
		// retried.
		loadClass();
	}

	public static EncodeHelp getInstance() {
		if (instance == null) {
			synchronized (EncodeHelp.class) {
				if (instance == null) instance = new EncodeHelp();
			}
		}
		return instance;
	}

	// Loads the encoder from the optional lib-video module and caches its methods by name
	private void loadClass() {
		try {
			Class<?> encodeClass = Class.forName(VIDEO_MODULE_PACK_NAME + "encode.encodeImp.EncodeManager");
			Constructor<?> con = encodeClass.getDeclaredConstructor();
			this.encodeClass = con.newInstance();
			Method[] ms = encodeClass.getDeclaredMethods();
			for (Method m : ms) {
				// Lets non-public methods of the encoder be invoked as well.
				m.setAccessible(true);
				methodMap.put(m.getName(), m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reaches the encoder's chooseCode, not its init; startEncode is what reaches init.
	 */
	public void init(int type, boolean openCallBack) {
		try {
			Method method = methodMap.get("chooseCode");
			if (method == null) {
				log("not find init method!!!!,check init or check rely lib-video is exist");
				return;
			}
			// Failures inside the encoder arrive wrapped in an exception that is only printed, so
			// the caller gets no error signal.
			method.invoke(encodeClass, type, openCallBack);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void release() {
		try {
			Method method = methodMap.get("release");
			if (method == null) {
				log("not find release method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Given to the encoder as the frame listener; a null array or an unset callback drops the
	 * frame, and the result is always 0.
	 */
	private final Comparable<byte []> onVideoDataListen = new Comparable<byte []>() {
		@Override
		public int compareTo(byte [] data) {
			if (data != null && encodeCallBack != null) {
				encodeCallBack.onEncodeVideoFrame(data);
			}
			return 0;
		}
	};

	public void setEnCodecCallBack(EncodeCallBack decodeCallBack) {
		try {
			// Stored before the lookup and read by the listener on every frame, so a later call
			// switches the target.
			this.encodeCallBack = decodeCallBack;
			Method method = methodMap.get("setEncodeCallBack");
			if (method == null) {
				log("not find setDeCodecCallBack method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, onVideoDataListen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the frame listener but for integer status codes; null codes are ignored.
	 */
	private final Comparable<Integer> onCodeStat = new Comparable<Integer>() {
		@Override
		public int compareTo(Integer stat) {
			if (stat != null && encodeStatCallBack != null) {
				encodeStatCallBack.onStat(stat);
			}
			return 0;
		}
	};

	public void setCodeStatCallBack(CodeStatCallBack decodeCallBack) {
		try {
			this.encodeStatCallBack = decodeCallBack;
			Method method = methodMap.get("setStatCallBack");
			if (method == null) {
				log("not find setStatCallBack method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, onCodeStat);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openEncodeLog(boolean open) {
		try {
			Method method = methodMap.get("openLog");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, open);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns the encoder's int result, or 0 when the method is absent or throws, so a 0 cannot
	 * tell an empty read from a failure.
	 */
	public int readEncodeFrame(byte[] data, int offset, int size) {
		try {
			Method method = methodMap.get("readEncodeFrame");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return 0;
			}
			return (int) method.invoke(encodeClass, data, offset, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Null when the method is absent, throws, or itself returns null.
	 */
	public byte[] getSps() {
		try {
			Method method = methodMap.get("getSps");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return null;
			}
			return (byte[]) method.invoke(encodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same fallback as getSps: null when the method is absent or throws.
	 */
	public byte[] getPps() {
		try {
			Method method = methodMap.get("getPps");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return null;
			}
			return (byte[]) method.invoke(encodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Maps to the encoder's six-argument init, with iAddHead passed as a boolean.
	 */
	public void startEncode(int encodeType, int width, int height, int frame, int bitRate, boolean iAddHead) {
		try {
			Method method = methodMap.get("init");
			if (method == null) {
				log("not find startDecode method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, encodeType, width, height, frame, bitRate, iAddHead);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The array, offset and size are passed through unchecked.
	 */
	public void pushFrame(byte[] data, int offset, int size) {
		try {
			Method method = methodMap.get("putFrameData");
			if (method == null) {
				log("not find pushFrame method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, data, offset, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the encoder's getEncodeStat; gives -1 when the method is absent, returns null or
	 * throws, otherwise the Integer result is unboxed.
	 */
	public int getDecodeStat() {
		try {
			Method method = methodMap.get("getEncodeStat");
			if (method == null) {
				log("not find getDecodeStat method!!!!,check init or check rely lib-video is exist");
				return -1;
			}
			return method.invoke(encodeClass) != null ? (int) method.invoke(encodeClass) : -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Null when the method is absent, throws, or itself returns null.
	 */
	public MediaFormat getMediaFormat() {
		try {
			Method method = methodMap.get("getMediaFormat");
			if (method == null) {
				log("not find getMediaFormat method!!!!,check init or check rely lib-video is exist");
				return null;
			}
			return (MediaFormat) method.invoke(encodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Any Executor subtype is accepted and passed through unchanged.
	 */
	public <T extends Executor> void setThreadQueue(T threadQueue) {
		try {
			Method method = methodMap.get("setThreadQueue");
			if (method == null) {
				log("not find getMediaFormat method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(encodeClass, threadQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void log(String msg) {
		Log.i(EncodeHelp.class.getName(), msg);
	}
}
