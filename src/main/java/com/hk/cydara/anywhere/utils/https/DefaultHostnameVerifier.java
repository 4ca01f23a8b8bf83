/*
 * Hostname verifier that hands every check to the platform's default HttpsURLConnection verifier,
 * looked up again on each call.
 */
package com.hk.cydara.anywhere.utils.https;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

final class DefaultHostnameVerifier implements HostnameVerifier
{
    @Override public final boolean verify(String s, SSLSession sslSession)
    {
        return HttpsURLConnection.getDefaultHostnameVerifier().verify(s, sslSession);
    }
}
