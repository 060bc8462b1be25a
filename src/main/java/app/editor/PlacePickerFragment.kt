/*
 * Lets the user pick a place on a map, either as a point or by typing an address. A point goes
 * through updateLocation, which runs the platform geocoder and a nearby-places lookup side by side
 * on IO and shows the merged list as swipeable cards and markers. A typed address goes through
 * searchAddress, which asks the geokeo web service. selectedLatLng marks which point is current,
 * so point results that arrive after a newer request are dropped. The MapView's lifecycle calls
 * are forwarded from the fragment's own.
 */
package app.editor

import android.app.Activity
import android.location.Address
import android.location.Geocoder
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import api.GeokeoService
import app.di.ServiceProvider2
import androidx.lifecycle.lifecycleScope
import app.billing2.GeocoderHelper
import app.filters.PreferenceReader
import app.misc.MultiCallback
import app.places.PlacesSynchronizer
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.gpstimecamera.databinding.DialogPlacePickerBinding
import pager.PlacePageChangeCallback
import org.json.JSONObject
import retrofit2.Retrofit
import java.util.Locale
import java.util.regex.Pattern
import javax.inject.Inject

@AndroidEntryPoint
class PlacePickerFragment : HiltSettingsFragment() {

    @Inject lateinit var locationRepository: GeocoderHelper
    @Inject lateinit var preferences: PreferenceReader
    @Inject lateinit var analytics: PlacesSynchronizer

    /**
     * The point whose lookup is current; it is null while a typed search runs, so point results
     * arriving then are dropped. It is kept across recreation under "latLng".
     */
    var selectedLatLng: LatLng? = null
    var binding: DialogPlacePickerBinding? = null
    val numberPattern: Pattern = Pattern.compile("\\d+[\\s-/|]*\\d*")
    val markerIcon = BitmapDescriptorFactory.fromResource(R.drawable.place_marker)
    val activeMarkerIcon = BitmapDescriptorFactory.fromResource(R.drawable.place_marker_active)

    /**
     * The addresses the cards show, with nearby places first; replaced as a whole when a point's
     * lookups finish.
     */
    var results: ArrayList<Address> = ArrayList()
    /** The typed address's matches by their markers. */
    val addressByMarker = HashMap<Marker, Address>()
    /** Position of the result card in view. */
    var selectedPage = 0
    /**
     * Emptied on each new point in updateLocation.
     */
    val cache = HashMap<LatLng, ArrayList<Address>>()

    override fun isLightTheme() = false

    override fun onSaveInstanceState(outState: Bundle) {
        selectedLatLng?.let { outState.putParcelable("latLng", it) }
        super.onSaveInstanceState(outState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DialogPlacePickerBinding.inflate(inflater, container, false)
        this.binding = binding
        // Starts as CANCELED, so closing the dialog before anything sets a result reports a
        // cancel.
        resultCode = Activity.RESULT_CANCELED

        binding.mapView.apply {
            // MapView must receive the host's lifecycle calls, starting with onCreate and its
            // saved state; the overrides below forward the rest.
            onCreate(savedInstanceState)
            getMapAsync(MapReadyCallback(savedInstanceState, this@PlacePickerFragment, binding))
        }

        binding.viewPager.apply {
            // Keeps one page laid out on each side of the current one.
            offscreenPageLimit = 1

            val pageMarginPx = this@PlacePickerFragment.resources.getDimension(R.dimen.view_pager_item_margin)
            // The neighbour offset is one and a half margins, so a 16 px margin gives 24 px.
            val offsetPx = 1.5f * pageMarginPx
            setPageTransformer(OffsetPageTransformer(offsetPx))

            addItemDecoration(PageMarginItemDecoration(pageMarginPx))

            registerOnPageChangeCallback(PlacePageChangeCallback(this@PlacePickerFragment))
        }

        // A typed address is looked up on the search key.
        binding.searchText.setOnEditorActionListener { view, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) searchAddress(view.text.toString()) }
        }

