/*
 * Provides a Context property delegate that builds one preferences DataStore per delegate instance
 * on first read and returns that same store on every later read. The first getValue call takes the
 * application context, asks produceMigrations for the migration list, and passes it to
 * PreferenceDataStoreFactory along with the corruption handler and scope. The result is cached in
 * a volatile field, and a lock guards the field.
 */
package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class DataStoreDelegate(
    private val name: String,
    private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope,
) : ReadOnlyProperty<Context, DataStore<Preferences>> {

    /**
     * Volatile so a thread that skips the lock still sees a fully built instance.
     */
    @Volatile
    private var cachedInstance: DataStore<Preferences>? = null

    private val lock = Any()

    // Double-checked locking so only one data store is created per delegate.
    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> {
        return cachedInstance ?: synchronized(lock) {

            if (cachedInstance == null) {
                // Using the application context keeps the cached store from holding the receiving
                // Context, such as an Activity.
                val appContext = thisRef.applicationContext
                val migrations = produceMigrations(appContext)
                // The file name joins the directory, name and suffix: name "user" gives
                // "datastore/user.preferences_pb" in filesDir.
                cachedInstance =
                    PreferenceDataStoreFactory.create(corruptionHandler = corruptionHandler,
                        migrations = migrations,
                        scope = scope,
                        produceFile = {
                            File(appContext.applicationContext.filesDir, "datastore/" + name + ".preferences_pb")
                        })
            }

            // This cannot be null here, because the field was set just above or by an earlier
            // holder of the lock.
            cachedInstance!!
        }
    }
}
