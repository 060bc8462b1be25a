package descriptor;

/**
 * A plain shared object: FlatBufferTable keeps the lazily created instance as its lock, and the app's
 * preferences keep one as their attribute reader.
 */
public class DescriptorResult {
    public static DescriptorResult instance;
}
