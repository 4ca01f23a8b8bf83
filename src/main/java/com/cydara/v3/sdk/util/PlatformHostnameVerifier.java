/*
 * Passes every hostname check to whatever default verifier HttpsURLConnection holds at the time of
 * the check, so a default installed later is also used.
 */
package com.cydara.v3.sdk.util;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

/**
 * Delegates to the platform's standard hostname check.
 */
final class PlatformHostnameVerifier implements HostnameVerifier {
    @Override
    public final boolean verify(final String hostname, final SSLSession session) {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
    }

}
