/*
 * Apache HTTP socket factory whose TLS sockets come from its own SSLContext, not the parent's,
 * with trust decided by SystemTrustManager. The constructor builds that context; both createSocket
 * overrides take sockets from it and set a timeout before returning them. The layered variant also
 * checks the host name with the inherited verifier before handing the socket out.
 */
package com.jalnotor.sdk.analytics;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.ssl.SSLContexts;

/**
 * SSL socket factory whose sockets use a fixed read timeout.
 */
public final class TimeoutSslSocketFactory extends SSLSocketFactory {
    SSLContext sslContext;

    public TimeoutSslSocketFactory(KeyStore truststore) throws NoSuchAlgorithmException,
            KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        // The truststore argument only reaches the parent; sockets made here come from sslContext.
        super(truststore);

        final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());

        try {
            // load(null, null) initializes an empty key store; load errors are printed and
            // construction continues.
            keyStore.load(null, null);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        sslContext = SSLContexts.custom().loadTrustMaterial(keyStore, null).build();
        TrustManager tm = new SystemTrustManager(this);

        // The second init replaces the context's trust managers with SystemTrustManager alone;
        // null key managers mean no client certificate is offered, and null selects the default
        // SecureRandom.
        sslContext.init(null, new TrustManager[]{tm}, null);
    }

    @Override
    public final Socket createSocket() throws IOException {
        Socket socket = sslContext.getSocketFactory().createSocket();

        // 10000 ms, so a blocking read throws SocketTimeoutException after 10 seconds without
        // data.
        socket.setSoTimeout(10000);
        return socket;
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        Socket socket1 = sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
        socket1.setSoTimeout(10000);
        try {
            // If verification throws an IOException, the TLS socket is closed and the same
            // exception rethrown, so a socket that fails the host check is not returned.
            getHostnameVerifier().verify(host, (SSLSocket) socket1);
        } catch (IOException e) {
            try {
                socket1.close();
            } catch (IOException ignored) {
            }
            throw e;
        }
        return socket1;
    }
}
