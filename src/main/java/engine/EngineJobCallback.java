/*
 * A mutable holder for one Engine reference, null until assigned.
 */
package engine;

/** The job scheduler's callback into the engine that owns it. */
public final class EngineJobCallback {
    public Engine engine;
}
