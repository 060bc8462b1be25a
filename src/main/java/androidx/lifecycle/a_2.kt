package androidx.lifecycle

import android.app.Application

/**
 * [f1_2] that holds the [Application] it was created with.
 */
abstract class a_2(
    @JvmField val a: Application
) : ViewModel() {
    /**
     * Never null, because the constructor takes a non-null Application.
     */
    fun a(): Application = a
}
