/*
 * Tests the date/place dialog under Robolectric, with a local weather server rule. start grants
 * location and turns on reading of photo data. openDialog hands the camera panel a photo without
 * coordinates so that the dialog appears, and openPicker opens the dialog's map picker as a child
 * fragment. The first test fills in a date, a time and a searched address, confirms, and reads the
 * results back from SessionPrefs, the weather LiveData and the places cache. The second test
 * checks map taps and a search with no match. vlore loads an answer into the device Geocoder, and
 * waitFor covers results that arrive later.
 */
package app.sticker

import android.Manifest
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.location.Address
import android.location.Geocoder
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.recyclerview.widget.RecyclerView
import app.editor.PlacePickerFragment
import app.filters.SessionPrefs
import com.google.android.gms.maps.model.LatLng
import editor.ApplyLocationCoroutine
import editor.CameraBottomPanelFragment
import media.StorageMetadata
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity
import mobi.cylerix.photoweather.presentation.ui.activities.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import app.weather3.LocalWeather
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar
import java.util.Locale

/** Job 7 from the camera page: a picked photo without a place opens the date/place dialog; the date, time and typed address picked there become the session's and get that day's weather. */
@RunWith(RobolectricTestRunner::class)
class TimeSpaceEditTest : mobi.cylerix.gpstimecamera.AppTest() {
    @get:Rule
    val weather = LocalWeather()

    private val app = RuntimeEnvironment.getApplication()

    /** From the start to the date/place dialog: the gallery hands back a photo without coordinates, "enter manually" checked. */
    private fun openDialog(main: MainActivity = start()): TimeSpaceEditDialogFragment {
        val panel = find(main.supportFragmentManager, CameraBottomPanelFragment::class.java)!!
        val photo = StorageMetadata(Uri.parse("content://media/external/images/media/7"), System.currentTimeMillis(), null, null, "image/jpeg")
        // The object is built only for what its construction does: it starts the location step for
        // the photo, and the bundle chooses the manual-entry action that the idle below lets run.
        ApplyLocationCoroutine(panel, photo, Bundle().apply { putInt("noLocationAction", R.id.radio_input_manually) })
        idle()
        // The !! fails here if the dialog was not shown.
        return find(main.supportFragmentManager, TimeSpaceEditDialogFragment::class.java)!!
    }

