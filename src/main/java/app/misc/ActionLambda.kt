/*
 * Packs several unrelated callbacks into one function object: kind picks the behavior, and first,
 * second and third hold its inputs, cast to the types that kind expects. Kinds 0 to 2 react to a
 * failure or to an undelivered channel element. Kinds 3 and 4 open a media item in a viewer on
 * click, and higher kinds write a reading into a TextView. The single-argument invoke routes its
 * argument by kind, so the argument's type must match the kind or the cast throws
 * ClassCastException.
 */
package app.misc

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.editor2.VideoDetailsDialog
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.handleCoroutineException
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.TextView
import channels.ChannelMarkers
import channels.QueueChannel
import app.util.Checks
import app.overlay.AltitudeFormat
import app.overlay.AzimuthFormat
import app.overlay.HumidityFormat
import app.overlay.LuminanceFormat
import app.overlay.PressureFormat
import app.overlay.TemperatureFormat
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import mobi.cylerix.gpstimecamera.R

@OptIn(InternalCoroutinesApi::class)
class ActionLambda(val kind: Int, val first: Any?, val second: Any?, val third: Any?) : (Any?) -> Unit {

  /**
   * Kind 0 reports the error to first, closes second's actor channel with it and then drains that
   * channel into the handler in third. Kind 1 forwards its element to a kind 2 instance, which
   * runs the handler and routes any exception to the coroutine context.
   */
  fun onError(e: Throwable?) {
    when (kind) {
      0 -> {
        (first as (Throwable?) -> Unit).invoke(e)
        val actor = second as ActorScope<Any?>
        (actor.channel as Channel<Any?>).close(e)
        // Hands every message still queued to the undelivered-message callback.
        do {
          val undelivered = (actor.channel as Channel<Any?>).tryReceive().getOrNull()?.let {
            (third as (Any?, Throwable?) -> Unit).invoke(it, e)
          }
        } while (undelivered != null)
      }
      1 -> {
        // When first is the NO_RESULT marker nothing is passed on. Any other value, null included,
        // goes to the queue's onUndelivered handler through a kind 2 instance, with third as its
        // coroutine context.
        if (first !== ChannelMarkers.NO_RESULT) {
          val onUndelivered = (second as QueueChannel).onUndelivered
          Checks.verify(third)
          ActionLambda(2, onUndelivered, first, third).onError(null)
        }
      }
      else -> {
        val function = first as (Any?) -> Unit
        val context = third as CoroutineContext
        // A throwing handler must not escape here: its exception is wrapped in a message naming
        // the element and handed to the context's coroutine exception handling.
        val failure = try {
          function(second)
          null
        } catch (ex: Throwable) {
          RuntimeException("Exception in undelivered element handler for $second", ex)
        }
        if (failure != null) {
          handleCoroutineException(context, failure)
        }
      }
    }
  }

  fun onClick(v: View) {
    // Kind 3 holds the Uri itself, while kind 4 reads it from the VideoDetailsDialog in second.
    when (kind) {
      3 -> openMedia(first as Context, second as Uri, third as ActivityResultLauncher<Intent>?)
      else -> openMedia((first as Context), (second as VideoDetailsDialog).videoUri, (third as ActivityResultLauncher<Intent>?))
    }
  }

  /**
   * Kinds 5 to 9 add the label only when the format is FULL. For example, a PressureFormat.FULL
   * reading "1013" shows as getString(R.string.pressure_label, "1013"), and any other format shows
   * "1013" bare. Other kinds read first as an AltitudeFormat and add the label only for ordinals 4
   * and 5.
   */
  operator fun invoke(value: String) {
    when (kind) {
      5 -> (third as TextView).text =
        (if ((first as PressureFormat?) == PressureFormat.FULL) (second as Context).resources.getString(R.string.pressure_label, value) else value)
      6 -> (third as TextView).text =
        (if ((first as HumidityFormat?) == HumidityFormat.FULL) (second as Context).resources.getString(R.string.humidity_label, value) else value)
      7 -> (third as TextView).text =
        (if ((first as AzimuthFormat?) == AzimuthFormat.FULL) (second as Context).resources.getString(R.string.azimuth_label, value) else value)
      8 -> (third as TextView).text =
        (if ((first as TemperatureFormat?) == TemperatureFormat.FULL) (second as Context).resources.getString(R.string.temperature_label, value) else value)
      9 -> (third as TextView).text =
        (if ((first as LuminanceFormat?) == LuminanceFormat.FULL) (second as Context).resources.getString(R.string.illuminance_label, value) else value)
      else -> (third as TextView).text = (
        when ((first as AltitudeFormat).ordinal) {
          4, 5 -> (second as Context).resources.getString(R.string.altitude_label, value)
          else -> value
        }
      )
    }
  }

  /**
   * Opens the media in an app that can show it, through the launcher when there is one; with no
   * such app nothing happens.
   */
  private fun openMedia(context: Context, uri: Uri, launcher: ActivityResultLauncher<Intent>?) {
    val intent = Intent(Intent.ACTION_VIEW)
    intent.setDataAndType(uri, context.contentResolver.getType(uri))
    // Without this grant the receiving app cannot read a content Uri that is not otherwise shared
    // with it.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    // Returning when no activity resolves avoids ActivityNotFoundException from launch or
    // startActivity.
    if (intent.resolveActivity(context.packageManager) == null) return
    if (launcher != null) {
      launcher.launch(intent)
    } else {
      // Starting an activity from a context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK;
      // otherwise the platform throws.
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
      context.startActivity(intent)
    }
  }

  override fun invoke(p1: Any?) {
    when (kind) {
      0, 1, 2 -> onError((p1 as Throwable?))
      3, 4 -> onClick((p1 as View))
      else -> invoke(p1 as String)
    }
  }
}
