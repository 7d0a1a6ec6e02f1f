/*
 * Abstract base for MCU frame parsers; subclasses implement analyzeData and share synCode.
 */
package com.rensanex.vdp.mcu;

import com.rensanex.vdp.mcu.event_buss_event.McuFrameDataBean;

public abstract class BaseMCUModule<T> {
    protected static byte[] synCode = new byte[]{(byte) 0xFF, (byte) 'U'};
    public abstract void analyzeData(McuFrameDataBean data);
}
