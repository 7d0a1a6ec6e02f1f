/*
 * Process-wide singleton that drives a video decoder class loaded by reflection from another
 * module. On construction it instantiates that class and indexes its declared methods by name.
 * Each public method looks up one name; if it is absent, the method logs and returns, or returns
 * -1 or null. Otherwise it invokes the method on the shared instance and prints any exception.
 * Decoded frames and decoder state come back through two Comparable objects whose compareTo
 * forwards to the registered DecodeCallBack and CodeStatCallBack. The Java method names do not
 * always match the target names; for example, startDecode invokes "init".
 */
package com.rensanex.lib.librtsp.decode;

import android.media.Image;
import android.media.MediaFormat;
import android.util.Log;
import android.view.Surface;

import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.concurrent.Executor;

public class DecodeHelp {
    /**
     * Instance of the loaded decoder class; it stays null if loading fails, and then methodMap is
     * empty and every call only logs.
     */
    private Object decodeClass;
    /**
     * volatile, so that the double-checked locking in getInstance publishes a fully built
     * instance.
     */
    private static volatile DecodeHelp instance;
    private static final String DECODE_MODULE_PACK_NAME = "com.rensanex.lib.video.";
    /**
     * Keyed by simple name only, so for an overloaded name just the last method returned by
     * getDeclaredMethods is kept.
     */
    private final HashMap<String, Method> methodMap = new HashMap<String, Method>();

    private DecodeHelp() {
        loadClass();
    }

    public static DecodeHelp getInstance() {
        if (instance == null) {
            synchronized (DecodeHelp.class) {
                if (instance == null) {
                    instance = new DecodeHelp();
                }
            }
        }
        return instance;
    }

