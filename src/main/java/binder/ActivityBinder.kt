/*
 * Holds the activity of the camera page and a lock flag that starts as false.
 */
package binder

import androidx.fragment.app.FragmentActivity

/**
 * Ties the camera page to its hosting activity for as long as the page's view lives. locked is set
 * while a recording holds the activity's orientation (CameraStateTask).
 */
class ActivityBinder(val activity: FragmentActivity) {
    var locked = false
}
