/*
 * Empty marker type that a fragment's generated component is cast to.
 */
package editor;

public interface FragmentComponentMarker {
}
