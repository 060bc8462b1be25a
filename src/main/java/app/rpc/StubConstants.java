/*
 * Holds the shared internal-stub-type constant; class loading first runs a static block that looks
 * up a logger and reads the GRPC_CLIENT_CALL_REJECT_RUNNABLE environment variable.
 */
package app.rpc;

import java.util.logging.Logger;

import binding.ToolbarBinding;
import dispatch.Dispatcher2;

/** Constants shared by stub calls. */
public abstract class StubConstants {

  static {
    Logger.getLogger(StubConstants.class.getName());
    String rejectRunnable = System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE");
    if (!Dispatcher2.isNullOrEmpty(rejectRunnable)) {
      Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
    }
  }

  public static final ToolbarBinding INTERNAL_STUB_TYPE =
      new ToolbarBinding(3, "internal-stub-type", null);
}
