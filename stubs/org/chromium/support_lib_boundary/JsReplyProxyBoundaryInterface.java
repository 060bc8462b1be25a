// Stand-in for AndroidX WebKit's support-library boundary (not served): the WebView provider never calls in here.
package org.chromium.support_lib_boundary;

public interface JsReplyProxyBoundaryInterface extends IsomorphicObjectBoundaryInterface {
    void postMessage(String message);
}
