package com.rensanex.lib_commom;

public final class R {
  private R() {}

  public static final class attr {
    public static final int awv_centerTextColor = 0x7f040041;
    public static final int awv_dividerTextColor = 0x7f040042;
    public static final int awv_initialPosition = 0x7f040043;
    public static final int awv_isLoop = 0x7f040044;
    public static final int awv_itemsVisibleCount = 0x7f040045;
    public static final int awv_lineSpace = 0x7f040046;
    public static final int awv_outerTextColor = 0x7f040047;
    public static final int awv_scaleX = 0x7f040048;
    public static final int awv_textsize = 0x7f040049;

    private attr() {}
  }

  public static final class styleable {
    public static final int androidWheelView_awv_centerTextColor = 0x0;
    public static final int androidWheelView_awv_dividerTextColor = 0x1;
    public static final int androidWheelView_awv_initialPosition = 0x2;
    public static final int androidWheelView_awv_isLoop = 0x3;
    public static final int androidWheelView_awv_itemsVisibleCount = 0x4;
    public static final int androidWheelView_awv_lineSpace = 0x5;
    public static final int androidWheelView_awv_outerTextColor = 0x6;
    public static final int androidWheelView_awv_scaleX = 0x7;
    public static final int androidWheelView_awv_textsize = 0x8;

    public static final int[] androidWheelView = {
      0x7f040041, 0x7f040042, 0x7f040043, 0x7f040044,
      0x7f040045, 0x7f040046, 0x7f040047, 0x7f040048,
      0x7f040049
    };

    private styleable() {}
  }
}
