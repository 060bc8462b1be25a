package streams;

/** Marks a stream that can hand all its bytes on at once. */
public interface Drainable {
}
