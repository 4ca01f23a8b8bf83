/*
 * Holds the nested CloseAppicationEvenet class, an empty marker type carrying no data.
 */
package com.hk.cydara.anywhere.main;

public class Event {

    public static class CloseAppicationEvenet {
    }
}
