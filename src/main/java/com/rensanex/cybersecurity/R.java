package com.rensanex.cybersecurity;

public final class R {

    private R() {

    }

}
