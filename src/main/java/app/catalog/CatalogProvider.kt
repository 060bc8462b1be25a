/*
 * A single-method supplier that builds its value fresh on every call.
 */
package app.catalog

/**
 * Supplies one value on demand (a sticker page, an overlay text or icon path); [get] works it out
 * again on every call.
 */
interface CatalogProvider<T> {
    fun get(): T
}
