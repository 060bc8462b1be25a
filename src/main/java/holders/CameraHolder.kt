package holders

import android.view.View

/** Views that AnimationListener kinds 0 and 1 show while an animation runs and hide after. */
class CameraHolder(@JvmField val overlay: View)
