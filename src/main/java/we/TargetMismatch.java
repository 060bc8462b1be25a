package we;

/** A document a target no longer matches. */
public class TargetMismatch {
}
