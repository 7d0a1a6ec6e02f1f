/*
 * Wraps a Paho MqttAndroidClient with a four-value connection state (unconnected, connecting,
 * disconnecting, connected), with connect and publish guarded by one lock. connectServer rejects
 * calls while a connect is in progress, waits out a pending disconnect, then configures and starts
 * the connect. On success it marks the state connected, subscribes the option's topics and informs
 * MqttServer; on failure it resets the state and asks MqttServer to reconnect. The instance
 * registers itself as the client callback, so lost connections and incoming messages are forwarded
 * to MqttServer on ThreadPoolManager threads. Publish and subscribe go ahead only in the connected
 * state, and only while the client also reports itself connected.
 */
package com.rensanex.devicecenter.mqtt;

import android.content.Context;
import android.util.Log;

import com.rensanex.devicecenter.cache.ConfigCache;
import com.rensanex.devicecenter.context.ApplicationProvider;
import com.rensanex.devicecenter.util.ConnectUtil;
import com.rensanex.devicecenter.util.LogUtil;
import com.rensanex.devicecenter.util.ThreadPoolManager;

import java.util.Arrays;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

/**
 * 功能：mqtt 实现类
 **/
public class MqttImpl implements MqttApi, MqttCallbackExtended {
    private static final String TAG = "MqttImpl MqttApi ";
    private final Context mContext;
    private MqttAndroidClient mMqttClient = null;

    /**
     * The state values are stored in connectStat, which is volatile because Paho and pool threads
     * write it outside the lock.
     */
    private final int STA_UNCONNECT = 0;
    private final int STA_CONNECTING = 1;
    private final int STA_DISCONNECTING = 2;
    private final int STA_CONNECT_OK = 3;

    /**
     * Set by subscribeMessagePublishStatus and read only in deliveryComplete; it may be null.
     */
    private MqttMessagePublishStatusListener mqttMessagePublishStatusListener = null;
    private volatile int connectStat = STA_UNCONNECT;
    /**
     * connectServer and publishMessage synchronize on this object. connectServer also waits on it
     * while a disconnect finishes, and every disconnect outcome wakes it with notifyAll.
     */
    private final Object lock;
    /**
     * Reset to false at the start of every connect, so the success handler does its one-time work
     * only for the first success of that attempt. It is also cleared on failure and on close.
     */
    private boolean isConnected = false;
    /**
     * Holds the option last passed to connectServerDeal; its topics are subscribed again on each
     * connect success and in connectComplete.
     */
    private MqttOption mCurrentApplyOption;

    /**
     * @param context 应用上下文
     */
    MqttImpl(Context context) {
        this.mContext = context.getApplicationContext();
        lock = new Object();
    }

    private int getConnectStat() {
        return connectStat;
    }

    private void setConnectStat(int stat) {
        connectStat = stat;
    }


    /**
     * Returns -1 only when a connect is already in progress. Otherwise it returns 0 as soon as the
     * connect is started, so 0 does not mean connected; the real outcome arrives through the
     * listener.
     */
    @Override
    public int connectServer(MqttOption option, IMqttActionListener listener) {
        LogUtil.i(TAG, "connectServer->" + option.toString());
        synchronized (lock) {
            int stat = getConnectStat();
            if (stat == STA_CONNECTING) {
                Log.w(TAG, "connecting now, please try later!");
                return -1;
            } else if (stat == STA_DISCONNECTING) {
                Log.w(TAG, "waiting for disconnect to finish!");
                try {
                    // wait() releases the lock, so the disconnect callbacks can acquire it to
                    // notify. There is a single wait: after the first wake-up or interrupt, the
                    // connect proceeds without rechecking the state.
                    lock.wait();
                } catch (InterruptedException e) {
                    LogUtil.e(TAG, "connectServerDeal wait error " + e.getMessage());
                }
            }
            connectServerDeal(option, listener);
        }

        return 0;
    }


