package com.rensanex.lib.base.so;

public final class R {
    private R() {
    }
}
