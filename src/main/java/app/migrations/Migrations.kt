/*
 * The array is empty, so Room receives no migration steps. @JvmField exposes it to Java as a plain
 * static field.
 */
package app.migrations

import androidx.room.migration.Migration

/**
 * Schema migrations of "app_database". The tree holds only the current schema (version 1 in
 * AppDatabase_Impl), so there is no older version to migrate from yet.
 */
object Migrations {
    @JvmField
    val ALL_MIGRATIONS: Array<Migration> = arrayOf()
}
