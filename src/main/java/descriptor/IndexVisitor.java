/*
 * A callback interface: each call passes the descriptor together with one index.
 */
package descriptor;

/**
 * Is told each index of a descriptor in turn.
 */
public interface IndexVisitor {
    void onIndex(Descriptor descriptor, int index);
}
