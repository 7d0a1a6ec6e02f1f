package com.rensanex.h.bc_iothub;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int data = 2;

  public static final int messageData = 3;

  public static final int model = 4;
}
