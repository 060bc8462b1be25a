package app.collections;

/** Base of the dispatcher singletons in app.dispatch2. */
public class DelayedViewRunnable {
}
