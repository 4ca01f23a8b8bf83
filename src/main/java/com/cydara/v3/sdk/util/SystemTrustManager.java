package com.cydara.v3.sdk.util;

import com.hk.cydara.anywhere.utils.https.HttpsUtils;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Server chains are checked against the platform's default trust store; client chains are not
 * checked, and no issuers are advertised.
 */
public final class SystemTrustManager implements X509TrustManager {
    @Override
    public final void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        // Do nothing
    }

    /**
     * A chain that the system trust manager does not accept fails the handshake.
     */
    @Override
    public final void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        X509TrustManager system;
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            system = HttpsUtils.chooseTrustManager(factory.getTrustManagers());
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        if (system == null) {
            throw new CertificateException("No system X509TrustManager");
        }
        system.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
