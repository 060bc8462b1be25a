/*
 * Event holding an untyped item list, compared element by element as a data class.
 */
package app.model2

data class InventoryUpdatedEvent(val item: List<Any?>)
