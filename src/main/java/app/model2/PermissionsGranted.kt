package app.model2

/** Posted by PermissionAwareActivity when the permissions of requestCode are held. */
class PermissionsGranted(
        val requestCode: Int,
        val permissions: List<String>
)
