/*
 * Routes a MediaPlayer completion to one handler: opcode 0 passes the target and player to j9_2.a,
 * and any other opcode invokes the controller's onCompletion callback if one is set.
 */
package app.callbacks

import android.media.MediaPlayer

import com.inmobi.media.j9_2

import app.dalvevia.VideoSurfaceController

/** Media playback completion callback, selected by [opcode]. */
class MediaCompletionListener(@JvmField val target: Any, @JvmField val opcode: Int) : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        when (opcode) {
            0 -> j9_2.a(target as j9_2, player)
            else -> (target as VideoSurfaceController).onCompletion?.invoke()
        }
    }
}
