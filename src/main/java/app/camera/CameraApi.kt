package app.camera

import mobi.cylerix.gpstimecamera.R

/** Camera engines of the camera-engine setting, in the order of its stored index (entries_camera_engine). */
enum class CameraApi(val label: Int) {
    CAMERA2(R.string.settings_camera_engine_camera2),
    CAMERA1(R.string.settings_camera_engine_camera1);

    /** The summary shown under the setting. */
    val summaryRes: Int get() = label
}
