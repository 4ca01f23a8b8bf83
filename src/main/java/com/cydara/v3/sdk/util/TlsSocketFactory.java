/*
 * Wraps another SSLSocketFactory and limits every socket it creates to TLS 1.1 and 1.2 before
 * handing it back. Each createSocket overload passes its arguments unchanged to the delegate, then
 * sends the result through enableTlsProtocols. Cipher-suite queries go straight to the delegate.
 * HttpUtil installs this wrapper around its TLS context's factory for each OkHttp client.
 */
package com.cydara.v3.sdk.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

final class TlsSocketFactory extends SSLSocketFactory {
    final SSLSocketFactory delegate;
    /**
     * setEnabledProtocols throws IllegalArgumentException if the socket does not support either
     * name, and then the createSocket call fails.
     */
    private final String[] TLS_PROTOCOLS = new String[]{"TLSv1.1", "TLSv1.2"};

    public TlsSocketFactory(final SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    private Socket enableTlsProtocols(final Socket socket) {
        // Sockets that are not SSLSocket instances are returned unchanged.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(final String host, final int port) throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(final String host, final int port,
                               final InetAddress localAddress, final int localPort)
            throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(final InetAddress host,
                               final int port) throws IOException {
        return enableTlsProtocols(delegate.createSocket(host, port));
    }

    @Override
    public final Socket createSocket(final InetAddress address, final int port,
                               final InetAddress localAddress, final int localPort)
            throws IOException {
        return enableTlsProtocols(
                delegate.createSocket(address, port, localAddress, localPort));
    }

    @Override
    public final Socket createSocket(final Socket s, final String host,
                               final int port, final boolean autoClose)
            throws IOException {
        // This layered form wraps an already connected socket, such as one opened through a proxy,
        // and the wrapped socket gets the same protocol limit.
        return enableTlsProtocols(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

}
