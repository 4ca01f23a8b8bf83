package com.base.util;

/**
 * The player screens' name for the registry of named handlers kept by UIHandler.
 */
public final class HandlerManager {
    private HandlerManager() {
    }

    public static UIHandler getInstance() {
        return UIHandler.getInstance();
    }
}
