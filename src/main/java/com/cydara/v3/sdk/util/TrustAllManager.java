package com.cydara.v3.sdk.util;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Checks nothing: every client and server chain is accepted, and no issuers are advertised.
 */
public final class TrustAllManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        // Do nothing
    }

    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) {
        // Do nothing
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
