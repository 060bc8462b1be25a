/*
 * Holds only state: a monitor object and two mutable static fields, which Java reaches without
 * accessors through @JvmField.
 */
package themes

import java.lang.reflect.Method

/** Before API 29, Resources.Theme.rebase() is reached by reflection; the lookup happens once. */
object ThemeRebaseLegacy {
    @JvmField
    val lock = Any()

    @JvmField
    var rebaseMethod: Method? = null

    @JvmField
    var rebaseMethodFetched = false
}
