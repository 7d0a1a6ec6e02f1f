package com.rensanex.lib_theme;

public final class R {
  private R() {}
}
