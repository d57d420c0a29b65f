/*
 * SSLSocketFactory wrapper: each createSocket overload forwards to the delegate and passes the new
 * socket through patch, which limits any SSLSocket's enabled protocols to TLS 1.2. The cipher
 * suite queries go straight to the delegate unchanged.
 */
package unnamed;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/** Wraps a socket factory so every socket it makes has TLS 1.2 enabled (Android before 5.1). */
public class Tls12SocketFactory extends SSLSocketFactory {
    /**
     * Creates every socket; this class only adjusts what the delegate returns.
     */
    public final SSLSocketFactory delegate;

    public Tls12SocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers a socket over the existing connection s; autoClose is passed on to the delegate
        // as given.
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    Socket patch(Socket s) {
        // Sockets that are not SSLSocket come back untouched. The new array replaces the enabled
        // list rather than adding to it, so TLSv1.2 ends up as the only enabled protocol.
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(new String[]{"TLSv1.2"});
        }
        return s;
    }
}