        return binding.root
    }

    override fun onDestroyView() {
        binding?.mapView?.onDestroy()
        // Dropping the adapter and binding makes later callbacks, which go through binding?, do
        // nothing once the view is gone.
        binding?.viewPager?.adapter = null
        binding = null
        super.onDestroyView()
    }

    override fun onLowMemory() {
        binding?.mapView?.onLowMemory()
        super.onLowMemory()
    }

    override fun onPause() {
        binding?.mapView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding?.mapView?.onResume()
    }

    override fun onStart() {
        super.onStart()
        binding?.mapView?.onStart()
    }

    override fun onStop() {
        binding?.mapView?.onStop()
        super.onStop()
    }

    /**
     * Called with a point. It clears the map down to a single plain marker at that point and makes
     * it the current point. It then resets the cards, shows the spinner, runs both lookups
     * concurrently and merges them.
     */
    fun updateLocation(map: GoogleMap, latLng: LatLng) {
        map.clear()
        map.addMarker(MarkerOptions().position(latLng))
        selectedLatLng = latLng

        cache.clear()
        results.clear()
        binding?.viewPager?.adapter = null
        binding?.progressCircular?.visibility = View.VISIBLE

        val geocoderJob =
            if (Geocoder.isPresent())
                lifecycleScope.async(Dispatchers.IO) {
                    // At most 5 results; a failed lookup becomes an empty list.
                    GeocodeLocation(this@PlacePickerFragment, latLng).load()
                }
            else CompletableDeferred(emptyList<Address>())

        val nearbyPlacesJob = lifecycleScope.async(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (FetchNearbyPlaces(this@PlacePickerFragment, latLng).load() as List<Address>)
        }

        lifecycleScope.launch(Dispatchers.IO) {
            // Both jobs are already running concurrently; awaiting the geocoder first only fixes
            // the order in which results are read.
            var geocoderAddresses = geocoderJob.await()
            val nearbyPlacesAddresses = nearbyPlacesJob.await()

            // When the two closest geocoder hits share a feature name, ignoring case (two null
            // names count as equal), the second is dropped: "Main St", "main st", "Park" becomes
            // "Main St", "Park". Only these first two are compared.
            if (geocoderAddresses.size > 1) {
                val closestTitle = geocoderAddresses[0].featureName
                val secondClosestTitle = geocoderAddresses[1].featureName

                if (closestTitle.equals(secondClosestTitle, true)) {
                    geocoderAddresses = geocoderAddresses.filterIndexed { i, _ -> i != 1 }
                }
            }

            // Nearby places come first, then geocoder addresses.
            val found = ArrayList(nearbyPlacesAddresses + geocoderAddresses)
            withContext(Dispatchers.Main) {
                // A newer point or a typed search has replaced this one, so its results are not shown.
                if (selectedLatLng != latLng) return@withContext
                results = found
                // Skipped if the view was destroyed meanwhile.
                binding?.run {
                    progressCircular.visibility = View.GONE
                    // The results are listed as cards; a card click hands the place back (MultiCallback 19).
                    viewPager.adapter = PickerAdapter(results).apply { source = MultiCallback(this@PlacePickerFragment, 19) }
                    // Each result also gets a plain-icon marker titled with its first address
                    // line; these markers are not entered in addressByMarker.
                    results.forEach { address ->
                        map.addMarker(
                            MarkerOptions()
                                .position(LatLng(address.latitude, address.longitude))
                                .title(address.getAddressLine(0))
                                .icon(markerIcon)
                        )
                    }
                }
            }
        }
    }

    /**
     * A typed address: the web geocoder's matches in the place language, then in English (when that
     * differs), become markers and cards; a card hands back its match's own point.
     */
    fun searchAddress(text: String) {
        // English when the user asked for English names only, else the device's language code.
        val language = if (preferences.isEnglishNamesOnly()) Locale.ENGLISH.language else Locale.getDefault().language
        // Clearing the point makes any pending point lookup discard its results at its
        // selectedLatLng check.
        selectedLatLng = null
        results.clear()
        binding?.viewPager?.adapter = null
        binding?.progressCircular?.visibility = View.VISIBLE
        val service = (ServiceProvider2(requireContext(), 2)() as Retrofit).create(GeokeoService::class.java)
        val locale = lifecycleScope.async(Dispatchers.IO) { findAddresses(service, text, language) }
        // When the search language is already English, a completed empty list avoids asking the
        // service twice.
        val english =
            if (language == Locale.ENGLISH.language) CompletableDeferred(emptyList<Address>())
            else lifecycleScope.async(Dispatchers.IO) { findAddresses(service, text, Locale.ENGLISH.language) }
        binding?.mapView?.getMapAsync { map ->
            map.clear()
            // Together with the map clear above, this removes the markers and the address mapping
            // of earlier points or searches before LoadAddressesJob gets both lookups and the map.
            addressByMarker.clear()
            lifecycleScope.launch(Dispatchers.IO) { LoadAddressesJob(locale, english, this@PlacePickerFragment, map).load() }
        }
    }

    /** geokeo's matches for [text]; its "ZERO_RESULTS" (no match), no network or a bad answer give an empty list. */
    private fun findAddresses(service: GeokeoService, text: String, language: String): List<Address> = try {
        searchAddresses(service, text, language)
    } catch (e: java.io.IOException) {
        emptyList()
    } catch (e: org.json.JSONException) {
        emptyList()
    }

    private fun searchAddresses(service: GeokeoService, text: String, language: String): List<Address> {
        // execute() blocks, and both callers run this on the IO dispatcher; a null body gives an
        // empty list.
        val json = JSONObject(service.search(text, language).execute().body() ?: return emptyList())
        // Any status other than exactly "ok" ends the search with no matches.
        if (json.optString("status") != "ok") return emptyList()
        val found = json.getJSONArray("results")
        return (0 until found.length()).map { i ->
            val place = found.getJSONObject(i)
            // A result without address_components is read through an empty object, so each field
            // below becomes null.
            val parts = place.optJSONObject("address_components") ?: JSONObject()
            val point = place.getJSONObject("geometry").getJSONObject("location")
            // The Address takes the device locale even when the search ran in English.
            Address(Locale.getDefault()).apply {
                // Empty strings become null, leaving the field unset.
                featureName = parts.optString("name").ifEmpty { null }
                locality = parts.optString("city").ifEmpty { null }
                countryName = parts.optString("country").ifEmpty { null }
                // Country codes are uppercased, so "de" becomes "DE".
                countryCode = parts.optString("country_code").uppercase().ifEmpty { null }
                // Coordinates are read as strings and parsed. A missing geometry or location
                // throws JSONException, which findAddresses turns into an empty list for the whole
                // search.
                latitude = point.getString("lat").toDouble()
                longitude = point.getString("lng").toDouble()
                place.optString("formatted_address").takeIf { it.isNotEmpty() }?.let { setAddressLine(0, it) }
            }
        }
    }

    companion object
}
