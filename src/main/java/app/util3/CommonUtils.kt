/*
 * Gathers shared helpers: abstract hooks whose signatures deal with record classes, future waiters
 * and listeners, transports and URI registration, plus a companion of static functions. The static
 * side resolves sign-in providers and credentials, validates arguments, state and indexes, and
 * clamps numbers. It also converts between Bundles, Parcels and JSON, awaits Play services tasks
 * from coroutines, and reaches hidden platform methods by reflection for theme rebasing and the
 * WebView provider factory. Index checks build their messages through badPositionIndex and
 * Checks.format, and requireProvider builds on findProvider.
 */
package app.util3

import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.Log
import android.view.InputEvent
import android.webkit.WebView
import buffers.CapacityPolicy
import collect.FixedArrayList
import collect.FixedList
import collect.FixedSortedSet
import collect.ListValuesBuilder
import collect.NaturalOrder
import collect.OrderedIterable
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.gson.JsonElement
import com.google.gson.internal.bind.TypeAdapters
import com.google.gson.stream.JsonWriter
import continuations.FlowContinuation
import credentials.Credential
import credentials.FacebookCredential
import credentials.GoogleCredential
import endpoint.EndpointOptions
import executors.ImmediateExecutor
import flow.FlowSettings
import futures.ListenerNode
import futures.ResolvableFutureBase
import futures.WaitNode
import app.util.Checks
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.net.URI
import java.util.Arrays
import java.util.SortedSet
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine
import listeners.ContinuationCompleteListener
import media.BundleCreator
import media.BundleSource
import media.MalformedDataException
import providers.ProviderConfig
import providers.ProviderResponse
import themes.ThemeRebaseApi29
import themes.ThemeRebaseLegacy
import transport.Transport
import webviewcompat.WebViewLoaderApi28

abstract class CommonUtils {

    /**
     * Hands this instance to a new builder after checking that the expected count of 2 values per
     * key is not negative.
     */
    open fun listValues(): ListValuesBuilder {
        Checks.checkNonNegative(2, "expectedValuesPerKey")
        return ListValuesBuilder(this)
    }

    abstract fun getAccessor(recordClass: Class<*>, field: Field): Method

    abstract fun getCanonicalConstructor(recordClass: Class<*>): Constructor<*>

    abstract suspend fun awaitValue(): Any?

    abstract fun getComponentNames(recordClass: Class<*>): Array<String>

    abstract fun isRecord(type: Class<*>): Boolean

    abstract fun openTransport(uri: URI, options: EndpointOptions): Transport

    abstract fun setNext(waiter: WaitNode?, next: WaitNode?)

    abstract fun setThread(waiter: WaitNode?, thread: Thread?)

    abstract suspend fun registerSource(uri: Uri, inputEvent: InputEvent?): Any?

    abstract suspend fun registerTrigger(uri: Uri): Any?

