package com.rensanex.pjsip;

public final class R {
    private R() {
    }
}
