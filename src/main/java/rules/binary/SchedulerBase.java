package rules.binary;

/** Base of the shared schedulers. */
public abstract class SchedulerBase {
}
