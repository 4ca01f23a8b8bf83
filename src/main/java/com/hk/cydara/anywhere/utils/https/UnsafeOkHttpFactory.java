/*
 * Builds an OkHttpClient whose TLS socket factory comes from HttpsUtils.getSslSocketFactory over
 * the given certificate streams, and whose hostname checks go to DefaultHostnameVerifier.
 */
package com.hk.cydara.anywhere.utils.https;

import java.io.InputStream;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.OkHttpClient;

public final class UnsafeOkHttpFactory {

    public static OkHttpClient createClient(InputStream... certificateIS) {
        SSLSocketFactory sslSocketFactory = HttpsUtils.getSslSocketFactory(certificateIS);
        OkHttpClient.Builder okHttpClient = new OkHttpClient().newBuilder().sslSocketFactory(sslSocketFactory);
        okHttpClient.hostnameVerifier(new DefaultHostnameVerifier());
        return okHttpClient.build();
    }

}
