package app.model2

/** Posted on the EventBus once the photo journal has been opened. */
class JournalOpenedEvent
