package streams;

/** Marks a stream whose available() is its exact remaining length. */
public interface Sized {
}
