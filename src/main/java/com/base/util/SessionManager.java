package com.base.util;

/**
 * Whether this process went through the launch screen. State 0 means it did not (the system
 * restored an inner screen after the process died), and the screens send the user to the launch
 * screen; LoadActivity calls init, which sets state 1.
 */
public final class SessionManager {
    private static SessionManager instance = null;
    private int state = 0;

    private SessionManager() {
    }

    public static synchronized SessionManager getInstance() {
        if(instance == null) {
            instance = new SessionManager();
        }

        return instance;
    }

    public void init() {
        this.state = 1;
    }

    public int getStatus() {
        return this.state;
    }

    public int getLoginState() {
        return this.state;
    }
}
