/*
 * Abstract base for ModePolicy that adds nothing to FullScreenCallback.
 */
package app.policy;

public abstract class ModeBase extends FullScreenCallback {
}
