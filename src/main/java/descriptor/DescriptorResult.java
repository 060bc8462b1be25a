/*
 * A Provider whose get always returns the very object it is called on, so one instance can serve
 * wherever a Provider of this type is expected.
 */
package descriptor;

/**
 * A plain shared object: FlatBufferTable keeps the lazily created instance as its lock, and the app's
 * preferences keep one as their attribute reader.
 */
public class DescriptorResult implements javax.inject.Provider<DescriptorResult> {
    /**
     * It is static and unassigned here, so it stays null until some code sets it.
     */
    public static DescriptorResult instance;
    /** The providers it was made from, in the order given, when it is used as a factory. */
    public javax.inject.Provider<?>[] providers;

    public DescriptorResult() {
    }

    public DescriptorResult(javax.inject.Provider<?>... providers) {
        this.providers = providers;
    }

    @Override
    public DescriptorResult get() {
        return this;
    }
}
