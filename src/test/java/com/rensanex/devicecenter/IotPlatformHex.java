/*
 * Gives the tests StringUtil.hexStr2Str to decode hex-encoded uplink payloads.
 */
package com.rensanex.devicecenter;

import com.rensanex.devicecenter.util.StringUtil;

final class IotPlatformHex {
    private IotPlatformHex() {
    }

    static String toStr(String hex) {
        return StringUtil.hexStr2Str(hex);
    }
}
