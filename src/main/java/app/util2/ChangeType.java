/*
 * The three kinds of change a document can undergo within a view.
 */
package app.util2;

/** How a document changed in a view. */
public enum ChangeType {
    ADDED,
    MODIFIED,
    REMOVED
}
