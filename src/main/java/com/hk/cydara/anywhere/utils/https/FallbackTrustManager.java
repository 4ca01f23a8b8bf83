/*
 * X509 trust manager that first checks a server chain against the platform's default trust store.
 * Only when that check throws a CertificateException does it pass the same chain to the trust
 * manager given by the caller. The system manager is built once, in the constructor, from a
 * TrustManagerFactory initialised with a null KeyStore, which makes the factory load the default
 * trust store.
 */
package com.hk.cydara.anywhere.utils.https;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * First it will try to validate the server certificate with the system's trust manager.
 * If that fails, it tries with the custom trust managers.
 */
final class FallbackTrustManager implements X509TrustManager {

    private X509TrustManager systemTrustManager;
    private X509TrustManager customTrustManager;

    public FallbackTrustManager(X509TrustManager customTrustManager) throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        this.systemTrustManager = HttpsUtils.chooseTrustManager(trustManagerFactory.getTrustManagers());
        this.customTrustManager = customTrustManager;
    }

    @Override public final java.security.cert.X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }

    @Override public final void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override public final void checkServerTrusted(X509Certificate[] certs, String authType) throws java.security.cert.CertificateException {
        try {
            systemTrustManager.checkServerTrusted(certs, authType);
        } catch (CertificateException e) {
            customTrustManager.checkServerTrusted(certs, authType);
        }
    }
}
