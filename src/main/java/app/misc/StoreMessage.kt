package app.misc

/** A message to the data store's actor (UpdateMessage is one). */
abstract class StoreMessage
