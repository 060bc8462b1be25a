/*
 * Holds one untyped value that callers read back and cast, and the constructor used decides what
 * that value is. The Int constructor maps codes to a timeout policy, a date formatter or a storage
 * instance, while the other constructors store their argument as given. The suspend methods pass
 * this holder to coroutine objects and invoke them at once, so value must be what those objects
 * expect.
 */
package app.holder

import android.util.Log
import android.net.Uri
import persistence.UserLocationDao as DataAccessObject
import app.sync.LockObject
import app.timeout.TimeoutPolicy
import com.google.firebase.storage.a_2
import app.coroutines.FirebaseApp
import app.media.db.InsertLocationCoroutine
import app.media.db.LoadRecentLocationsCoroutine
import java.io.UnsupportedEncodingException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

class ResourceHolder {
    var value: Any? = null

    constructor(value:Any?){
        this.value = value
    }

    fun syncLock() {
        // Takes and releases the held LockObject's monitor with an empty body; the cast fails with
        // an exception if value is null or some other type.
        synchronized(value as LockObject) {}
    }


    /** The user_location queries of TimeSpaceEditDialogFragment; the value must be the DAO. */
    suspend fun getRecentLocations() = LoadRecentLocationsCoroutine(this)()

    suspend fun insertLocation(name: String) = InsertLocationCoroutine(this, name)()

    constructor(value: DataAccessObject) {
        this.value = value
    }

    constructor(value: Int) {
        if(value == 7) {
            val unit = TimeUnit.MINUTES
            this.value = TimeoutPolicy(unit)
        }
        if(value == 5){
            this.value = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        }
        // 1 leaves the value unset; every other code builds the storage instance
        if(value != 1 && value != 5 && value != 7){
            val firebaseApp = FirebaseApp.getInstance()
            val options = firebaseApp.options
            val bucket = options.storageBucket
            this.value = if (bucket == null) {
                a_2.a(firebaseApp, null)
            } else {
                try {
                    a_2.a(
                        firebaseApp,
                        Uri.parse("gs://${options.storageBucket}")
                    )
                } catch (e: UnsupportedEncodingException) {
                    Log.e("FirebaseStorage", "Unable to parse bucket:${bucket}", e)
                    throw IllegalArgumentException("The storage Uri could not be parsed.")
                }
            }
        }
    }
}
