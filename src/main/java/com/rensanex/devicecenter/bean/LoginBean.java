/*
 * Holds one token string, null until set.
 */
package com.rensanex.devicecenter.bean;

public class LoginBean {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "LoginBean{token=" + token + "}";
    }
}
