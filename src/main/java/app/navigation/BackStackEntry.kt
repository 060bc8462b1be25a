/*
 * Value type for one back-stack record holding an id and two string keys, compared and hashed on
 * all three so equal content means equal entries.
 */
package app.navigation

import java.io.Serializable

class BackStackEntry(val id: Int, val keyFragment: String, val keyRunnable: String) : Serializable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is BackStackEntry) return false

    val that = other
    return id == that.id
        && keyFragment == that.keyFragment
        && keyRunnable == that.keyRunnable
  }

  override fun hashCode(): Int {
    // Standard 31-multiplier combine, consistent with equals.
    var result = id
    result = 31 * result + keyFragment.hashCode()
    result = 31 * result + keyRunnable.hashCode()
    return result
  }

  override fun toString(): String {
    return "BackStackEntry(id=$id, keyFragment=$keyFragment, keyRunnable=$keyRunnable)"
  }
}
