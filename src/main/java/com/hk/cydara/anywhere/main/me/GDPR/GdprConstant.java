/*
 * Holds the two privacy policy page addresses: one for EU users and one for everyone else.
 */
package com.hk.cydara.anywhere.main.me.GDPR;

public class GdprConstant {
    public static final String URL_NON_EU = "https://www.streamapp.example/app-privacy";
    public static final String URL_EU = "https://www.streamapp.example/app-eu-privacy";
}
