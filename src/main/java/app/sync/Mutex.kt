package app.sync

/** A lock that a Dependency holds. */
interface Mutex
