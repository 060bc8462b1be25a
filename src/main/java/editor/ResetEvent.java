package editor;

/** Posted on the EventBus when the user resets the edits. */
public final class ResetEvent {
}
