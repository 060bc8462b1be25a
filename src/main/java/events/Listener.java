package events;

/**
 * Listens to a list of items held by an AppHelper of kind 14 (registered with addListener).
 */
public interface Listener {
}
