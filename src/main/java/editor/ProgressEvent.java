/*
 * Event carrying a float progress and whether the user caused the change.
 */
package editor;

public final class ProgressEvent {

    public final float progress;
    public final boolean fromUser;

    public ProgressEvent(float progress, boolean fromUser) {
        this.progress = progress;
        this.fromUser = fromUser;
    }
}
