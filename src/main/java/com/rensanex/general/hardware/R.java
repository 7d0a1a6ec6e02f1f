package com.rensanex.general.hardware;

public final class R {
    private R() {
    }
}
