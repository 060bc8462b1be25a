/*
 * Builds a Handler on a given looper whose messages are posted as asynchronous, choosing the route
 * by API level. From API 28 it calls the static Handler.createAsync through reflection. Earlier it
 * looks up the three-argument constructor that takes an async flag, and falls back to an ordinary
 * Handler when that constructor is absent. The companion's init tries to wrap a main-looper
 * handler in a coroutine dispatcher.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException

abstract class MainThreadHandler {

    companion object {
        @Volatile
        private var choreographer: Choreographer? = null

        init {
            // runCatching turns any reflection failure into null, so class initialization does not
            // throw.
            val mainDispatcher: HandlerDispatcher? = runCatching {
                createAsyncHandler(Looper.getMainLooper()).asCoroutineDispatcher()
            }.getOrNull()
        }

        /**
         * Creates an asynchronous handler for [looper], falling back to a plain one
         * when the asynchronous constructor is missing.
         */
        @JvmStatic
        @Throws(
            IllegalAccessException::class,
            InstantiationException::class,
            NoSuchMethodException::class,
            InvocationTargetException::class
        )
        fun createAsyncHandler(looper: Looper): Handler {
            if (Build.VERSION.SDK_INT >= 28) {
                // The receiver is null because createAsync is static.
                val handler = Handler::class.java
                    .getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, looper)
                return handler as Handler
            }
            val declaredConstructor: Constructor<Handler> = try {
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                )
            } catch (e: NoSuchMethodException) {
                // Without the constructor, the returned handler posts ordinary synchronous
                // messages.
                return Handler(looper)
            }
            // The arguments are the looper, no callback and true for async. newInstance can still
            // throw the exceptions listed in @Throws.
            return declaredConstructor.newInstance(looper, null, true)
        }
    }
}
