package com.rensanex.h.lib_utils;

public final class R {
    private R() {
    }
}
