/*
 * Abstract base for DefaultPolicy that adds nothing to FullScreenCallback.
 */
package app.policy;

public abstract class PolicyBase extends FullScreenCallback {
}