    /**
     * Runs under the lock held by connectServer. An existing client is reused, so a new server URL
     * or client id only takes effect after disconnectServer has closed and nulled the client.
     */
    private void connectServerDeal(MqttOption option, IMqttActionListener actionListener) {
        setConnectStat(STA_CONNECTING);
        isConnected = false;
        mCurrentApplyOption = option;
        LogUtil.i(TAG, "connect to mqtt server->" + option.toString());
        if (mMqttClient == null) {
            mMqttClient = new MqttAndroidClient(mContext, option.getServerUrl(), option.getClientId(),
                    new MemoryPersistence());
        }
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        // Automatic reconnect is off. After a failed connect, the only retry path here is
        // MqttServer.reConnectServer, called from the failure branches below.
        mqttConnectOptions.setCleanSession(true);
        mqttConnectOptions.setAutomaticReconnect(false);
        mqttConnectOptions.setUserName(option.getUsername());
        mqttConnectOptions.setPassword(option.getPassWord().toCharArray());
        mqttConnectOptions.setConnectionTimeout(option.getConnectionTimeout());
        mqttConnectOptions.setKeepAliveInterval(option.getKeepAliveInterval());
        // Registers a non-retained last-will message on a fixed topic, sent with ONLY_ONE's QoS
        // code, which the broker publishes if this client drops without disconnecting.
        mqttConnectOptions.setWill("android-mqtt-offline-topic",
                "android-mqtt-is_offline".getBytes(), MqttQos.ONLY_ONE.getCode(), false);
        if (option.getServerUrl().contains("ssl://")) {
            LogUtil.i(TAG, "mqtt connectServerDeal enable TLS ");
            mqttConnectOptions.setSocketFactory(
                    ConnectUtil.getMqttsCertificate(ApplicationProvider.context));
        }
        mqttConnectOptions.setHttpsHostnameVerificationEnabled(true);
        MqttServer.getInstance().onConnecting();
        // Must be set before connect so that connectComplete, connectionLost, messageArrived and
        // deliveryComplete come to this instance.
        mMqttClient.setCallback(this);
        try {
            LogUtil.i(TAG, "mMqttClient connect start");
            mMqttClient.connect(mqttConnectOptions, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    // The listener, the state change and the subscription run only on the first
                    // success of this attempt. On the pool thread, the state is set to connected
                    // before subscribing because subscribeTopic checks it through checkConnectOK.
                    if (!isConnected) {
                        if (actionListener != null) {
                            actionListener.onSuccess(asyncActionToken);
                        }

                        ThreadPoolManager.getInstance().execute(() -> {
                            setConnectStat(STA_CONNECT_OK);
                            subscribeTopic(mCurrentApplyOption.getTopics());
                            MqttServer.getInstance().onConnectSuccess(false);
                        });
                    }
                    isConnected = true;
                    LogUtil.i(TAG, "connect onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    // The state is set back to unconnected before reConnectServer runs, so the
                    // next connectServer is not rejected with -1 as still connecting.
                    // IS_RECONNECTING is cleared before that call.
                    isConnected = false;
                    if (actionListener != null) {
                        actionListener.onFailure(asyncActionToken, exception);
                    }

                    // 重连
                    ThreadPoolManager.getInstance().execute(() -> {
                        setConnectStat(STA_UNCONNECT);
                        ConfigCache.IS_RECONNECTING = false;
                        MqttServer.getInstance().reConnectServer();
                    });
                    LogUtil.e(TAG, "connect onFailure " + exception.getMessage());
                }
            });
        } catch (MqttException e) {
            // A synchronous failure of connect() gets the same recovery, except that the state is
            // reset at once on the calling thread.
            Log.e(TAG, "mqtt客户端连接服务端失败,失败原因: " + e.getMessage());
            setConnectStat(STA_UNCONNECT);
            ThreadPoolManager.getInstance().execute(() -> {
                ConfigCache.IS_RECONNECTING = false;
                MqttServer.getInstance().reConnectServer();
            });
        }
    }


    /**
     * Always returns 0. With no client it does nothing and leaves the state unchanged. Otherwise,
     * the disconnecting state makes a concurrent connectServer wait. Success, failure and a thrown
     * exception all end the same way: unconnected state, client closed and nulled, waiters woken.
     */
    @Override
    public int disconnectServer() {
        try {
            Log.w(TAG, "disconnectServer...");
            if (mMqttClient != null) {
                setConnectStat(STA_DISCONNECTING);
                mMqttClient.disconnect(null, new IMqttActionListener() {
                    @Override
                    public void onSuccess(IMqttToken asyncActionToken) {
                        LogUtil.i(TAG, "disconnect server success!");
                        setConnectStat(STA_UNCONNECT);
                        closeMqttClient();
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }

                    @Override
                    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                        LogUtil.i(TAG, "disconnect server fail!");
                        setConnectStat(STA_UNCONNECT);
                        closeMqttClient();
                        synchronized (lock) {
                            lock.notifyAll();
                        }
                    }
                });
            }
        } catch (MqttException e) {
            Log.e(TAG, "Error while disconnecting from server: " + e.getMessage());
            setConnectStat(STA_UNCONNECT);
            closeMqttClient();
            synchronized (lock) {
                lock.notifyAll();
            }
        }

        return 0;
    }

    /**
     * The callback is removed before close, so no further Paho events reach this instance. Close
     * errors are logged and ignored. Setting the client to null makes the next connect build a new
     * one.
     */
    private void closeMqttClient() {
        if (mMqttClient != null) {
            mMqttClient.setCallback(null);
            try {
                mMqttClient.close();
            } catch (Exception e) {
                LogUtil.e(TAG, "closeMqttClient: " + e.getMessage());
            }
            mMqttClient = null;
        }
        isConnected = false;
    }

    /**
     * Returns 0 once the client accepts the message, not when it is delivered; asynchronous
     * failures are only logged. The message uses MOST_ONCE's QoS code and is not retained, and
     * getBytes() encodes it with the platform default charset.
     */
    @Override
    public int publishMessage(String topic, String message) {
        synchronized (lock) {
            if (checkConnectOK()) {
                try {
                    mMqttClient.publish(topic, message.getBytes(), MqttQos.MOST_ONCE.getCode(), false, null, new IMqttActionListener() {
                        @Override
                        public void onSuccess(IMqttToken asyncActionToken) {
                        }

                        @Override
                        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                            Log.w(TAG, "publishMessage onFailure " + exception.getMessage() + " -message- " + message + " -topic- " + topic);
                        }
                    });
                    return 0;
                } catch (MqttException e) {
                    LogUtil.e(TAG, "publishMessage error: " + e.getMessage());
                    return -1;
                }
            } else {
                Log.e(TAG, "publishMessage fail-> not connect!");
                return -1;
            }
        }
    }


    @Override
    public void subscribeMessagePublishStatus(MqttMessagePublishStatusListener statusListener) {
        mqttMessagePublishStatusListener = statusListener;
    }


    /**
     * Returns -1 when not connected, when topics is empty, or when subscribe throws. Otherwise it
     * returns 0 once the request is issued. It does not take the lock.
     */
    @Override
    public int subscribeTopic(String... topics) {
        if (checkConnectOK()) {
            if (topics.length == 0) {
                return -1;
            }
            try {
                int[] qosArr = new int[topics.length];
                for (int i = 0; i < qosArr.length; i++) {
                    // A topic at index i gets QoS i while i is at most ONLY_ONE's code; every
                    // later topic gets LEAST_ONE's code.
                    if (i <= MqttQos.ONLY_ONE.getCode()) {
                        qosArr[i] = i;
                    } else {
                        qosArr[i] = MqttQos.LEAST_ONE.getCode();
                    }
                }
                LogUtil.i(TAG, "mqtt subscribe topic now! size --> "
                        + topics.length + " qosArr " + Arrays.toString(qosArr));
                mMqttClient.subscribe(topics, qosArr);
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "subscribeTopic error: " + e.getMessage());
                return -1;
            }
        } else {
            return -1;
        }
    }


    /**
     * All three conditions must hold. An exception from isConnected() is logged and counts as not
     * connected.
     */
    private boolean checkConnectOK() {
        try {
            return getConnectStat() == STA_CONNECT_OK
                    && mMqttClient != null
                    && mMqttClient.isConnected();
        } catch (Exception e) {
            LogUtil.e(TAG, "checkConnectOK: " + e.getMessage());
        }
        return false;
    }


    /**
     * Needs only a non-null client, not the connected state.
     */
    @Override
    public int unsubscribeTopic(String... topics) {
        if (mMqttClient != null) {
            try {
                mMqttClient.unsubscribe(topics);
                return 0;
            } catch (Exception e) {
                LogUtil.e(TAG, "unsubscribeTopic error: " + e.getMessage());
                return -1;
            }
        } else {
            return -1;
        }
    }

    @Override
    public void subscribeConnectionStatus(MqttConnectionStatusListener statusListener) {

    }

    @Override
    public void subscribeMessage(MqttMessageRecvListener recvListener) {

    }

    /**
     * Runs after each successful connect and sets the connected state itself, then subscribes the
     * current topics. On a first connect the onSuccess handler subscribes as well. MqttServer is
     * told here only when reconnect is true; a first connect is reported through onSuccess.
     */
    @Override
    public void connectComplete(boolean reconnect, String serverURI) {
        LogUtil.i(TAG, "connectComplete: " + reconnect);
        setConnectStat(STA_CONNECT_OK);

        if (mCurrentApplyOption != null) {
            subscribeTopic( mCurrentApplyOption.getTopics());
        }

        if (reconnect) {
            ThreadPoolManager.getInstance().execute(() -> {
                MqttServer.getInstance().onConnectSuccess(true);
            });
        }
    }


    /**
     * Leaves connectStat unchanged and hands the cause, which may be null, to MqttServer on a pool
     * thread.
     */
    @Override
    public void connectionLost(Throwable cause) {
        LogUtil.w(TAG, "connectionLost->" + (cause == null ? "null" : cause.getMessage()));
        ThreadPoolManager.getInstance().execute(() -> {
            MqttServer.getInstance().onConnectionLost(cause);
        });
    }

    @Override
    public void messageArrived(String topic, org.eclipse.paho.client.mqttv3.MqttMessage message) {

        // The text from message.toString() is what gets queued to MqttServer.offerData, on a pool
        // thread, so Paho's callback thread is not held.
        LogUtil.d(TAG, "messageArrived: " + message.toString());
        ThreadPoolManager.getInstance().execute(() -> {
            MqttServer.getInstance().offerData(message.toString());
        });
    }


    /**
     * Reports each delivered message to the listener with success true. An MqttException from
     * getMessage() is logged, and the listener is then not called.
     */
    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
        if (mqttMessagePublishStatusListener != null) {
            try {
                mqttMessagePublishStatusListener.onMessagePublishResult(token.getMessage().toString(), true);
            } catch (MqttException e) {
                LogUtil.e(TAG, "deliveryComplete: " + e.getMessage());
            }
        }
    }
}
