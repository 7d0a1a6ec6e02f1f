/*
 * Holds MQTT messages so they can be sent again after a token refresh. Rejected messages are added
 * with addMsg, and recent ordinary requests are kept in a rolling list so that findNormalMsg can
 * move one by session id into the resend list. checkTokenExpirationMsg resends the whole resend
 * list through MqttServer and then empties both lists. Both lists share one lock object.
 */
package com.rensanex.devicecenter.business;

import com.rensanex.devicecenter.bean.TokenExpirationBean;
import com.rensanex.devicecenter.mqtt.MqttServer;
import com.rensanex.devicecenter.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * token失效后mqtt数据包缓存
 */
public class TokenExpirationBusiness {
    /**
     * Double-checked lazy singleton; volatile makes sure other threads see a fully built instance.
     */
    private static volatile TokenExpirationBusiness tokenExpirationBusiness;
    private static final String TAG = "TokenExpiration mqtt ";
    /**
     * Messages waiting to be resent by checkTokenExpirationMsg.
     */
    private List<TokenExpirationBean> expirationBeanList;
    private final Object lock = new Object();
    /**
     * Recent ordinary requests, kept so a later failure can be matched by session id.
     */
    private List<TokenExpirationBean> normalBeanList;

    public static TokenExpirationBusiness getInstance(){
        if(tokenExpirationBusiness == null){
            synchronized (TokenExpirationBusiness.class){
                if(tokenExpirationBusiness == null){
                    tokenExpirationBusiness = new TokenExpirationBusiness();
                }
            }
        }
        return tokenExpirationBusiness;
    }

    public TokenExpirationBusiness() {
        expirationBeanList = new ArrayList<>();
        normalBeanList = new ArrayList<>();
    }
    /**
     * 添加被拦截的失效数据报文
     * @param tokenExpirationBean
     */
    public void addMsg(TokenExpirationBean tokenExpirationBean){
        synchronized (lock) {
            LogUtil.i(TAG, "addMsg: " + tokenExpirationBean.toString());
            expirationBeanList.add(tokenExpirationBean);
        }
    }

    /**
     * 添加普通请求报文
     * @param tokenExpirationBean
     */
    public void addNormalMsg(TokenExpirationBean tokenExpirationBean){
        synchronized (lock) {
            LogUtil.d(TAG, "addNormalMsg: " + tokenExpirationBean.toString());
            // The size is checked before adding, so the list settles at 101 entries: at 101 the
            // oldest is removed and the new one takes its place.
            if (normalBeanList.size() > 100) {
                // 超过100条时移除最早的一条
                normalBeanList.remove(0);
            }
            normalBeanList.add(tokenExpirationBean);
        }
    }

    /**
     * 按sessionId查找普通请求，找到后加入待重发列表
     * @param sessionId
     * @return
     */
    public TokenExpirationBean findNormalMsg(long sessionId){
        synchronized (lock) {
            // When nothing matches, the caller gets this freshly made bean rather than null.
            TokenExpirationBean tokenExpirationBean = new TokenExpirationBean();
            for (TokenExpirationBean normalBean : normalBeanList) {
                if (normalBean.getSessionId() == sessionId) {
                    LogUtil.i(TAG, "findNormalMsg: " + normalBean);
                    // Every match is put at the front of the resend list, so a session id stored
                    // twice is queued twice.
                    expirationBeanList.add(0, normalBean);
                    tokenExpirationBean = normalBean;
                }
            }
            return tokenExpirationBean;

        }
    }

    /**
     * 删除数据包列表数据
     * @param tokenExpirationBean
     */
    public void removeMsg(TokenExpirationBean tokenExpirationBean){
        synchronized (lock) {
            LogUtil.i(TAG, "removeMsg: " + tokenExpirationBean.toString());
            expirationBeanList.remove(tokenExpirationBean);
        }
    }

    /**
     * 删除数据包列表数据
     * @param index
     */
    public void removeMsg(int index){
        synchronized (lock) {
            LogUtil.i(TAG, "removeMsg: " + index);
            // Throws IndexOutOfBoundsException when the index is outside the list.
            expirationBeanList.remove(index);
        }
    }

    /**
     * 清除数据包列表
     */
    public void clearMsg(){
        synchronized (lock) {
            LogUtil.i(TAG, "clearMsg: ");
            expirationBeanList.clear();
        }
    }

    /**
     * 重新请求数据
     */
    public void checkTokenExpirationMsg(){
        synchronized (lock) {
            if (expirationBeanList.size() > 0) {
                LogUtil.i(TAG, "checkTokenExpirationMsg: size " + expirationBeanList.size());

                for (int i = 0; i < expirationBeanList.size(); i++) {
                    // The request form depends on the message: a non-zero device id is sent with
                    // its session id and device id, otherwise a callback message is sent with its
                    // session id, and any other message with payload and type only.
                    if(expirationBeanList.get(i).getDeviceId() != 0){
                        MqttServer.getInstance().reqMsg(expirationBeanList.get(i).getPayload(), expirationBeanList.get(i).getType(), expirationBeanList.get(i).getSessionId(), expirationBeanList.get(i).getDeviceId());
                    }else if(expirationBeanList.get(i).isCallBack()){
                        MqttServer.getInstance().reqMsg(expirationBeanList.get(i).getPayload(), expirationBeanList.get(i).getType(), expirationBeanList.get(i).getSessionId());
                    }else {
                        MqttServer.getInstance().reqMsg(expirationBeanList.get(i).getPayload(), expirationBeanList.get(i).getType());
                    }

                }
                // Both lists are emptied only after the resend loop, and only when there was
                // something to resend.
                expirationBeanList.clear();
                normalBeanList.clear();
            }
        }
    }
}
