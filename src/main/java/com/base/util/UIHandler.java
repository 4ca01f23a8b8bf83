package com.base.util;

import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Handlers registered under a name (e.g. "MainActivity_Hander"), so a view can send a message to a
 * screen it holds no reference to. A message to a name with no handler is dropped.
 */
public final class UIHandler {
    private static UIHandler instance = null;
    private final HashMap<String, Handler> handlers = new HashMap<String, Handler>();

    private UIHandler() {
    }

    public static synchronized UIHandler getInstance() {
        if(instance == null) {
            instance = new UIHandler();
        }

        return instance;
    }

    public synchronized void addHandler(String name, Handler handler) {
        handlers.put(name, handler);
    }

    public synchronized void removeHandler(String name) {
        handlers.remove(name);
    }

    public void remove(String name) {
        removeHandler(name);
    }

    public synchronized boolean sendMsg(String name, Message msg) {
        Handler handler = handlers.get(name);
        if(handler == null) {
            return false;
        }

        return handler.sendMessage(msg);
    }
}
