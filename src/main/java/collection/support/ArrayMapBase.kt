/*
 * Abstract base whose three untyped slots, state, payload and subject, are filled differently by
 * each constructor, and whose methods cast those slots to the types their matching constructor
 * stores. With a TextInputLayout it validates text and sets error messages. With a Database it
 * hands out one shared compiled statement under an AtomicBoolean flag, which acquire sets and
 * release clears. With a callback and handle it delivers camera shutter and result events, and
 * with a Context it caches menu item wrappers. toArray and the companion helpers are built on the
 * abstract size, entry and map members.
 */
package collection.support

import android.content.Context
import android.media.MediaActionSound
import android.view.MenuItem
import cache.Cache
import cache.MenuItemCache
import callback.CameraCallback
import camera.CameraHandle
import app.camera.CameraStateTask
import com.google.android.material.textfield.TextInputLayout
import com.otaliastudios.cameraview.CameraView
import config.CacheDefaults
import engine.CameraSessionController
import events.Listener
import holder.CameraViewHolder
import menu.SupportMenuItem
import sql.SqlStatement
import storage.Database
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Shared base whose three slots hold different state depending on the constructor used.
 */
abstract class ArrayMapBase {

    /**
     * Holds the validation error message, the statement-in-use AtomicBoolean, the camera callback,
     * the lazily created MenuItemCache or a FloatArray, depending on the constructor.
     */
    @JvmField
    var state: Any? = null

    /**
     * Holds the "required" message read by validate, the lazy shared statement, the exception
     * passed to onResult or an IntArray.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Holds the TextInputLayout, Database, Context, CameraHandle or CacheDefaults instance.
     */
    @JvmField
    var subject: Any? = null

    constructor(kind: Int, ignored: Int) {
        // Only kind 5 fills a slot; any other kind leaves all three null, and ignored is never
        // read.
        if (kind == 5) {
            subject = CacheDefaults.create()
        }
    }

    fun toArray(offset: Int, array: Array<Any?>): Array<Any?> {
        var result = array
        val size = getSize()
        // A destination that is too short is replaced by a new array of the same component type,
        // so the caller's array is filled only when it fits.
        if (result.size < size) {
            @Suppress("UNCHECKED_CAST")
            result = java.lang.reflect.Array.newInstance(result.javaClass.componentType, size) as Array<Any?>
        }
        for (index in 0 until size) {
            result[index] = getEntry(index, offset)
        }
        // For example, with size 3 and a length-5 array, indexes 0 to 2 get entries, index 3 is
        // set to null, and index 4 is left as it was.
        if (result.size > size) {
            result[size] = null
        }
        return result
    }

    fun validate(text: CharSequence?): Boolean {
        // An empty value is rejected with the "required" message when one is set
        if ((payload as String?) != null && (text == null || text.length == 0)) {
            (subject as TextInputLayout).error = payload as String?
            return false
        }
        // An empty error string is what clears the layout's error once the subclass accepts the
        // text.
        if (isValid(text)) {
            (subject as TextInputLayout).error = ""
            return true
        }
        (subject as TextInputLayout).error = state as String?
        return false
    }

    fun acquire(): SqlStatement {
        (subject as Database).checkThread()
        val statement: SqlStatement
        // The shared statement is handed out once at a time; otherwise a fresh one is compiled
        if ((state as AtomicBoolean).compareAndSet(false, true)) {
            statement = (payload as Lazy<*>).value as SqlStatement
        } else {
            val sql = createQuery()
            val database = subject as Database
            database.checkThread()
            database.checkTransaction()
            statement = database.getOpenHelper().getWritableDatabase().compileStatement(sql)
        }
        return statement
    }

    fun dispatchOnShutter(didPlaySound: Boolean) {
        val callback = state as CameraCallback?
        if (callback != null) {
            val holder = (callback as CameraSessionController).callback as CameraViewHolder
            // The view's own sound plays only when the caller reports none was played and the
            // view's b flag is true; the MediaActionSound is created once and then reused.
            if (!didPlaySound) {
                val cameraView = holder.cameraView as CameraView
                if (cameraView.b) {
                    if (cameraView.s == null) {
                        cameraView.s = MediaActionSound()
                    }
                    cameraView.s.play(0)
                }
            }
            (holder.cameraView as CameraView).l.post(CameraStateTask(holder, 4))
        }
    }

