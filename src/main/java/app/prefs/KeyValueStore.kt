package app.prefs

/** A store of named values kept in preference files. */
interface KeyValueStore
