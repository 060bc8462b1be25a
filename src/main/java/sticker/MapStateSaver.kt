/*
 * Once a sticker's map is ready, copies its current settings into a Bundle and opens a
 * MapStickerDialog with them. Alpha and mask type come from the MaskableMapView; map type, zoom
 * and compass state come from the GoogleMap. markerEnabled comes from the sticker's attributes.
 * The dialog's arguments carry request code 627, the sticker id and these settings.
 */
package sticker

import android.os.Bundle
import android.view.View
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.sticker.MapStickerDialog
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView

class MapStateSaver(
    val mapId: Int,
    val owner: MapStickerController,
    val view: View
) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) {
        val mapView = view as MaskableMapView
        val overlay = owner.callback as StickerOverlay
        val bundle = Bundle().apply {
            putFloat("alpha", mapView.alpha)
            putInt("mapType", map.mapType)
            putFloat("zoom", map.cameraPosition.zoom)
            // The mask type is stored as its enum ordinal, so readers must map it back through the
            // same enum order.
            putInt("maskType", mapView.maskType.ordinal)
            putBoolean("compassEnabled", map.uiSettings.isCompassEnabled)
            val sticker = overlay.getSticker(mapView)
            val markerEnabled = sticker?.attributes?.get("markerEnabled")
            // A sticker without this attribute, or a view with no sticker, is reported as
            // marker-enabled.
            putBoolean("markerEnabled", markerEnabled?.toBoolean() ?: true)
        }
        val dialog = MapStickerDialog().apply {
            arguments = Bundle().apply {
                putInt("request_code", 627)
                putInt("id", mapId)
                putParcelable("currentParams", bundle)
            }
        }
        dialog.show(overlay.getFragmentManager(), MapStickerDialog::class.java.name)
    }
}
