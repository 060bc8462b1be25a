/*
 * Callback taking a lifecycle event, a flag and a method-call logger.
 */
package app.util2;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.MethodCallsLogger;

public interface h_2 {
    void a(Lifecycle.Event event, boolean flag, MethodCallsLogger calls);
}
