/*
 * The four fields are set only by the constructor and read through the getters. The lists are
 * stored as passed, not copied, so later changes the caller makes to them show through getIp and
 * getMask.
 */
package com.rensanex.pjsip;

import java.util.List;

/**
 * One network interface: its name, MAC and IPv4 addresses with their subnet masks.
 */
public class EthBean {
    private final String name;
    private final String mac;
    private final List<String> ip;
    private final List<String> mask;

    public EthBean(String name, String mac, List<String> ip, List<String> mask) {
        this.name = name;
        this.mac = mac;
        this.ip = ip;
        this.mask = mask;
    }

    public String getName() {
        return name;
    }

    public String getMac() {
        return mac;
    }

    public List<String> getIp() {
        return ip;
    }

    public List<String> getMask() {
        return mask;
    }
}
