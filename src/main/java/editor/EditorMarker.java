/*
 * Empty marker interface in the editor package; declares no members.
 */
package editor;

public interface EditorMarker {}
