/*
 * Serializable holder for a success flag, a numeric status and a message text.
 */
package com.cydara.v3.sdk.bps.freeApi;

import java.io.Serializable;

public class CategoryResultBean implements Serializable {
    public boolean success;
    public int status;
    public String message;
}
