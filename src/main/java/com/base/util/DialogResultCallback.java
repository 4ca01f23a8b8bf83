/*
 * Receives a dialog choice: true from confirm, false from cancel.
 */
package com.base.util;

public interface DialogResultCallback {
    public void onResult(boolean ok);
}