    abstract fun casListeners(future: ResolvableFutureBase, expect: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun casValue(future: ResolvableFutureBase, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: ResolvableFutureBase, expect: WaitNode?, update: WaitNode?): Boolean

    abstract fun createMap(): Map<*, *>

    companion object {

        @JvmStatic
        fun fetchProvidersForEmail(auth: FirebaseAuth, settings: FlowSettings, email: String?): Task<*> {
            // TextUtils.isEmpty treats null and empty alike; both give an already failed task
            // rather than a thrown exception, so callers see the error through the task's
            // listeners.
            if (TextUtils.isEmpty(email)) {
                return Tasks.forException<Any>(NullPointerException("Email cannot be empty"))
            }
            Preconditions.checkNotEmpty(email)
            // The email is non-null past the check above; the fetched sign-in methods feed
            // FlowContinuation, and the task it yields is returned.
            return (auth.fetchSignInMethodsForEmail(email!!) as Task<Any?>).continueWithTask(FlowContinuation(settings, 12))
        }

        @JvmStatic
        fun fromBundleList(creator: BundleCreator, bundles: ArrayList<*>): FixedArrayList {
            // Starts with room for 4 items and grows only when the next item would not fit.
            Checks.checkNonNegative(4, "initialCapacity")
            var elements = arrayOfNulls<Any>(4)
            var index = 0
            var size = 0
            while (index < bundles.size) {
                // Every element must be a Bundle, otherwise the cast throws ClassCastException.
                val bundle = bundles[index] as Bundle
                val item: BundleSource = creator.fromBundle(bundle)
                val needed = size + 1
                if (elements.size < needed) {
                    // With 5 bundles, the fifth needs 5 slots, so the array is copied to whatever
                    // size CapacityPolicy.expandedCapacity picks for 4 and 5.
                    elements = Arrays.copyOf(elements, CapacityPolicy.expandedCapacity(elements.size, needed))
                } else if (false) {
                    elements = elements.clone()
                }
                elements[size] = item
                index++
                size++
            }
            // The filled count is passed with the array, since the array may have spare slots past
            // it.
            return FixedList.fromArray(size, elements)
        }

        @JvmStatic
        fun getAuthCredential(response: ProviderResponse): Credential? {
            // A credential already on the response wins; otherwise one is built from the provider
            // type and token, Google giving GoogleCredential with a null second argument, Facebook
            // giving FacebookCredential and any other provider giving null.
            val credential = response.credential
            if (credential != null) {
                return credential
            }
            val providerType: String = response.providerType
            val isGoogle = providerType == "google.com"
            val token = response.token
            if (!isGoogle) {
                if (providerType != "facebook.com") {
                    return null
                }
                return FacebookCredential(token)
            }
            return GoogleCredential(token, null)
        }

        @JvmStatic
        fun findProvider(providerId: String, providers: List<ProviderConfig>): ProviderConfig? {
            // Linear scan returning the first config whose id matches, or null when none does,
            // including for an empty list.
            for (provider in providers) {
                if (provider.providerId == providerId) {
                    return provider
                }
            }
            return null
        }

        @JvmStatic
        fun requireProvider(providerId: String, providers: List<ProviderConfig>): ProviderConfig {
            // Turns the null from findProvider into an IllegalStateException naming the missing
            // id.
            return findProvider(providerId, providers)
                ?: throw IllegalStateException("Provider $providerId not found.")
        }

        @JvmStatic
        fun hasSameComparator(comparator: Comparator<*>, elements: Iterable<*>): Boolean {
            var elementsComparator: Comparator<*>?
            if (elements is SortedSet<*>) {
                elementsComparator = elements.comparator()
                // A sorted set with no comparator orders naturally, so it is compared as
                // NaturalOrder.instance.
                if (elementsComparator == null) {
                    elementsComparator = NaturalOrder.instance
                }
            } else {
                // Iterables that are neither sorted sets nor OrderedIterable have no known order
                // and never match.
                if (elements !is OrderedIterable) {
                    return false
                }
                elementsComparator = (elements as FixedSortedSet).orderComparator
            }
            // Compared with equals, so two distinct comparator objects match only if their class
            // defines equals that way.
            return comparator == elementsComparator
        }

        /** Maps a single-bit type flag to the position of that bit. */
        @JvmStatic
        fun indexOfType(type: Int): Int {
            // Only the nine powers of two from 1 to 256 are accepted: 32 gives 5, while 0, 3 or
            // 512 throw.
            return when (type) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$type")
            }
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchMethodException::class, InvocationTargetException::class)
        fun invokeMethod(target: Any, name: String, parameterTypes: Array<Class<*>>, vararg args: Any?): Any? {
            // getMethod finds public methods only, inherited ones included, and throws
            // NoSuchMethodException when none matches the name and parameter types; args go to
            // invoke in the given order.
            val method: Method? = target.javaClass.getMethod(name, *parameterTypes)
            return if (method == null) null else method.invoke(target, *args)
        }

        @JvmStatic
        fun getProviderHomeUrl(providerId: String): String? {
            // Known provider ids map to fixed home pages; any other id returns null.
            return when (providerId) {
                "google.com" -> "https://accounts.google.com"
                "facebook.com" -> "https://www.facebook.com"
                "twitter.com" -> "https://twitter.com"
                "github.com" -> "https://github.com"
                "phone" -> "https://phone.firebase"
                else -> null
            }
        }

        @JvmStatic
        @Throws(IllegalAccessException::class, NoSuchFieldException::class)
        fun getConfigurationField(configuration: Configuration, className: String, fieldName: String): Any? {
            var clazz: Class<*>? = null
            // Any failure to load the class, errors included, is swallowed and reported as a null
            // result.
            try {
                clazz = Class.forName(className)
            } catch (ignored: Throwable) {
            }
            if (clazz == null) {
                return null
            }
            // getField sees public fields only and throws NoSuchFieldException if the name is
            // absent; for a static field Field.get ignores the configuration argument.
            val field: Field? = clazz.getField(fieldName)
            if (field == null) {
                return null
            }
            return field.get(configuration)
        }

        @JvmStatic
        fun rebaseTheme(theme: Resources.Theme) {
            // API 29 and later have a public rebase, reached through the helper; older releases
            // reach the hidden method by reflection.
            if (Build.VERSION.SDK_INT >= 29) {
                ThemeRebaseApi29.rebase(theme)
            } else {
                // The lock keeps the one-time lookup and each invocation on one thread at a time,
                // since both read or write the shared cached method.
                synchronized(ThemeRebaseLegacy.lock) {
                    if (!ThemeRebaseLegacy.rebaseMethodFetched) {
                        try {
                            val method = Resources.Theme::class.java.getDeclaredMethod("rebase")
                            ThemeRebaseLegacy.rebaseMethod = method
                            method.isAccessible = true
                        } catch (e: NoSuchMethodException) {
                            Log.i("ResourcesCompat", "Failed to retrieve rebase() method", e)
                        }
                        // Set even when the lookup fails, so a missing method is searched for only
                        // once.
                        ThemeRebaseLegacy.rebaseMethodFetched = true
                    }
                    val rebase = ThemeRebaseLegacy.rebaseMethod
                    if (rebase != null) {
                        var failure: ReflectiveOperationException? = null
                        try {
                            rebase.invoke(theme)
                        } catch (e: IllegalAccessException) {
                            failure = e
                        } catch (e: InvocationTargetException) {
                            failure = e
                        }
                        if (failure != null) {
                            Log.i("ResourcesCompat", "Failed to invoke rebase() method via reflection", failure)
                            // Clearing the cache after a failed call makes later calls skip
                            // reflection, while the fetched flag stops a new lookup.
                            ThemeRebaseLegacy.rebaseMethod = null
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun canonicalProviderId(providerId: String): String {
            // Each listed id maps to itself and unknown ids pass through, so the result always
            // equals the argument.
            return when (providerId) {
                "twitter.com" -> "twitter.com"
                "google.com" -> "google.com"
                "facebook.com" -> "facebook.com"
                "phone" -> "phone"
                "password" -> "password"
                "github.com" -> "github.com"
                "emailLink" -> "emailLink"
                else -> providerId
            }
        }

        @JvmStatic
        fun toBundleList(items: Collection<BundleSource>): ArrayList<Bundle> {
            // Pre-sized to the item count; bundles keep the collection's iteration order.
            val list = ArrayList<Bundle>(items.size)
            for (item in items) {
                list.add(item.toBundle())
            }
            return list
        }

        @JvmStatic
        fun exclusiveRange(start: Int, end: Int): IntRange {
            // end - 1 would overflow at Int.MIN_VALUE, so that case returns the empty range
            // directly; otherwise (2, 5) gives 2..4, and start >= end gives an empty range.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            return IntRange(start, end - 1)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeJson(element: JsonElement, writer: JsonWriter) {
            // Delegates to Gson's built-in JsonElement adapter, which can throw IOException from
            // the writer.
            TypeAdapters.JSON_ELEMENT.write(writer, element)
        }

        @JvmStatic
        fun writeParcelable(parcel: Parcel, parcelable: Parcelable?) {
            // A 1 or 0 marker precedes the data, so the reading side must read the int first and
            // parse a Parcelable only after a 1; writeToParcel gets flags of 0.
            if (parcelable != null) {
                parcel.writeInt(1)
                parcelable.writeToParcel(parcel, 0)
            } else {
                parcel.writeInt(0)
            }
        }

        @JvmStatic
        suspend fun awaitTask(task: Task<*>): Any? {
            val result: Any?
            if (task.isComplete) {
                // A finished task is handled without suspending: a stored exception is rethrown
                // before cancellation is checked, and only a successful task yields its result.
                val exception = task.exception
                if (exception != null) {
                    throw exception
                }
                if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                }
                result = task.result
            } else {
                // An unfinished task suspends the coroutine until ContinuationCompleteListener,
                // attached with ImmediateExecutor, resumes it with the task's outcome.
                result = suspendCancellableCoroutine<Any?> { continuation ->
                    (task as Task<Any?>).addOnCompleteListener(ImmediateExecutor, ContinuationCompleteListener(continuation, 1))
                }
            }
            return result
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, desc: String): String {
            // Builds a message without throwing for a bad index: a negative index is reported
            // first, a negative size throws IllegalArgumentException, and otherwise the index is
            // reported as past the size.
            if (index < 0) {
                return Checks.format("%s (%s) must not be negative", desc, index)
            }
            if (size < 0) {
                throw IllegalArgumentException("negative size: $size")
            }
            return Checks.format("%s (%s) must not be greater than size (%s)", desc, index, size)
        }

        @JvmStatic
        fun checkArgument(expression: Boolean) {
            // The checkArgument overloads build a message only on failure, and the Int and Long
            // ones keep the argument unboxed until then.
            if (!expression) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalArgumentException(message)
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Int) {
            if (!expression) {
                throw IllegalArgumentException(Checks.format(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Long) {
            if (!expression) {
                throw IllegalArgumentException(Checks.format(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Any?) {
            if (!expression) {
                throw IllegalArgumentException(Checks.format(template, arg))
            }
        }

        @JvmStatic
        fun checkArgument(expression: Boolean, template: String?, arg: Any?, arg2: Any?) {
            if (!expression) {
                throw IllegalArgumentException(Checks.format(template, arg, arg2))
            }
        }

        @JvmStatic
        @Throws(MalformedDataException::class)
        fun checkContainer(message: String?, expression: Boolean) {
            // The message comes first in the parameter list here; a false expression throws
            // MalformedDataException with no cause.
            if (!expression) {
                throw MalformedDataException.create(message, null)
            }
        }

        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            // Valid element indexes run from 0 to size - 1, so index 5 with size 5 fails as not
            // less than size.
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // A negative size is only reported when the index is non-negative; a negative index is
            // reported first.
            if (index >= 0) {
                if (size < 0) {
                    val sizeMessage = "negative size: $size"
                    throw IllegalArgumentException(sizeMessage)
                }
                message = Checks.format("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = Checks.format("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        @JvmStatic
        fun checkNotNull(reference: Any?, message: Any?) {
            // A null message becomes the text "null", since Kotlin's toString on a null reference
            // gives that.
            if (reference == null) {
                throw NullPointerException(message.toString())
            }
        }

        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            // Unlike an element index, a position may equal size: with size 5, 5 passes and 6
            // throws.
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }

        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            // A bad start is reported first, then a bad end, and only with both in range is end <
            // start named, as for (3, 2, 5).
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size)
                        if (end >= 0 && end <= size)
                            Checks.format("end index (%s) must not be less than start index (%s)", end, start)
                        else badPositionIndex(end, size, "end index")
                    else badPositionIndex(start, size, "start index")
                )
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean) {
            // The checkState overloads mirror checkArgument but throw IllegalStateException.
            if (!expression) {
                throw IllegalStateException()
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, message: String?) {
            if (!expression) {
                throw IllegalStateException(message.toString())
            }
        }

        @JvmStatic
        fun checkState(expression: Boolean, template: String?, arg: Any?) {
            if (!expression) {
                throw IllegalStateException(Checks.format(template, arg))
            }
        }

        @JvmStatic
        fun clampToUnit(value: Float): Float {
            // NaN fails both comparisons and is returned unchanged; 1.5 gives 1.0 and -0.2 gives
            // 0.0.
            if (value < 0.0F) {
                return 0.0F
            }
            if (value > 1.0F) {
                return 1.0F
            }
            return value
        }

        @JvmStatic
        fun coerceInRange(value: Int, max: Int): Int {
            // The range is 0..max: (7, 5) gives 5 and (-3, 5) gives 0, while a negative max
            // throws.
            if (max < 0) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $max is less than minimum 0.")
            }
            if (value < 0) {
                return 0
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun clampToHalfLongRange(value: Long): Long {
            // The bounds are symmetric, so Long.MIN_VALUE and Long.MAX_VALUE clamp to the negative
            // and positive bound.
            if (value < -4611686018427387903L) {
                return -4611686018427387903L
            }
            if (value > 4611686018427387903L) {
                return 4611686018427387903L
            }
            return value
        }

        /** Deletes the file, or everything inside the directory; the directory itself is kept. */
        @JvmStatic
        fun deleteTree(file: File): Boolean {
            if (file.isDirectory) {
                // listFiles returns null on an I/O error, which is reported as failure.
                val files = file.listFiles() ?: return false
                var allDeleted = true
                for (child in files) {
                    // The recursive call comes before the &&, so every child is tried even after
                    // an earlier failure; nested directories are emptied but left in place.
                    allDeleted = deleteTree(child) && allDeleted
                }
                return allDeleted
            }
            file.delete()
            return true
        }

        @JvmStatic
        @Throws(
            ClassNotFoundException::class,
            IllegalAccessException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createWebViewProviderFactory(): InvocationHandler? {
            val loader: ClassLoader?
            if (Build.VERSION.SDK_INT >= 28) {
                loader = WebViewLoaderApi28.getWebViewClassLoader()
            } else {
                val factory: Any?
                try {
                    // Earlier releases call the hidden static WebView.getFactory and take the
                    // loader of the returned factory; reflection failures become RuntimeException.
                    val declaredMethod = WebView::class.java.getDeclaredMethod("getFactory")
                    declaredMethod.isAccessible = true
                    factory = declaredMethod.invoke(null)
                } catch (e: NoSuchMethodException) {
                    throw RuntimeException(e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException(e)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(e)
                }
                loader = factory!!.javaClass.classLoader
            }
            // The glue class is loaded through that loader without running its initializer, and
            // the result of its static factory method is cast to InvocationHandler.
            return Class.forName("org.chromium.support_lib_glue.SupportLibReflectionUtil", false, loader)
                .getDeclaredMethod("createWebViewProviderFactory").invoke(null) as InvocationHandler?
        }
    }
}
