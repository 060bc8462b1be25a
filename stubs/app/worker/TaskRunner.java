// Stand-in for a library internal merged (shrunk) into the dispatcher app.callbacks.DispatchRunnable (opcodes 19, 20);
// the library is not identified and the app never creates these, so they carry only what that dispatcher touches.
package app.worker;

public class TaskRunner {
    /** A pending handle whose state the dispatcher checks before releasing it. */
    public static class Handle {
        public Object state;

        public void release() {
        }
    }

    public Handle pendingHandle;
    public Object currentTask;

    public void post(Runnable runnable) {
        runnable.run();
    }
}
