/*
 * Declares no members; implementers gain a type and nothing else.
 */
package editor;

public interface Marker22 {
}
