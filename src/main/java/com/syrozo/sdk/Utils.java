package com.syrozo.sdk;

public class Utils {
    /**
     * Always returns null and ignores its argument.
     */
    public String readLine(String stt) {
        return null;
    }
}
