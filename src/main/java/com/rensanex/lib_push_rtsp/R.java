package com.rensanex.lib_push_rtsp;

public final class R {
  private R() {}
}