    private void loadClass() {
        try {
            // The class name is assembled from parts under DECODE_MODULE_PACK_NAME; if that module
            // is not on the classpath, forName throws and the error is only printed.
            Class cls = Class.forName(DECODE_MODULE_PACK_NAME + "decode" + '.' + "decodecImp" + '.' + "DecodeManager");
            decodeClass = cls.getDeclaredConstructor().newInstance();
            Method[] methods = cls.getDeclaredMethods();

            for (Method method : methods) {
                // Makes private methods invokable through the map as well.
                method.setAccessible(true);
                methodMap.put(method.getName(), method);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(int type, boolean callBackStream) {
        try {
            Method chooseCode = methodMap.get("chooseCode");
            if (chooseCode == null) {
                log("not find init method!!!!,check init or check rely lib-video is exist");
                return;
            }
            // The arguments are autoboxed, and invoke unboxes them to the target's int and boolean
            // parameters.
            chooseCode.invoke(decodeClass, type, callBackStream);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void release() {
        try {
            Method release = methodMap.get("release");
            if (release == null) {
                log("not find release method!!!!,check init or check rely lib-video is exist");
                return;
            }
            release.invoke(decodeClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private DecodeCallBack decodeCallBack;
    /**
     * Handed to the decoder as a plain JDK type. The decoder reports a frame by calling compareTo
     * with a 7-element array ordered width, height, y, u, v, uv, image. The casts require exactly
     * that order and those types, and a null array or missing callback is ignored.
     */
    private final Comparable<Object[]> onVideoDataListen = new Comparable<Object[]>() {
        @Override
        public int compareTo(Object[] objects) {
            if (objects == null || decodeCallBack == null) {
                return 0;
            }
            decodeCallBack.onDecodeVideoFrame((Integer) objects[0], (Integer) objects[1], (ByteBuffer) objects[2], (ByteBuffer) objects[3], (ByteBuffer) objects[4], (ByteBuffer) objects[5], (Image) objects[6]);
            return 0;
        }
    };

    public void setDeCodecCallBack(DecodeCallBack _decodeCallBack) {
        try {
            // The field is set before the lookup, so the callback is stored even when the decoder
            // method is missing.
            decodeCallBack = _decodeCallBack;
            Method handleVideoData = methodMap.get("addDecodeCallBack");
            if (handleVideoData == null) {
                log("not find setDeCodecCallBack method!!!!,check init or check rely lib-video is exist");
                return;
            }
            handleVideoData.invoke(decodeClass, onVideoDataListen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDecodeCallBack(DecodeCallBack _decodeCallBack) {
        try {
            // Clears the callback whatever argument is given, then deregisters the shared listener
            // object that setDeCodecCallBack registered.
            decodeCallBack = null;
            Method handleVideoData = methodMap.get("removeDecodeCallBack");
            if (handleVideoData == null) {
                log("not find setStatCallBack method!!!!,check init or check rely lib-video is exist");
                return;
            }
            handleVideoData.invoke(decodeClass, onVideoDataListen);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CodeStatCallBack decodeStatCallBack;
    /**
     * Same bridge as onVideoDataListen, for decoder state: compareTo receives the state as an
     * Integer and forwards it to decodeStatCallBack.
     */
    private final Comparable<Integer> onDecodeStat = new Comparable<Integer>() {
        @Override
        public int compareTo(Integer i) {
            if (i == null || decodeStatCallBack == null) {
                return 0;
            }
            decodeStatCallBack.onStat(i);
            return 0;
        }
    };

    public void setDecodeStatCallBack(CodeStatCallBack _decodeCallBack) {
        try {
            decodeStatCallBack = _decodeCallBack;
            Method addStatCallBack = methodMap.get("addStatCallBack");
            if (addStatCallBack == null) {
                log("not find setStatCallBack method!!!!,check init or check rely lib-video is exist");
                return;
            }
            addStatCallBack.invoke(decodeClass, onDecodeStat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void removeDecodeStatCallBack(CodeStatCallBack _decodeCallBack) {
        try {
            decodeStatCallBack = null;
            Method removeStatCallBack = methodMap.get("removeStatCallBack");
            if (removeStatCallBack == null) {
                log("not find setStatCallBack method!!!!,check init or check rely lib-video is exist");
                return;
            }
            removeStatCallBack.invoke(decodeClass, onDecodeStat);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openDecodeLog(boolean open) {
        try {
            Method openLog = methodMap.get("openLog");
            if (openLog == null) {
                log("not find setSurface method!!!!,check init or check rely lib-video is exist");
                return;
            }
            openLog.invoke(decodeClass, open);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setSurface(Surface surface) {
        try {
            Method setSurface = methodMap.get("setSurface");
            if (setSurface == null) {
                log("not find setSurface method!!!!,check init or check rely lib-video is exist");
                return;
            }
            setSurface.invoke(decodeClass, surface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startDecode(int type, int width, int height, int frame) {
        try {
            // Maps to the decoder's "init" method, not a method named startDecode.
            Method startDecode = methodMap.get("init");
            if (startDecode == null) {
                log("not find startDecode method!!!!,check init or check rely lib-video is exist");
                return;
            }
            startDecode.invoke(decodeClass, type, width, height, frame);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void pushFrame(byte[] data, int offset, long timeUs, int size) {
        try {
            Method pushFrame = methodMap.get("putFrameData");
            if (pushFrame == null) {
                log("not find pushFrame method!!!!,check init or check rely lib-video is exist");
                return;
            }
            // Each frame goes through a map lookup and a reflective invoke; the decoder receives
            // data, offset, timeUs and size in that order.
            pushFrame.invoke(decodeClass, data, offset, timeUs, size);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取当前解码状态
     *
     * @return 当前状态，获取失败返回-1
     */
    public int getDecodeStat() {
        try {
            Method getStat = methodMap.get("getDecodeStat");
            if (getStat == null) {
                log("not find getDecodeStat method!!!!,check init or check rely lib-video is exist");
                return -1;
            }
            // Returns -1 when the decoder's method returns null; otherwise the Integer result is
            // unboxed.
            return getStat.invoke(decodeClass) != null ? (Integer) getStat.invoke(decodeClass) : -1;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    public MediaFormat getMediaFormat(int inOrOut) {
        try {
            Method getMediaFormat = methodMap.get("getMediaFormat");
            if (getMediaFormat == null) {
                log("not find getMediaFormat method!!!!,check init or check rely lib-video is exist");
                return null;
            }
            // Returns null if invoke fails; inOrOut is passed through unchanged.
            return (MediaFormat) getMediaFormat.invoke(decodeClass, inOrOut);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public <T extends Executor> void setThreadQueue(T executor) {
        try {
            Method setThreadQueue = methodMap.get("setThreadQueue");
            if (setThreadQueue == null) {
                log("not find setThreadQueue method!!!!,check init or check rely lib-video is exist");
                return;
            }
            // Any Executor subtype is accepted and passed to the decoder as is.
            setThreadQueue.invoke(decodeClass, executor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void log(String log) {
        // Logs at info level, with the class name as the tag.
        Log.i(DecodeHelp.class.getName(), log);
    }
}
