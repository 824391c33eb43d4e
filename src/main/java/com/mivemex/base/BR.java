/*
 * Lists binding resource ids; only _all, with id 0, is declared.
 */
package com.mivemex.base;

public class BR {
  public static final int _all = 0;
}
