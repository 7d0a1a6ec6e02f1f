package com.rensanex.lib.lib_audio_record;

public final class R {
    private R() {
    }
}
