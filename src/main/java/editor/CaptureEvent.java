package editor;

/** Posted on the EventBus when the user presses the capture (shutter) button. */
public final class CaptureEvent {
}
