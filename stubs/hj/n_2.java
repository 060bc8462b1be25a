// Stand-in for grpc-okhttp (io.grpc:grpc-okhttp is not served by the registry), whose internals app.session2.UrlLoaderTask runs: an OkHttp client transport.
package hj;

public class n_2 {
    public Proxy Q;
    public java.net.InetSocketAddress a;
    public javax.net.SocketFactory A;
    public javax.net.ssl.SSLSocketFactory B;
    public javax.net.ssl.HostnameVerifier C;
    public String b;
    public io.grpc.Attributes u_3 = io.grpc.Attributes.EMPTY;
    public Object g;
    public Object t;
    public final Object k = new Object();
    public Object F;

    /**
     * The transport argument is unused, so the proxy socket is a plain Socket, not one made by the
     * transport's factory A as in grpc-okhttp.
     */
    public static java.net.Socket h(n_2 transport, java.net.InetSocketAddress target, java.net.InetSocketAddress proxy, String user, String password) throws java.io.IOException {
        // Opens an HTTP CONNECT tunnel through the proxy to target.
        java.net.Socket sock = new java.net.Socket(proxy.getAddress(), proxy.getPort());
        String hostPort = target.getHostString() + ":" + target.getPort();
        StringBuilder req = new StringBuilder("CONNECT " + hostPort + " HTTP/1.1\r\nHost: " + hostPort + "\r\n");
        if (user != null && password != null) {
            req.append("Proxy-Authorization: Basic ").append(java.util.Base64.getEncoder().encodeToString((user + ":" + password).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1))).append("\r\n");
        }
        sock.getOutputStream().write(req.append("\r\n").toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        okio.BufferedSource in = okio.Okio.buffer(okio.Okio.source(sock));
        String status = in.readUtf8LineStrict();
        while (!in.readUtf8LineStrict().isEmpty()) {
        }
        String[] parts = status.split(" ");
        // Only a 200 status passes here; grpc-okhttp accepts any 2xx and reports a refusal as an
        // UNAVAILABLE status, not an IOException.
        if (parts.length < 2 || !parts[1].equals("200")) {
            sock.close();
            throw new java.io.IOException("Proxy refused CONNECT to " + hostPort + ": " + status);
        }
        return sock;
    }

    public int l() {
        return a.getPort();
    }

    /** The failure that ended the transport, kept by t() and q(). */
    public Object failure;

    public void t(int streamId, jj.a_2 code, io.grpc.Status status) {
        failure = status;
    }

    public void q(Exception failure) {
        this.failure = failure;
    }

    /** A proxied address: b the proxy, c the target, d and f the credentials. */
    public static class Proxy {
        public java.net.SocketAddress b;
        public java.net.InetSocketAddress c;
        public String d;
        public String f;
    }
}
