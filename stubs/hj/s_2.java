// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: the TLS upgrade.
package hj;

public class s_2 {
    public static javax.net.ssl.SSLSocket a(javax.net.ssl.SSLSocketFactory factory, javax.net.ssl.HostnameVerifier verifier, java.net.Socket socket, String host, int port, Object spec) throws java.io.IOException {
        // Unlike grpc-okhttp, spec is ignored and ALPN is not negotiated.
        javax.net.ssl.SSLSocket ssl = (javax.net.ssl.SSLSocket) factory.createSocket(socket, host, port, true);
        ssl.startHandshake();
        if (verifier != null && !verifier.verify(host, ssl.getSession())) {
            throw new javax.net.ssl.SSLPeerUnverifiedException("Cannot verify hostname: " + host);
        }
        return ssl;
    }
}
