package events

/** The saved media changed: the photo journal reloads its list. */
class GalleryChangedEvent

/** Asks the photo journal to reload its list on the main thread. */
class GalleryReloadEvent

/** A numbered request to the journal: 1251/1252 reload the list, 5551 opens the device gallery. */
class MessageEvent(val code: Int)
