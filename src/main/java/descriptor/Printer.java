package descriptor;

/**
 * Writes descriptors as text; an index list is built into a StringBuilder beside it.
 */
public interface Printer {
}
