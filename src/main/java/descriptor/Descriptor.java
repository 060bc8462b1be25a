package descriptor;

/**
 * A serial descriptor whose element indexes are visited.
 */
public interface Descriptor {
}
