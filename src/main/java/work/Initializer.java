package work;

/** Created once when androidx.camera.extensions.a_2 makes its single instance. */
public final class Initializer {
}
