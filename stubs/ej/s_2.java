// Stand-in for gRPC (not served), whose internals app.session2.UrlLoaderTask runs: a connectivity state.
package ej;

public enum s_2 {
    CONNECTING, READY, TRANSIENT_FAILURE, IDLE, SHUTDOWN
}
