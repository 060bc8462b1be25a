package app.rpc;

/**
 * Ways in which a stub call can be made.
 */
public enum CallType {
  /**
   * Declaration order sets each constant's ordinal, so keep the order if ordinals are stored or
   * compared.
   */
  BLOCKING,
  FUTURE,
  ASYNC;
}
