/*
 * Holds a public count of active views that callers adjust directly.
 */
package app.ad;

/** Owns ad views; released once activeViewCount drops to zero. */
public class AdViewController {
    public int activeViewCount;

    public void release() {
    }
}
