/*
 * One global, mutable callback slot; setting onEditorCreate replaces whatever hook was set before.
 */
package hooks

/** Optional callbacks at points of the app's start (tests and diagnostics set them); null does nothing. */
object StartupHooks {
    /** Called when the editor fragment is created. */
    @JvmField
    var onEditorCreate: Hook? = null

    fun interface Hook {
        fun a()
    }
}
