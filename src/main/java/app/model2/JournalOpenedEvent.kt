package app.model2

/** Posted when the photo journal (gallery page) is opened or must refresh its list. */
class JournalOpenedEvent
