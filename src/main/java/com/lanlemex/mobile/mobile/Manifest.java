/*
 * Holds two permission name strings as constants so other code can refer to them by field name.
 */
package com.lanlemex.mobile.mobile;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.cydara.anywhere.otto.permission.C2D_MESSAGE";
    public static final String RECEIVE_ADM_MESSAGE = "com.cydara.anywhere.otto.permission.RECEIVE_ADM_MESSAGE";
  }
}
