/*
 * Holds one immutable tag string set at construction and has no other behaviour.
 */
package df;

/**
 * The attribution SDK's logger, named after the class that logs.
 */
public final class e_2 {
    public final String tag;

    public e_2(String tag) {
        this.tag = tag;
    }
}
