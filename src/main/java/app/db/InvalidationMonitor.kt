/*
 * Base class for tracking changes to database tables. It owns the pending-refresh flag, the
 * observers in the order they registered, and the statement that clears invalidation flags once
 * they have been read. Subclasses supply isReady. The Database holds a read-write close lock next
 * to its open helper and query method.
 */
package app.db

import android.database.Cursor
import android.os.CancellationSignal
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Watches room_table_modification_log for invalidated tables and tells its observers (the refresh
 * runs as TaskRunnable kind 12).
 */
abstract class InvalidationMonitor(@JvmField val database: Database) {
    /**
     * Atomic, so threads can test and set it without a lock.
     */
    @JvmField
    val pendingRefresh = AtomicBoolean(false)

    /**
     * A plain LinkedHashMap, which keeps registration order but is not thread-safe on its own.
     */
    @JvmField
    val observers: MutableMap<Any, Observer> = LinkedHashMap()

    /** Clears the invalidated flags once they have been read; null until the tracker is set up. */
    @JvmField
    var cleanupStatement: SupportSQLiteStatement? = null

    /** True once the database is open and the tracking table exists. */
    abstract fun isReady(): Boolean

    interface Observer {
        /**
         * Receives the ids of the tables that changed.
         */
        fun notifyInvalidated(tables: Set<Int>)
    }

    /** The tracked database: its close lock, its open helper and queries. */
    abstract class Database {
        @JvmField
        val closeLock = ReentrantReadWriteLock()

        abstract fun openHelper(): OpenHelper

        abstract fun query(query: SupportSQLiteQuery, signal: CancellationSignal?): Cursor
    }

    interface OpenHelper {
        fun writableDatabase(): SupportSQLiteDatabase
    }
}
