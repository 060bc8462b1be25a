/*
 * Wraps the EditorFragment that ImageLoadCallback hands to a BitmapTask as its target.
 */
package editor;

public final class BitmapTargetHolder {
    public final EditorFragment owner;

    public BitmapTargetHolder(EditorFragment owner) {
        this.owner = owner;
    }

}
