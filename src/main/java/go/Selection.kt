package go

/**
 * The editor's current selection: the picked colour filter ([key], Int.MIN_VALUE for none) and
 * the points it was picked at.
 */
class Selection {
    var coordinates: MutableList<Any?> = mutableListOf()
    var key: Int = Int.MIN_VALUE

    var selectedColor: Int
        get() = key
        set(value) {
            key = value
        }

    val index: Int
        get() = key
}
