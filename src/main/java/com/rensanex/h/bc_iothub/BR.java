/*
 * Data binding field ids; DataBinderMapperImpl maps these same numbers back to their names.
 */
package com.rensanex.h.bc_iothub;

public class BR {
  public static final int _all = 0;

  public static final int messageData = 1;
}
