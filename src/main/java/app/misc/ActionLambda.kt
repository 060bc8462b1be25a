package app.misc

import actor.MessageActor
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import channels.ChannelMarkers
import channels.QueueChannel
import app.util.Checks
import coroutines.ExceptionHandling
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.HumidityFormat
import format.IlluminanceFormat
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import media.CrashLogger
import mobi.cylerix.gpstimecamera.R
import result.ResultLauncher
import screens.MediaScreen

/**
 * Dispatches on kind: 0 to 2 handle a failure, 3 and 4 open a file on click, and the rest set a
 * reading on a TextView. The types of first, second and third depend on kind.
 */
class ActionLambda(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : (Any?) -> Unit {

  fun onError(e: Throwable?) {
    when (kind) {
      0 -> {
        (first as (Throwable?) -> Unit).invoke(e)
        // The queue is closed before draining so that no new message can arrive, and the drain
        // below ends once the queue is empty.
        val actor = second as MessageActor
        (actor.messageQueue as Channel<Any?>).close(e)
        // Hands every message still queued to the undelivered-message callback.
        do {
          // On a closed, empty queue, tryReceive fails and getOrNull gives null, which ends the
          // loop. A queued null message also ends it early.
          val undelivered = (actor.messageQueue as Channel<Any?>).tryReceive().getOrNull()?.let {
            (third as (Any?, Throwable?) -> Unit).invoke(it, e)
          }
        } while (undelivered != null)
      }
      1 -> {
        if (first !== ChannelMarkers.NO_RESULT) {
          val onUndelivered = (second as QueueChannel).onUndelivered
          Checks.verify(third)
          throw NullPointerException()
        }
      }
      else -> {
        val function = first as (Any?) -> Unit
        val context = third as CoroutineContext
        // A failure from the undelivered-element callback comes back as a value rather than being
        // thrown. It is reported through the handler of context.
        val failure = Helpers.callUndeliveredElement(function, second, null)
        if (failure != null) {
          ExceptionHandling.handle(context, failure)
        }
      }
    }
  }

  fun onClick(v: View) {
    when (kind) {
      3 -> CrashLogger.open(first as Context, second as Uri, third as ResultLauncher?)
      else -> CrashLogger.open((first as Context), (second as MediaScreen).uri, (third as ResultLauncher?))
    }
  }

  operator fun invoke(value: String) {
    when (kind) {
      // A null format shows the bare value, the same as any format other than FULL.
      5 -> (third as TextView).text =
        (if ((first as PressureFormat?) == PressureFormat.FULL) (second as Context).resources.getString(R.string.pressure_label, value) else value)
      6 -> (third as TextView).text =
        (if ((first as HumidityFormat?) == HumidityFormat.FULL) (second as Context).resources.getString(R.string.humidity_label, value) else value)
      7 -> (third as TextView).text =
        (if ((first as AzimuthFormat?) == AzimuthFormat.FULL) (second as Context).resources.getString(R.string.azimuth_label, value) else value)
      8 -> (third as TextView).text =
        (if ((first as TemperatureFormat?) == TemperatureFormat.FULL) (second as Context).resources.getString(R.string.temperature_label, value) else value)
      9 -> (third as TextView).text =
        (if ((first as IlluminanceFormat?) == IlluminanceFormat.FULL) (second as Context).resources.getString(R.string.illuminance_label, value) else value)
      else -> (third as TextView).text = (
        when ((first as AltitudeFormat).ordinal) {
          // Only ordinals 4 and 5 add the altitude label, so reordering AltitudeFormat changes
          // which formats get it.
          4, 5 -> (second as Context).resources.getString(R.string.altitude_label, value)
          else -> value
        }
      )
    }
  }

  /**
   * A kind outside its expected range makes the casts fail with ClassCastException.
   */
  override fun invoke(p1: Any?) {
    when (kind) {
      0, 1, 2 -> onError((p1 as Throwable?))
      3, 4 -> onClick((p1 as View))
      else -> invoke(p1 as String)
    }
  }
}