    private fun start(): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Settings: read the photo's date and place (else the dialog never shows).
        app.getSharedPreferences(app.packageName + "_preferences", 0).edit().putBoolean(app.getString(R.string.key_read_exif_information), true).commit()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get().also { idle() }
    }

    /** The dialog's map picker. */
    private fun openPicker(edit: TimeSpaceEditDialogFragment): PlacePickerFragment {
        tap((edit.dialog as androidx.appcompat.app.AlertDialog).findViewById<View>(R.id.locate_yourself_button)!!)
        // The picker lives in the dialog fragment's child fragment manager, not in the activity's.
        return find(edit.childFragmentManager, PlacePickerFragment::class.java)!!
    }

    /**
     * Sets the text, then fires the keyboard's search action, as pressing search would.
     */
    private fun PlacePickerFragment.search(text: String) = binding!!.searchText.run { setText(text); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }

    @Test
    fun pickedDateTimeAndTypedAddressGetThatDaysWeather() {
        val main = start()
        // The answer is set before the dialog opens, since the places repository asks this
        // Geocoder about the picked point.
        vlore(main.dataViewModel.placesRepository.localPlaces.geocoder)
        val edit = openDialog(main)
        val form = edit.dialog as androidx.appcompat.app.AlertDialog

        tap(form.findViewById<View>(R.id.button_date)!!)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(2024, 0, 15); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        // Each idle lets the picker's callback reach the form before the next button is tapped.
        idle()
        tap(form.findViewById<View>(R.id.button_time)!!)
        (ShadowDialog.getLatestDialog() as TimePickerDialog).apply { updateTime(10, 30); tap(getButton(DialogInterface.BUTTON_POSITIVE)) }
        idle()

        // The map picker: a typed address lists the web geocoder's match (the stand-in's point for "Vlore"); a touch on its card picks it.
        val picker = openPicker(edit)
        picker.search("Vlore")
        val pager = picker.binding!!.viewPager
        // The pager's first page is a RecyclerView; its first card must be bound before it can be
        // tapped.
        waitFor { (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0) != null }
        tap((pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView)
        waitFor { edit.autoCompleteTextView?.text?.toString() == "Vlore" }

        tap(form.getButton(AlertDialog.BUTTON_POSITIVE))
        val session = SessionPrefs(app)
        val expected = Calendar.getInstance().apply { set(2024, 0, 15, 10, 30) }
        val date = Calendar.getInstance().apply { time = session.getSessionDate() }
        // The date is compared field by field, so seconds and milliseconds of the stored date are
        // ignored.
        assertEquals(listOf(2024, 0, 15, 10, 30), listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE).map { date[it] })
        assertTrue(session.isDateFromUser() && session.isLocationFromUser())
        // These are the search result's coordinates, not the 40.0, 20.0 the device Geocoder
        // returns, so the session keeps the point that was picked.
        assertEquals(listOf(12.12, -86.42), listOf(session.getSessionLatitude(), session.getSessionLongitude()))
        waitFor { main.dataViewModel.weatherData.value != null }
        val winter = main.dataViewModel.weatherData.value!!.currently!!
        assertEquals(listOf<Any?>(17, "Fog"), listOf(winter.temperature, winter.summary))
        // The overlay's place texts: the device Geocoder's address for the picked point.
        waitFor { main.dataViewModel.placesRepository.placesCache.getLiveData("default").value?.any { it.name == "Vlore" } == true }

        // user_location keeps the picked place: the dialog opened again suggests it.
        val again = openDialog(main)
        waitFor { again.autoCompleteTextView?.adapter?.run { (0 until count).any { getItem(it) == "Vlore" } } == true }
    }

    /** A touch on the map picks the point under the finger and lists the Geocoder's address and Geoapify's nearby shops; a typed address without a match (geokeo's ZERO_RESULTS) lists nothing and picks nothing. */
    @Test
    fun typedAddressWithoutMatchListsNothing() {
        val edit = openDialog()
        val picker = openPicker(edit)
        // Loaded after the picker opens, on the Geocoder of the picker's own repository.
        vlore(picker.locationRepository.geocoder)
        // The camera's target, (0, 0) at zoom 2, is under the map's centre.
        tap(picker.binding!!.mapView)
        waitFor { picker.binding!!.viewPager.adapter != null }
        // A tap with no offset lands at the view's centre, which maps to the camera target.
        assertEquals(LatLng(0.0, 0.0), picker.selectedLatLng)
        // The nearby shops come first and the Geocoder's address comes last.
        assertEquals(listOf("Shop 1", "Shop 2", "Vlore"), picker.results.map { it.featureName })
        // 64 px right of and above the centre, in a world 256 * 2^2 px wide: 22.5 degrees east, 21.94 north.
        tap(picker.binding!!.mapView, 64f, -64f)
        waitFor { picker.binding!!.viewPager.adapter != null }
        assertEquals(21.943, picker.selectedLatLng!!.latitude, 0.001)
        assertEquals(22.5, picker.selectedLatLng!!.longitude, 0.001)
        // A search with no match clears the earlier pick: the checks below expect no cards and a
        // null point.
        picker.search("12 / 34")
        // The progress circle going away marks the end of the search.
        waitFor { picker.binding!!.progressCircular.visibility == View.GONE }
        assertEquals(listOf(0, null), listOf(picker.binding!!.viewPager.adapter!!.itemCount, picker.selectedLatLng))
        // The picker stays open and the dialog holds no coordinates.
        assertTrue(picker.isAdded && !edit.hasLatLng)
    }

    /** The device's Geocoder (Robolectric's) answers [geocoder] with one address, Vlore. */
    private fun vlore(geocoder: Geocoder) =
        shadowOf(geocoder).setFromLocation(listOf(Address(Locale.US).also { it.featureName = "Vlore"; it.locality = "Vlore"; it.latitude = 40.0; it.longitude = 20.0; it.setAddressLine(0, "Vlore, Albania") }))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
}
