/*
 * Holds the two later parts of a prefetch answer as mutable Part slots that another thread fills
 * and marks ready, while TimedLoad polls them.
 */
package app.ad;

/**
 * The parts of a prefetch answer: the initial part is always there, the primary and secondary
 * parts once they are ready (never here: no ad network runs).
 */
public class MessageProvider {
    public final Part primary = new Part();
    public final Part secondary = new Part();

    public static class Part {
        /**
         * Volatile so a poller on another thread sees both fields without locking. Set json before
         * ready, so that a reader that sees ready also sees the filled object.
         */
        public volatile boolean ready;
        public volatile JsonObjectWrapper json = new JsonObjectWrapper();
    }

    public JsonMessage initialMessage() {
        return new JsonMessage(new JsonObjectWrapper());
    }

    public JsonMessage primaryMessage() {
        return new JsonMessage(primary.json);
    }

    public JsonMessage secondaryMessage() {
        return new JsonMessage(secondary.json);
    }
}
