/*
 * The event is immutable: all three flags are set once in the constructor, so one subscriber
 * cannot change what another one sees.
 */
package editor;

/** Posted by the mirror panel: the X and Y flip states, and whether the panel closes (apply). */
public final class SaveEvent {
    public final boolean flipX;
    public final boolean flipY;
    public final boolean popBack;

    public SaveEvent(boolean flipX, boolean flipY, boolean popBack) {
        this.flipX = flipX;
        this.flipY = flipY;
        this.popBack = popBack;
    }
}
