package io;

/**
 * Base of sticker.OwnerBridge, missing from the sources; that file calls none of its members, so it has none.
 */
public abstract class BridgeBase {
}
