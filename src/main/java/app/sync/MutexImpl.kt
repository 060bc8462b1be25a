package app.sync

/** The Mutex that Dependency is built with. */
class MutexImpl : Mutex
