package app.policy;

/** Root of the policy types (DefaultPolicy, FlagPolicy, KindPolicy, ModePolicy): they compare by reference only. */
public abstract class FullScreenCallback {
}
