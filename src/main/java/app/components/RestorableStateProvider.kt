/*
 * Supplies a Bundle to a SavedStateRegistry when state is saved, in one of two ways fixed by the
 * constructor. The registry constructor registers itself under KEY at once and saves its set of
 * class names as a string list under classes_to_restore. The ComponentHost constructor does not
 * register and saves an empty Bundle.
 */
package app.components

import android.os.Bundle
import androidx.savedstate.SavedStateRegistry
import java.util.LinkedHashSet

class RestorableStateProvider : SavedStateRegistry.SavedStateProvider {
    val kind: Int
    val owner: Any

    constructor(componentHost: ComponentHost) {
        kind = KIND_COMPONENT

        this.owner = componentHost
    }

    constructor(registry: SavedStateRegistry) {
        this.kind = KIND_CLASSES
        this.owner = LinkedHashSet<String>()

        // Registration throws if another provider already holds KEY in this registry.
        registry.registerSavedStateProvider(KEY, this)
    }

    override fun saveState(): Bundle = when (kind) {
        KIND_COMPONENT -> {
            val bundle = Bundle()
            (this.owner as ComponentHost).getDelegate().javaClass
            bundle
        }
        else -> {
            val classesToSave = this.owner as Set<String>
            Bundle().apply {
                putStringArrayList(CLASSES_KEY, ArrayList(classesToSave))
            }
        }
    }

    companion object {
        private const val KIND_COMPONENT = 0
        private const val KIND_CLASSES = 1

        const val KEY = "androidx.savedstate.Restarter"

        private const val CLASSES_KEY = "classes_to_restore"
    }
}
