package com.rensanex.lib.video;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
  private R() {}

  public static final class color {

    public static final int black = 0x7f06005e;
    public static final int white = 0x7f0601a7;

    private color() {}
  }

  public static final class drawable {

    public static final int ic_launcher_background = 0x7f0801b0;
    public static final int ic_launcher_foreground = 0x7f0801b1;

    private drawable() {}
  }

  public static final class id {

    public static final int stop = 0x7f09042a;

    private id() {}
  }

  public static final class layout {

    public static final int activity_main = 0x7f0c0026;

    private layout() {}
  }

  public static final class mipmap {

    public static final int ic_launcher = 0x7f0d0005;
    public static final int ic_launcher_round = 0x7f0d0006;

    private mipmap() {}
  }

  public static final class string {

    public static final int app_name = 0x7f100041;

    private string() {}
  }
}
