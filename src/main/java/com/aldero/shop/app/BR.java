/*
 * Holds the data-binding id table, whose only entry is _all at 0.
 */
package com.aldero.shop.app;

public class BR {
  public static final int _all = 0;
}
