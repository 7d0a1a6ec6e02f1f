/*
 * A singleton MCU module that ignores incoming frames and only sends the reboot command.
 */
package com.rensanex.vdp.mcu.reboot;

import com.rensanex.vdp.mcu.BaseMCUModule;
import com.rensanex.vdp.mcu.event_buss_event.McuFrameDataBean;
import com.rensanex.vdp.mcu.protocol.McuSendProtocal;

public class RebootControl extends BaseMCUModule {
    private static RebootControl instance;

    private RebootControl() {
        super();
    }

    @Override
    public void analyzeData(McuFrameDataBean mcuFrameDataBean) {

    }


    public static RebootControl getInstance() {
        if (instance == null) {
            instance = new RebootControl();
        }
        return instance;
    }

    public void reboot() {
        // The reboot frame is sent five times, 100 ms apart, so the caller is blocked for about
        // half a second.
        for (int i = 0; i < 5; i++) {
            McuSendProtocal.reboot();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt is printed, and the remaining attempts still run.
                e.printStackTrace();
            }
        }
    }
}
