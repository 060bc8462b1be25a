// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: the TLS upgrade.
package hj;

public class s_2 {
    public static javax.net.ssl.SSLSocket a(javax.net.ssl.SSLSocketFactory factory, javax.net.ssl.HostnameVerifier verifier, java.net.Socket socket, String host, int port, Object spec) throws java.io.IOException {
        return (javax.net.ssl.SSLSocket) factory.createSocket(socket, host, port, true);
    }
}
