/*
 * Finds, once per process, Throwable's public addSuppressed method taking a single Throwable, or
 * null when the runtime lacks it.
 */
package throwable.util

import java.lang.reflect.Method

object SuppressionMethods {

  val addSuppressedMethod: Method? = run {
    val methods: Array<Method> = Throwable::class.java.getMethods()
    var found: Method? = null
    for (i in methods) {
      if (i.getName() == "addSuppressed") {
        val parameterTypes: Array<Class<out Any?>> = i.getParameterTypes()
        // Yields null unless exactly one parameter exists, so other overloads never compare equal.
        if (
          ((if (parameterTypes.size != 1) null else parameterTypes[0])
            == Throwable::class.java)
        ) {
          found = i
          break
        }
      }
    }
    // getSuppressed is looked up but not kept
    for (j in methods.indices) {
      if (methods[j].getName() == "getSuppressed") {
        break
      }
    }
    found
  }
}