    open fun dispatchResult() {
        val listener = state
        // Delivery happens once: state and subject are cleared afterwards, so later calls do
        // nothing.
        if ((listener as CameraCallback?) != null) {
            (listener as CameraCallback).onResult(subject as CameraHandle?, payload as Exception?)
            state = null
            subject = null
        }
    }

    fun wrapMenuItem(item: MenuItem?): MenuItem? {
        if (item is SupportMenuItem) {
            if ((state as MenuItemCache?) == null) {
                state = MenuItemCache()
            }
            // A SupportMenuItem seen before gets the same wrapper back; other items are returned
            // unwrapped and are never cached.
            var wrapped = (state as MenuItemCache).getOrDefault(item, null) as MenuItem?
            if (wrapped == null) {
                wrapped = MenuItemWrapper(subject as Context, item)
                (state as MenuItemCache).put(item, wrapped)
            }
            return wrapped
        }
        return item
    }

    fun release(statement: SqlStatement) {
        // Compared by identity, so only the shared statement clears the in-use flag; any other
        // statement leaves the flag unchanged.
        if (statement === (payload as Lazy<*>).value as SqlStatement) {
            (state as AtomicBoolean).set(false)
        }
    }

    constructor(layout: TextInputLayout) {
        state = ""
        subject = layout
    }

    constructor(context: Context) {
        subject = context
    }

    constructor(database: Database) {
        subject = database
        state = AtomicBoolean(false)
        // The shared statement is compiled on first access, after the same thread and transaction
        // checks that acquire runs.
        payload = lazy {
            val sql = createQuery()
            database.checkThread()
            database.checkTransaction()
            database.getOpenHelper().getWritableDatabase().compileStatement(sql)
        }
    }

    constructor(capacity: Int) {
        // For example, capacity 3 yields six floats and three ints.
        state = FloatArray(capacity * 2)
        payload = IntArray(capacity)
    }

    constructor(result: CameraHandle?, callback: CameraCallback?) {
        subject = result
        state = callback
    }

    abstract fun start()

    abstract fun clear()

    abstract fun stop()

    abstract fun getEntry(index: Int, offset: Int): Any?

    abstract fun getMap(): Cache

    abstract fun getSize(): Int

    abstract fun indexOfKey(key: Any?): Int

    abstract fun indexOfValue(value: Any?): Int

    abstract fun put(key: Any?, value: Any?)

    abstract fun removeAt(index: Int)

    abstract fun setValueAt(index: Int, value: Any?): Any?

    abstract fun createQuery(): String

    abstract fun pause()

    abstract fun isValid(text: CharSequence?): Boolean

    abstract fun register(listener: Listener?)

    abstract fun resume()

    abstract fun reset()

    abstract fun dispose()

    companion object {

        @JvmStatic
        fun setEquals(set: Set<*>, other: Any?): Boolean {
            // The same instance is equal at once; otherwise equal sizes plus containsAll decide,
            // so {1, 2} equals {2, 1}.
            if (set === other) {
                return true
            }
            if (other is Set<*>) {
                try {
                    if (set.size == other.size && set.containsAll(other)) {
                        return true
                    }
                    return false
                } catch (e: NullPointerException) {
                    return false
                } catch (e: ClassCastException) {
                    return false
                }
            }
            return false
        }

        @JvmStatic
        fun retainAll(collection: Collection<*>, map: MutableMap<*, *>): Boolean {
            val size = map.size
            val iterator = map.keys.iterator()
            while (iterator.hasNext()) {
                if (!collection.contains(iterator.next())) {
                    // Keys are removed through the iterator while it walks the map; with keys a,
                    // b, c and collection [a], b and c go and true is returned, and an empty
                    // collection clears the map.
                    iterator.remove()
                }
            }
            return size != map.size
        }
    }
}
