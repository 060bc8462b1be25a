package we;

/** The key of a document. */
public class ResourceKey {
}
