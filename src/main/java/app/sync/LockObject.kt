package app.sync

/** A plain monitor that ResourceHolder.syncLock waits on. */
class LockObject
