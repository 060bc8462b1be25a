/*
 * Keeps only state: the activity to lock and a flag that stays false until a lock is recorded.
 */
package app.orientation

import android.app.Activity

/**
 * Locks the screen orientation of an activity while something (a recording) must not rotate.
 * locked is set once the lock has been applied, so it is applied only once.
 */
class OrientationManager(val activity: Activity) {
    var locked = false
}
