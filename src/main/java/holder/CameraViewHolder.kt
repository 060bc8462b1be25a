package holder

import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraView

/**
 * What CameraStateTask acts on: the camera view and the listeners it tells (CameraView keeps its
 * own listener list private).
 */
class CameraViewHolder(@JvmField val cameraView: CameraView, @JvmField val listeners: List<CameraListener>)
