// Stand-in for a library internal merged (shrunk) into the dispatcher app.callbacks.DispatchRunnable (opcodes 19, 20);
// the library is not identified and the app never creates these, so they carry only what that dispatcher touches.
package app.state;

public class ViewState {
    public boolean done;
    public boolean cancelled;
}
