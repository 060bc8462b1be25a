/*
 * Bundles many small callbacks into one function object: mode chooses the behavior, and tag holds
 * the object that behavior acts on, cast per mode. invoke is the single entry point, sending
 * failure and completion modes to onFailure, view modes to onButtonClick and descriptor modes to
 * describeElement. The remaining modes run inline, covering collection and map rendering, regex
 * groups, dialog results and camera ratio changes. A mode that no branch names falls to that
 * branch's else case, so tag and argument must have the types that case expects or a cast throws.
 */
package app.misc

import android.location.Address
import android.os.Bundle
import android.text.Editable
import android.util.Log
import android.view.View
import android.widget.EditText
import com.google.android.gms.tasks.CancellationTokenSource
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.MutableLiveData
import app.geo.AddressMapper
import com.google.android.gms.maps.model.LatLng
import app.sticker.ColorInputDialog
import collect.CyclicIterator
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import java.util.regex.MatchResult
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor
import locks.CompletionSignal
import messages.ClickEvent
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.data.places.models.PlaceData
import app.editor.PlacePickerFragment
import app.editor2.ImageDetailsDialog
import camera.CameraMode
import fo.CameraState
import org.greenrobot.eventbus.EventBus
import saved.places.SavedPlace
import serializers.SingletonSerializer
import state.OptionState
import work.PermissionUtils
import work.JobFuture

class MultiCallback(val tag: Any?, val mode: Int) : (Any?) -> Any? {

  /**
   * Mode 0 records a non-null failure in the FileStore's state and, in every case, removes the
   * store's path from the shared active-file registry under its lock. In mode 1 a null result
   * counts as success and requires the future to be done already. A CancellationException cancels
   * it with interruption, and any other failure fails it with the cause when there is one. Modes
   * 12 and 13 ignore the result; any other mode cancels the token source.
   */
  fun onFailure(result: Throwable?) {
    when (mode) {
      0 -> {
        if (result != null) {
          (tag as FileStore).states.value = FailedState(result)
        }
        val store = tag as FileStore
        synchronized(FileStore.activeFilesLock) {
          FileStore.activeFiles.remove(store.file.absolutePath)
        }
      }
      1 -> {
        tag as JobFuture
        if (result == null) {
          if (!tag.underlying.isDone)
            throw IllegalArgumentException("Failed requirement.".toString())
        } else if (result is CancellationException) {
          tag.underlying.cancel(true)
        } else {
          tag.underlying.setException(result.cause ?: result)
        }
      }
      12 -> (tag as Continuation<Unit>).resume(Unit)
      13 -> (tag as CompletionSignal).release()
      else -> (tag as CancellationTokenSource).cancel()
    }
  }

  /**
   * Renders an element as its name and its descriptor's serial name, for example "id: kotlin.Int".
   */
  fun describeElement(index: Int): String = when (mode) {
    15 -> "${(tag as SerialDescriptor).getElementName(index)}: ${tag.getElementDescriptor(index).serialName}"
    else -> "${(tag as SerialDescriptor).getElementName(index)}: ${tag.getElementDescriptor(index).serialName}"
  }

