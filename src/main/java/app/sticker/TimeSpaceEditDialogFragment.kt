/*
 * Edits the date, time and place held for a StorageMetadata in an alert dialog. The selected date,
 * location text and metadata are restored from saved state or arguments, and saved again in
 * onSaveInstanceState. The auto-complete field gets its suggestions from loadSuggestions, which
 * merges recent repository locations with filtered saved places. A place picked on the map comes
 * back through onDialogResult, which copies its coordinates into metadata, stores the name and
 * reloads the suggestions. The date and time buttons hand off to DateTimeClickListener, and OK and
 * Cancel share one listener.
 */
package app.sticker

import android.app.Activity
import android.app.Dialog
import android.location.Address
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.holder.ResourceHolder
import app.location.LocationMonitor
import androidx.appcompat.app.AlertDialog
import app.editor.PlacePickerFragment
import app.model.UserLocationEntity
import app.components.EnumSpinnerAdapter
import app.sticker.search.PlaceResult
import app.sticker.place.PlaceDetails
import com.google.android.gms.maps.model.LatLng
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import media.StorageMetadata
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import saved.places.SavedPlace
import java.util.Calendar
import java.util.Locale

class TimeSpaceEditDialogFragment : HiltComponentDialogFragment(), DialogResultListener {

  companion object {
    private const val KEY_SELECTED_DATE = "selectedDate"
    private const val KEY_SELECTED_LOCATION = "selectedLocation"
    private const val KEY_METADATA = "metadata"

    /**
     * Calendar months are zero-based, so the month is shifted by one; month 0 and day 5 print as
     * "-01-05".
     */
    fun formatDate(
      year: Int,
      month: Int,
      dayOfMonth: Int,
    ): String {
      return String.format(Locale.getDefault(), "%d-%02d-%02d", year, month + 1, dayOfMonth)
    }

    /**
     * Both parts are zero-padded to two digits, so hour 9 and minute 5 give "09:05".
     */
    fun formatTime(
      hourOfDay: Int,
      minute: Int,
    ): String {
      return String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute)
    }
  }

  /**
   * Injected field; reading it before injection throws UninitializedPropertyAccessException.
   */
  @Inject lateinit var userLocationRepository: ResourceHolder

  /**
   * Scoped to the host activity, so the data is shared with other fragments of that activity.
   */
  private val viewModel: DataViewModel by activityViewModels()

  @JvmField var preferences: LocationMonitor? = null

  /**
   * Epoch milliseconds. This default is replaced in onCreateDialog.
   */
  var selectedDate: Long = System.currentTimeMillis()
  private var selectedLocation: String = ""
  var metadata: StorageMetadata? = null
  /**
   * Becomes true only after a map result has carried coordinates while metadata was present.
   */
  var hasLatLng = false
  private var adapter: EnumSpinnerAdapter? = null
  var autoCompleteTextView: AutoCompleteTextView? = null

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    // When a bundle exists but lacks the key, getLong returns 0. The elvis fallbacks therefore
    // apply only when the bundle itself is null.
    selectedDate = savedInstanceState?.getLong(KEY_SELECTED_DATE) ?: arguments?.getLong(KEY_SELECTED_DATE) ?: System.currentTimeMillis()
    // The location text comes only from saved state; arguments are not read.
    selectedLocation = savedInstanceState?.getString(KEY_SELECTED_LOCATION, "") ?: ""
    metadata = savedInstanceState?.getParcelable(KEY_METADATA) ?: arguments?.getParcelable(KEY_METADATA)

    // Inflated without a parent because the AlertDialog supplies the container.
    val view: View = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_time_space_edit, null, false)

    val builder = AlertDialog.Builder(requireContext())

    autoCompleteTextView = view.findViewById(R.id.auto_complete_text_view)
    adapter = EnumSpinnerAdapter(requireContext(), 2)

    // loadSuggestions suspends while the repository is read on IO. The inner launch sets the
    // adapter on the lifecycle scope's main dispatcher.
    lifecycleScope.launch {
      loadSuggestions().let { locations: List<SavedPlace> ->
        lifecycleScope.launch {
          autoCompleteTextView?.apply {
            // AutoCompleteTextView treats a threshold of 0 or less as 1.
            threshold = 0
            setAdapter(
              ArrayAdapter(
                requireContext(),
                android.R.layout.simple_dropdown_item_1line,
                locations.map { it.name },
              ),
            )
          }
        }
      }
    }

    view.findViewById<AppCompatButton>(R.id.locate_yourself_button)?.setOnClickListener {
      // The picked place comes back through onDialogResult under request code 4862.
      PlacePickerFragment().apply { arguments = Bundle().apply { putInt("request_code", 4862) } }
          .show(childFragmentManager, "map_selection")
    }

    // Both labels start from the selected date; each button opens its picker (DateTimeClickListener).
    Calendar.getInstance().apply { timeInMillis = selectedDate }.let { calendar ->
      view.findViewById<AppCompatButton>(R.id.button_date).apply {
        text = formatDate(calendar[Calendar.YEAR], calendar[Calendar.MONTH], calendar[Calendar.DAY_OF_MONTH])
        setOnClickListener(DateTimeClickListener(this@TimeSpaceEditDialogFragment, this, 0))
      }
      view.findViewById<AppCompatButton>(R.id.button_time).apply {
        text = formatTime(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE])
        setOnClickListener(DateTimeClickListener(this@TimeSpaceEditDialogFragment, this, 1))
      }
    }

    builder.setView(view)
    // Back presses and outside taps do not dismiss the dialog; only its buttons close it.
    builder.setCancelable(false)
    // One listener object serves both the positive and negative buttons.
    val listener = com.batch.android.c0.i_2(this, 5);
    builder.setPositiveButton(android.R.string.ok, listener);
    builder.setNegativeButton(android.R.string.cancel, listener)
    return builder.create()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    outState.putLong(KEY_SELECTED_DATE, selectedDate)
    outState.putString(KEY_SELECTED_LOCATION, selectedLocation)
    outState.putParcelable(KEY_METADATA, metadata)
    super.onSaveInstanceState(outState)
  }

  /**
   * Returns recent repository locations first, each with an empty address, then saved places whose
   * address is one of the listed keys, de-duplicated by name. For example, recents [A] with saved
   * [B locality, B thoroughfare, C other] give [A, B]. Names repeated across the two groups are
   * kept.
   */
  private suspend fun loadSuggestions(): MutableList<SavedPlace> {
    // A null value gives an empty list; the cast assumes the value holds SavedPlace items.
    val locations: List<SavedPlace> = viewModel.getWeatherData("default").value as List<SavedPlace>? ?: emptyList()
    // Only saved places taken from one of these address fields are suggested.
    val specificKeys =
      listOf("thoroughfare", "locality", "countryName", "adminArea", "subLocality", "subAdminArea")
    val locationsFiltered =
      locations.filter { location ->
        location.address in specificKeys
      }
    val locationsFilteredDistinctByName =
      locationsFiltered.distinctBy { location ->
        location.name
      }
    val mergedLocations =
      mutableListOf<SavedPlace>()
    // Only the repository read runs on IO; the list is filled back on the caller's context.
    withContext(Dispatchers.IO) {
      userLocationRepository.getRecentLocations() as List<UserLocationEntity>
    }.forEach { recentLocation ->
      mergedLocations.add(SavedPlace(recentLocation.name, ""))
    }

    mergedLocations.addAll(locationsFilteredDistinctByName)

    return mergedLocations
  }

  /**
   * Only request code 4862 with RESULT_OK and a non-null bundle is handled; every other result is
   * ignored.
   */
  override fun onDialogResult(requestCode: Int, resultCode: Int, bundle: Bundle?) {
    if (requestCode == 4862) {
      if (resultCode == Activity.RESULT_OK) {
        bundle?.let {
          // Uses the first address line of the returned Address, or an empty string if none was
          // sent.
          val address = bundle.getParcelable<Address>("address")?.getAddressLine(0) ?: ""
          val place =
            PlaceResult(
              place = PlaceDetails(name = bundle.getString("name"),address = address),
              relevance = 1f,
            )
          // Coordinates are copied only when both metadata and latLng exist; otherwise hasLatLng
          // keeps its earlier value.
          metadata?.let {
            bundle.getParcelable<LatLng>("latLng")?.let {
              it.apply {
                metadata?.let {
                  it.latitude = this@apply.latitude
                  it.longitude = this@apply.longitude
                  this@TimeSpaceEditDialogFragment.hasLatLng = true
                }
              }
            }
          }
          // The insert finishes before loadSuggestions runs, so the reloaded list can include the
          // new name.
          lifecycleScope.launch {
            withContext(Dispatchers.IO) {
              userLocationRepository.insertLocation(place.place.name)
            }
            loadSuggestions().let { locations ->
              lifecycleScope.launch(Dispatchers.Main) {
                autoCompleteTextView?.apply {
                  setAdapter(
                    ArrayAdapter(
                      requireContext(),
                      android.R.layout.simple_dropdown_item_1line,
                      locations.map { it.name },
                    ),
                  )
                  // Passing false as the filter flag fills the field without opening the dropdown.
                  setText(place.place.name, false)
                }
              }
            }
          }
        }
      }
    }
  }
}
