package com.rensanex.vdp.mcu;

public final class R {
    private R() {
    }
}
