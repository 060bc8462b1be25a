package resources

import android.app.PendingIntent

/** A failure the user can resolve by starting [pendingIntent] for [requestCode]. */
class ResolutionRequest(val requestCode: Int, val pendingIntent: PendingIntent?) : Exception("Resolution required")
