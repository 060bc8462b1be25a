/*
 * Lists the camera engines. summaryRes returns the same string resource as label, so a
 * preference's entry text and its summary always match.
 */
package app.camera

import mobi.cylerix.gpstimecamera.R

/**
 * The camera engine to open. The "camera engine" preference stores an index into values(), in the
 * order of its entries (Camera2 first); label is the entry's text, also shown as the summary.
 */
enum class CameraApi(val label: Int) {
    NATARIO1_CAMERA2(R.string.camera_api_camera2),
    NATARIO1_CAMERA1(R.string.camera_api_camera1);

    val summaryRes: Int
        get() = label
}
