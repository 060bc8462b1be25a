package ze;

/** Holds the targets being listened to. */
public interface TargetHolder {
}
