/*
 * Declares no members; OpacityPanelFragment casts its generated component to it when injecting.
 */
package editor;

public interface EditorComponent {
}
