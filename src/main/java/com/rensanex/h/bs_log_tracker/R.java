package com.rensanex.h.bs_log_tracker;

public final class R {
    private R() {}
}
