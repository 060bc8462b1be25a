package app.misc

/** The data store's state as an update message last saw it. */
open class StoreState
