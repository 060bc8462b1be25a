/*
 * Pairs a request code with permission names; as a plain class, instances compare by identity.
 */
package app.model2

class PermissionsRequest(
        val requestCode: Int,
        val permissions: List<String>
)
