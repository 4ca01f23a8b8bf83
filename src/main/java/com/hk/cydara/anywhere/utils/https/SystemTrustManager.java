/*
 * X509 trust manager that hands server checks to a trust manager from the platform's default
 * TrustManagerFactory. That manager is built anew on every checkServerTrusted call rather than
 * cached.
 */
package com.hk.cydara.anywhere.utils.https;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class SystemTrustManager implements X509TrustManager {

    @Override public final X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[]{};
    }
    
    @Override public final void checkClientTrusted(X509Certificate[] certs, String authType) {
    }

    @Override public final void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
        systemTrustManager().checkServerTrusted(certs, authType);
    }

    private static X509TrustManager systemTrustManager() throws CertificateException {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            return HttpsUtils.chooseTrustManager(trustManagerFactory.getTrustManagers());
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
    }

}
