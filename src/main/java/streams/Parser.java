package streams;

/** Marks a parser of serialized messages. */
public interface Parser {
}
