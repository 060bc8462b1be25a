/*
 * Routes SurfaceTexture frame callbacks by kind. Kind 0 sets a FrameFlagHolder's frameAvailable to
 * true. Any other kind marks an OpenGLVideoMerger's frame available under its frameLock and wakes
 * every waiting thread.
 */
package app.video

import android.graphics.SurfaceTexture
import android.util.Log
import app.dalvevia.OpenGLVideoMerger

class FrameAvailableListener(
    val target: Any,
    val kind: Int,
) : SurfaceTexture.OnFrameAvailableListener {
    override fun onFrameAvailable(surfaceTexture: SurfaceTexture?) {
        when (this.kind) {
            0 -> (this.target as FrameFlagHolder).frameAvailable.set(true)
            else -> {
                val context = this.target as OpenGLVideoMerger
                synchronized(context.frameLock) {
                    // A flag that is still set means the previous frame was not consumed yet. This
                    // is only logged, and the flag stays true.
                    if (context.frameAvailable) {
                        Log.d("OpenGLVideoMerger","Frame available before the last frame was process...we dropped some frames")
                    }
                    context.frameAvailable = true
                    // notifyAll runs while frameLock is held, as Object.notifyAll requires.
                    context.frameLock.notifyAll()
                }
            }
        }
    }
}
