/*
 * Property delegate that returns the initializer's result until a value is first set, then returns
 * the stored value.
 */
package app.observable

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

@Suppress("UNCHECKED_CAST")
internal class DefaultValueDelegate(
    private val initializer: () -> Any?
) : ReadWriteProperty<Any, Any?> {
    // "unset" marks that no value has been stored yet
    private var value: Any? = "unset"

    @Suppress("UNREACHABLE_CODE")
    override fun getValue(thisRef: Any, property: KProperty<*>): Any? {
        // Nothing is cached, so each read before a set runs initializer again.
        if (value == "unset") return initializer()
        return value
    }

    override fun setValue(thisRef: Any, property: KProperty<*>, value: Any?) {
        this.value = value
    }
}
