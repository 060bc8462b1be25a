/*
 * Builds database open helpers that keep their files in the no-backup directory and allow data
 * loss on recovery. It first rejects a configuration with a null or empty name, then keeps only
 * that configuration's name and callback and uses the factory's own context.
 */
package app.dispatch

import android.content.Context
import framework.FrameworkOpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper as OpenHelper
import androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration as OpenHelperConfiguration
import androidx.sqlite.db.SupportSQLiteOpenHelper.Factory as OpenHelperFactory

class DatabaseOpenHelperFactory(val context: Context) : OpenHelperFactory {
    override fun create(configuration: OpenHelperConfiguration): OpenHelper {
        val name = configuration.name
        val callback = configuration.callback
        if (name == null || name.isEmpty()) {
            throw IllegalArgumentException("Must set a non-null database name to a configuration that uses the no backup directory.")
        }
        // The incoming configuration is replaced here, so its context and both flags are dropped.
        // Only the name and callback carry over, and both flags are forced to true.
        val configuration = OpenHelperConfiguration(context, name, callback, true, true)
        return FrameworkOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.useNoBackupDirectory,
            configuration.allowDataLossOnRecovery
        )
    }
}
