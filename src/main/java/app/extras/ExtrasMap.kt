/*
 * Copies the initial extras into the inherited map; get returns the stored entry cast, unchecked,
 * to T.
 */
package app.extras

class ExtrasMap(initialExtras: CreationExtras = Empty) : CreationExtras() {

    init {
        map.putAll(initialExtras.map)
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any?> get(key: Key<T>): T? {
        return map[key] as T?
    }
}
