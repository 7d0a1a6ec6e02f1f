/*
 * Holds a secret and a token as two plain mutable strings, both null until set.
 */
package com.rensanex.devicecenter.bean;

public class DecryptBean {

    private String secret;
    private String token;

    public String getSecret() {
        return secret;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "DecryptBean{secret=" + secret + ", token=" + token + "}";
    }
}
