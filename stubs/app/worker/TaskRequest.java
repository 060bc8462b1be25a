// Stand-in for a library internal merged (shrunk) into the dispatcher app.callbacks.DispatchRunnable (opcodes 19, 20);
// the library is not identified and the app never creates these, so they carry only what that dispatcher touches.
package app.worker;

public class TaskRequest {
    /** The owner whose scheduler runs follow-up work. */
    public static class Owner {
        public Object scheduler;
    }

    public Owner owner;
}
