// Stand-in for a library internal merged (shrunk) into the dispatcher app.callbacks.DispatchRunnable (opcodes 19, 20);
// the library is not identified and the app never creates these, so they carry only what that dispatcher touches.
package app.worker;

public class OwnerRunnable implements Runnable {
    public final TaskRequest.Owner owner;
    public final int kind;

    public OwnerRunnable(TaskRequest.Owner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
