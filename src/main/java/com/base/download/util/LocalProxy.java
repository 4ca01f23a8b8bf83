/*
 * Loads the native swlocalproxy library as the class initializes, through its eager singleton, and
 * lets callers release the native side with destroy.
 */
package com.base.download.util;

import java.util.ArrayList;
import java.util.List;

public class LocalProxy {

    private Object lock = new Object();
    private List<Object> objects = new ArrayList<>();
    private static LocalProxy instance = new LocalProxy();
    private native void nativeDestroy();

    private static boolean initialized = false;

    private LocalProxy() {
        System.loadLibrary("swlocalproxy");
    }


    public final void destroy() {
        nativeDestroy();
    }
}
