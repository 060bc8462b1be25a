/*
 * Single operation: clear drops whatever the implementer holds.
 */
package app.support;

/** Something that can drop what it holds. */
public interface ClearableHolder {
    void clear();
}
