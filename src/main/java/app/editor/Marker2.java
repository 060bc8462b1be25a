/*
 * Declares no methods; it serves only as a type to implement or cast to.
 */
package app.editor;

public interface Marker2 {
}
