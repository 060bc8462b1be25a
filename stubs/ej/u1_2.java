// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a transport's security level.
package ej;

public enum u1_2 {
    NONE, INTEGRITY, PRIVACY_AND_INTEGRITY
}
