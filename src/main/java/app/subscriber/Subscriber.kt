package app.subscriber

/** A subscriber registered for a Dependency. */
interface Subscriber
