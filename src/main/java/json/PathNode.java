/*
 * Implemented by nodes that know whether they are the top and can spell their own path.
 */
package json;

/**
 * A position in a JSON document.
 */
public interface PathNode {
    boolean isRoot();

    String path();
}
