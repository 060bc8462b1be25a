/*
 * Shares one atomic flag between the frame listener and the code that polls it.
 */
package app.video

import java.util.concurrent.atomic.AtomicBoolean

/** A target of [FrameAvailableListener] kind 0: the listener sets [frameAvailable] on each new frame. */
class FrameFlagHolder {
    val frameAvailable = AtomicBoolean(false)
}
