/*
 * Answers every certificate check by delegating to the platform's default X509 trust manager,
 * looked up once in the constructor. TimeoutSslSocketFactory installs it as the sole trust manager
 * of its SSLContext, so peers on those sockets are judged against the device's default trust
 * anchors. If no default manager can be obtained, every client and server check throws
 * CertificateException and no accepted issuers are reported.
 */
package com.jalnotor.sdk.analytics;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {
    final TimeoutSslSocketFactory factory;
    private final X509TrustManager systemTrustManager;

    SystemTrustManager(TimeoutSslSocketFactory factory) {
        this.factory = factory;
        this.systemTrustManager = findSystemTrustManager();
    }

    // Looks up the platform's default certificate validation
    private static X509TrustManager findSystemTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory use the platform's default trust anchors.
            trustManagerFactory.init((KeyStore) null);
            // The first X509TrustManager in the array wins; null is returned when none is found or
            // when lookup throws GeneralSecurityException.
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        if (systemTrustManager == null) {
            // An empty array rather than null when no delegate exists.
            return new X509Certificate[0];
        }
        return systemTrustManager.getAcceptedIssuers();
    }

    @Override
    public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            // With no delegate, every chain is rejected instead of accepted.
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (systemTrustManager == null) {
            throw new CertificateException("No system trust manager available");
        }
        systemTrustManager.checkServerTrusted(chain, authType);
    }
}
