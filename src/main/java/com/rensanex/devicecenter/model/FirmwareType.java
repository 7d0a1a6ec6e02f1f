/*
 * Maps the numeric firmware type codes 2 to 6 to constants with a Chinese description. fromCode
 * scans values() linearly and throws IllegalArgumentException for any other code.
 */
package com.rensanex.devicecenter.model;

/**
 * 功能：固件类型
 **/
public enum FirmwareType {
    SYSTEM_FIRMWARE(2, "系统固件"),
    SOFTWARE_FIRMWARE(3, "软件固件"),
    ROTARY_MCU(4, "旋钮 MCU"),
    BUTTON_MCU(5, "按键 MCU"),
    KNX_MCU(6, "KNX MCU");

    private final int code;
    private final String description;

    FirmwareType(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * For example, fromCode(4) returns ROTARY_MCU, while fromCode(1) or fromCode(7) throws. The
     * codes are distinct, so the first match is the only match.
     */
    public static FirmwareType fromCode(int code) {
        for (FirmwareType type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        throw new IllegalArgumentException("未知的FirmwareType代码: " + code);
    }

    @Override
    public String toString() {
        return "FirmwareType{" +
                "code=" + code +
                ", description='" + description + '\'' +
                '}';
    }
}
