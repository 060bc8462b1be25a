/*
 * Sets up a GoogleMap once it is ready, in one of two ways picked by mode. Mode 0 configures a map
 * sticker from its attribute map. It centres the camera on the session's user-chosen location or
 * on the best last known location, then applies zoom and map type and may add a marker. Any other
 * mode reads the arguments as a Location and a View, centres the camera on that location and shows
 * the view's map_marker child. The two untyped arguments are cast without checks, so they must
 * match the mode.
 */
package sticker

import android.location.Location
import android.view.View
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import mobi.cylerix.gpstimecamera.R
import java.util.Locale

/**
 * mode 0 expects firstArg to be a MapStickerController and secondArg a String-to-String attribute
 * map. Any other mode expects a Location and a View.
 */
class MapReadyInitializer(
    val mode: Int,
    private val firstArg: Any,
    private val secondArg: Any
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        when (mode) {
            0 -> {
                val listener = firstArg as MapStickerController
                @Suppress("UNCHECKED_CAST")
                val attributes = secondArg as Map<String, String>
                val owner = listener.callback as StickerOverlay
                val sessionStore = owner.dataSource
                // When the session store marks the location as user-chosen, its stored coordinates
                // are used. Otherwise the last known location is used, and lng stays null if there
                // is none.
                val lng = if (sessionStore.isLocationFromUser()) {
                    LatLng(sessionStore.getSessionLatitude(), sessionStore.getSessionLongitude())
                } else {
                    owner.viewModel.myLocationManager.getBestLastKnownLocation()?.run {
                        LatLng(latitude, longitude)
                    }
                }
                // zoom is null when the key is missing or its value does not parse as a float:
                // "15" gives 15.0f, "far" gives null.
                val zoom = attributes.run {
                    if (containsKey("zoom")) {
                        getValue("zoom").toFloatOrNull()
                    } else {
                        null
                    }
                }
                val mapType = if (attributes.containsKey("mapType")) {
                    attributes.getValue("mapType").let {
                        // A value starting with a digit is used as the numeric map type, so "2"
                        // gives 2. Names are matched ignoring case, so "Hybrid" gives
                        // MAP_TYPE_HYBRID, and unknown names fall back to normal.
                        if (it[0].isDigit()) {
                            it.toInt()
                        } else {
                            when (it.lowercase(Locale.getDefault())) {
                                "satellite" -> GoogleMap.MAP_TYPE_SATELLITE
                                "terrain" -> GoogleMap.MAP_TYPE_TERRAIN
                                "hybrid" -> GoogleMap.MAP_TYPE_HYBRID
                                else -> GoogleMap.MAP_TYPE_NORMAL
                            }
                        }
                    }
                } else {
                    GoogleMap.MAP_TYPE_NORMAL
                }

                map.mapType = mapType
                // With a location the camera centres on it, and also zooms when zoom parsed.
                // Without a location only the zoom is applied. With neither, the camera is left
                // where it is.
                if (lng != null) {
                    if (zoom != null) {
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(lng, zoom))
                    } else {
                        map.moveCamera(CameraUpdateFactory.newLatLng(lng))
                    }
                } else if (zoom != null) {
                    map.moveCamera(CameraUpdateFactory.zoomTo(zoom))
                }

                if (lng != null) {
                    // toBoolean on a nullable string is true only for "true" in any case, so a
                    // missing or other value adds no marker.
                    val parseBoolean = attributes["markerEnabled"].toBoolean()
                    if (parseBoolean) {
                        val markerOptions = MarkerOptions()
                        markerOptions.position(lng)
                        if (attributes.containsKey("markerAlpha")) {
                            markerOptions.alpha(attributes.getValue("markerAlpha").toFloat())
                        }
                        if (attributes.containsKey("markerIconUrl")) {
                            // Kept hidden here; the remote icon is applied once it has loaded.
                            markerOptions.visible(false)
                            // The bitmap is loaded against the overlay's container with no target
                            // view. MarkerIconTarget receives the same MarkerOptions and map.
                            com.bumptech.glide.Glide.with(owner.container).asBitmap().load(attributes.getValue("markerIconUrl")).addListener(MarkerIconTarget(markerOptions, map)).submit()
                        } else if (attributes.containsKey("markerIconDrawable")) {
                            markerOptions.visible(true)
                            // The drawable is looked up by its resource name in the app's own
                            // package.
                            val resource = owner.container.resources.getIdentifier(attributes.getValue("markerIconDrawable"), "drawable", owner.container.context.packageName)
                            markerOptions.icon(BitmapDescriptorFactory.fromResource(resource))
                        }
                        // MarkerOptions start visible, so a marker is added here with the named
                        // drawable or, when no icon key is given, the default icon. Only the URL
                        // case, hidden above, skips this step.
                        if (markerOptions.isVisible) {
                            with(map) {
                                // Clearing first removes every earlier marker and shape, so at
                                // most one marker from this path remains.
                                clear()
                                addMarker(markerOptions)
                            }
                        }
                    }
                }
            }
            else -> {
                val location = firstArg as Location
                val view = secondArg as View
                with(map) {
                    clear()
                    val latLng = LatLng(location.latitude, location.longitude)
                    moveCamera(CameraUpdateFactory.newLatLng(latLng))
                    // The marker is a child of the given view, not a map marker. The camera is
                    // centred without changing zoom.
                    val marker = view.findViewById<View>(R.id.map_marker)
                    if (marker != null) {
                        marker.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
