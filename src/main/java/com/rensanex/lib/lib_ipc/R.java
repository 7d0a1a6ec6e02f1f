package com.rensanex.lib.lib_ipc;

public final class R {
    private R() {
    }
}
