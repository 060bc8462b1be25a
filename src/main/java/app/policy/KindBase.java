/*
 * Abstract base for KindPolicy that adds nothing to FullScreenCallback.
 */
package app.policy;

public abstract class KindBase extends FullScreenCallback {
}
