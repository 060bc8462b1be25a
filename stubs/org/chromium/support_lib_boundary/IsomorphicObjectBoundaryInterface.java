// Stand-in for AndroidX WebKit's support-library boundary (not served): the WebView provider never calls in here.
package org.chromium.support_lib_boundary;

import java.util.concurrent.Callable;

public interface IsomorphicObjectBoundaryInterface {
    Object getOrCreatePeer(Callable<Object> peerCreator);
}
