/*
 * Builds a map view from a ViewDefinition. It first turns selected definition attributes into
 * GoogleMapOptions, then constructs a MaskableMapView with those options. Rotate, scroll and zoom
 * gestures, zoom controls, the toolbar and the compass all start off, and only rotate, scroll and
 * compass can be switched back on by attributes. After construction the view gets layout params,
 * and the full attribute list is applied through applyAttributes.
 */
package app.ui.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView
import model.ViewDefinition

class MapViewInflater : BaseAttributeBuilder() {
    override fun inflate(context: Context, definition: ViewDefinition, parent: ViewGroup): View {
        // Map controls start disabled; attributes may enable some of them
        val options = GoogleMapOptions().apply {
            rotateGesturesEnabled(false)
            scrollGesturesEnabled(false)
            zoomGesturesEnabled(false)
            zoomControlsEnabled(false)
            mapToolbarEnabled(false)
            compassEnabled(false)
        }

        // Names not listed here are ignored at this stage. toBoolean gives true only for "true" in
        // any case, so "yes" disables a feature. maxZoom and minZoom throw NumberFormatException
        // on non-numeric text.
        for ((name, value) in definition.attributes) {
            when (name) {
                "rotateEnabled" -> options.rotateGesturesEnabled(value.toBoolean())
                "scrollEnabled" -> options.scrollGesturesEnabled(value.toBoolean())
                "compassEnabled" -> options.compassEnabled(value.toBoolean())
                "mapType" -> {
                    // Matching ignores case, so "Satellite" works, and any other value such as
                    // "roadmap" falls back to MAP_TYPE_NORMAL.
                    val type = when (value.lowercase()) {
                        "terrain" -> GoogleMap.MAP_TYPE_TERRAIN
                        "satellite" -> GoogleMap.MAP_TYPE_SATELLITE
                        "hybrid" -> GoogleMap.MAP_TYPE_HYBRID
                        else -> GoogleMap.MAP_TYPE_NORMAL
                    }
                    options.mapType(type)
                }
                "maxZoom" -> options.maxZoomPreference(value.toFloat())
                "minZoom" -> options.minZoomPreference(value.toFloat())
                "liteMode" -> options.liteMode(value.toBoolean())
            }
        }

        val view = MaskableMapView(context, options)
        view.layoutParams = createLayoutParams(parent)
        // Every attribute is passed on here, including the map-specific ones already consumed
        // above.
        applyAttributes(view, definition.attributes)
        // Clears any background the attribute pass may have set on the map view.
        view.background = null
        return view
    }

    /**
     * Creates a map with default options; the attribute-driven options are applied only by the
     * inflate override above.
     */
    override fun createView(context: Context): View = MaskableMapView(context)

    companion object
}
