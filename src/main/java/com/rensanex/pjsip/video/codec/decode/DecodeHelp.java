/*
 * Wraps a video decoder that is found by class name at runtime, so this code builds and runs even
 * when that module is absent. The single instance loads the class once, keeps one object of it and
 * a name-to-Method table, and each wrapper method looks up one reflected method, invokes it on
 * that object and prints any exception instead of throwing. Decoded frames and status codes come
 * back through two Comparable objects handed to the decoder, whose compareTo unpacks the arguments
 * and forwards them to the DecodeCallBack and CodeStatCallBack the caller set. No call order is
 * checked here.
 */
package com.rensanex.pjsip.video.codec.decode;

import android.media.Image;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import com.rensanex.lib.librtsp.decode.CodeStatCallBack;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class DecodeHelp {
	private static final String DECODE_MODULE_PACK_NAME = "com.rensanex.lib.video.";
	/**
	 * Published by double-checked locking; volatile makes the fully built instance visible to
	 * other threads.
	 */
	private static volatile DecodeHelp instance = null;
	/**
	 * Stays null if the class or its no-argument constructor cannot be loaded, and every wrapper
	 * then logs and returns its default.
	 */
	private Object decodeClass;
	private DecodeCallBack decodeCallBack;
	private CodeStatCallBack decodeStatCallBack;
	/**
	 * Keyed by simple method name only, so of overloaded methods just the one met last in
	 * getDeclaredMethods is kept.
	 */
	private final HashMap<String, Method> methodMap = new HashMap<>();

	private DecodeHelp() {
		// Runs once per process because the singleton is built once, so a failed load is not
		// retried.
		loadClass();
	}

	public static DecodeHelp getInstance() {
		if (instance == null) {
			synchronized (DecodeHelp.class) {
				if (instance == null) instance = new DecodeHelp();
			}
		}
		return instance;
	}

	// Loads the decoder from the optional lib-video module and caches its methods by name
	private void loadClass() {
		try {
			Class<?> decodeClass = Class.forName(DECODE_MODULE_PACK_NAME + "decode.decodecImp.DecodeManager");
			Constructor<?> con = decodeClass.getDeclaredConstructor();
			this.decodeClass = con.newInstance();
			Method[] ms = decodeClass.getDeclaredMethods();
			for (Method m : ms) {
				// Lets non-public methods of the decoder be invoked as well.
				m.setAccessible(true);
				methodMap.put(m.getName(), m);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reaches the decoder's chooseCode, not its init; startDecode is what reaches init.
	 */
	public void init(int type, boolean callBackSteam) {
		try {
			Method method = methodMap.get("chooseCode");
			if (method == null) {
				log("not find init method!!!!,check init or check rely lib-video is exist");
				return;
			}
			// Failures inside the decoder arrive wrapped in an exception that is only printed, so
			// the caller gets no error signal.
			method.invoke(decodeClass, type, callBackSteam);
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
			method.invoke(decodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Given to the decoder as the frame listener: the array is read in order as width, height, y,
	 * u, v, vu and image, and the result is always 0. An array of another shape throws from the
	 * casts, outside any catch here.
	 */
	private final Comparable<Object[]> onVideoDataListen = new Comparable<Object[]>() {
		@Override
		public int compareTo(Object[] buffer) {
			if (buffer != null && decodeCallBack != null)
				decodeCallBack.onDecodeVideoFrame((int) buffer[0], (int) buffer[1]
					, (ByteBuffer) buffer[2], (ByteBuffer) buffer[3]
					, (ByteBuffer) buffer[4], (ByteBuffer) buffer[5], (Image) buffer[6]);
			return 0;
		}
	};

	public void setDeCodecCallBack(DecodeCallBack decodeCallBack) {
		try {
			// Stored before the lookup and read by the listener on every frame, so a later call
			// switches the target; with null, frames are dropped.
			this.decodeCallBack = decodeCallBack;
			Method method = methodMap.get("addDecodeCallBack");
			if (method == null) {
				log("not find setDeCodecCallBack method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, onVideoDataListen);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as the frame listener but for integer status codes; null codes are ignored.
	 */
	private final Comparable<Integer> onDecodeStat = new Comparable<Integer>() {
		@Override
		public int compareTo(Integer stat) {
			if (stat != null && decodeStatCallBack != null)
				decodeStatCallBack.onStat(stat);
			return 0;
		}
	};

	public void setDecodeStatCallBack(CodeStatCallBack decodeCallBack) {
		try {
			this.decodeStatCallBack = decodeCallBack;
			Method method = methodMap.get("addStatCallBack");
			if (method == null) {
				log("not find setStatCallBack method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, onDecodeStat);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openDecodeLog(boolean open) {
		try {
			Method method = methodMap.get("openLog");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, open);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setSurface(Surface surface) {
		try {
			Method method = methodMap.get("setSurface");
			if (method == null) {
				log("not find setSurface method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, surface);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Maps to the decoder's four-argument init.
	 */
	public void startDecode(int decodeType, int width, int height, int frame) {
		try {
			Method method = methodMap.get("init");
			if (method == null) {
				log("not find startDecode method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, decodeType, width, height, frame);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The array, offset, pts and size are passed through unchecked.
	 */
	public void pushFrame(byte[] data, int offset, int pts, int size) {
		try {
			Method method = methodMap.get("putFrameData");
			if (method == null) {
				log("not find pushFrame method!!!!,check init or check rely lib-video is exist");
				return;
			}
			method.invoke(decodeClass, data, offset, pts, size);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getDecodeStat() {
		try {
			Method method = methodMap.get("getDecodeStat");
			if (method == null) {
				log("not find getDecodeStat method!!!!,check init or check rely lib-video is exist");
				return -1;
			}
			// Gives -1 when the method is absent, returns null or throws; otherwise the Integer
			// result is unboxed.
			return method.invoke(decodeClass) != null ? (int) method.invoke(decodeClass) : -1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	public MediaFormat getMediaFormat() {
		try {
			Method method = methodMap.get("getMediaFormat");
			if (method == null) {
				log("not find getMediaFormat method!!!!,check init or check rely lib-video is exist");
				return null;
			}
			// Null when the method is absent, throws, or itself returns null.
			return (MediaFormat) method.invoke(decodeClass);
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
			method.invoke(decodeClass, threadQueue);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void log(String msg) {
		Log.i(DecodeHelp.class.getName(), msg);
	}
}