  @Suppress("DEPRECATION")
  fun onButtonClick(v: View) {
    when (mode) {
      18 -> {
        val fragment = tag as PlacePickerFragment
        // Asks for fine and coarse location with request code 112.
        PermissionUtils.requestPermissions(fragment, fragment.getString(R.string.permission_rationale_place_picker), 112, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
      }
      20 -> {
        // The click event is posted before the dialog closes with result code 0.
        EventBus.getDefault().post(ClickEvent())
        (tag as ImageDetailsDialog).let{ dialog -> dialog.resultCode = 0; dialog.dismiss() }
      }
      22 -> (tag as Fragment).requireFragmentManager().popBackStack()
      else -> {
        val dialog = tag as ColorInputDialog
        dialog.resultCode = -1
        val bundle = Bundle()
        bundle.putInt("id", dialog.dialogId)
        if (dialog.showMessage) {
          val text: Editable? = (dialog.binding?.editText as EditText?)?.text
          bundle.putString("text", text.toString())
        }
        if (dialog.colorEnabled) {
          val color = dialog.color
          // A color of 0 is left out, so a reader must treat a missing "color" key as no color.
          if (color != 0) {
            bundle.putInt("color", color)
          }
        }
        dialog.resultData = bundle
        dialog.dismiss()
      }
    }
  }

  override operator fun invoke(arg1: Any?): Any? = when (mode) {
    0, 1, 12, 13, 14 -> onFailure(arg1 as Throwable?)
    2 -> {
      (tag as MutableLiveData<Any?>).setValue(arg1)
      Unit
    }
    // Putting a marker in place of a self-reference keeps a collection that contains itself from
    // recursing forever in toString.
    3 -> if (arg1===tag) "(this Collection)" else "${arg1}"
    4 -> {
      val entry = arg1 as Map.Entry<*, *>
      val map = tag as AbstractMap<*, *>
      val key = entry.key
      val value = entry.value
      "${if (key === map) "(this Map)" else key.toString()}=${if (value !== map) value.toString() else "(this Map)"}"
    }
    5 -> {
      (tag as ArrayList<String>).add(arg1 as String)
      Unit
    }
    // The argument is ignored, and the stored block's own result is returned.
    7 -> (tag as Function0<Any?>).let{ block -> block() }
    8 -> (tag as Array<Any?>).contains(arg1)
    9 -> (tag as List<*>).contains(arg1)
    10 -> {
      val index = (arg1 as Number).toInt()
      val matcher = tag as MatchResult
      val range = matcher.start(index) until matcher.end(index)
      // MatchResult.start gives -1 for a group that took no part in the match. For example, group
      // 1 of "(a)|(b)" matched against "b" yields null here instead of a group.
      if (range.start >= 0) {
        MatchGroup(matcher.group(index), range)
      } else {
        null
      }
    }
    // The IntRange end is inclusive, so 0..2 takes three characters.
    11 -> (tag as CharSequence).substring(arg1 as IntRange)
    15, 17 -> describeElement((arg1 as Number).toInt())
    16 -> {
      (arg1 as ClassSerialDescriptorBuilder).annotations = (tag as SingletonSerializer).annotations
      Unit
    }
    18, 20, 22, 23 -> onButtonClick(arg1 as View)
    19 -> {
      val address = arg1 as Address
      val bundle = Bundle()
      val dialog = tag as PlacePickerFragment
      // The tapped point; a typed address's card (no tapped point) hands back its own point.
      val latLng = dialog.selectedLatLng ?: LatLng(address.latitude, address.longitude)
      bundle.putParcelable("latLng", latLng)
      bundle.putString("name", address.featureName)
      bundle.putParcelable("address", address)
      val latitude = latLng.latitude
      val longitude = latLng.longitude
      // Turns the single address into place records for the chosen point, and each record becomes
      // a SavedPlace carrying its coordinates.
      val places = AddressMapper.buildPlaces(latitude, longitude, arrayListOf(address))
      val items = (places as ArrayList<PlaceData>).map { data ->
        val item = SavedPlace(data.name, data.type)
        item.latitude = data.latitude
        item.longitude = data.longitude
        item
      }
      bundle.putParcelableArrayList("places", ArrayList(items))
      // The result goes out twice, as resultData and as a fragment result under the request key,
      // before the dialog is dismissed.
      dialog.resultCode = -1
      dialog.resultData = bundle
      dialog.setFragmentResult("PlacePickerRequestKey", bundle)
      dialog.dismiss()
      Unit
    }
    21 -> {
      (tag as OptionState).isEnabled = (arg1 as Boolean?) == true
      Unit
    }
    else -> {
      // Any other mode handles a camera mode change, and its argument is only cast. The ratio
      // cycle restarts from the current ratio's index, and the ratio then takes the iterator's
      // next value.
      arg1 as CameraMode
      val selector = tag as CameraState
      val current = selector.ratio.value
      val iterator = CyclicIterator(CameraState.RATIOS, (current as IndexedValue<*>).index)
      selector.modeCycle = iterator
      val ratios = selector.ratio
      ratios.setValue(iterator.next())
      val value = ratios.value as IndexedValue<*>?
      val aspectRatio = value?.value as String?
      Log.d("OpenGLVideoMerger", "Camera mode change aspectRatio = $aspectRatio")
      Unit
    }
  }
}
