package permissions

import app.permissions.PermissionChecker

/** A permission request: what to ask for, under which code, and the texts and theme of its rationale. */
class PermissionRequest(
    val checker: PermissionChecker,
    val permissions: Array<String>,
    val requestCode: Int,
    val rationale: String?,
    val positiveButtonText: String?,
    val negativeButtonText: String?,
    val theme: Int,
)
