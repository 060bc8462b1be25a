/*
 * Declares no members, so implementing it adds only a type.
 */
package editor;

public interface Callback2 {
}
