/*
 * Creates, configures, attaches and tears down MaskableMapView stickers, using each sticker's
 * string attribute map as their stored state. createView inflates a map view from the attributes
 * and applies them through applyMapSettings. layoutView writes the settings returned under request
 * code 627 back into that same map and applies them again. attachView gives the view an id and
 * opens an edit/remove menu, and detachView destroys the map view. Every path that reaches the
 * overlay casts the callback to StickerOverlay.
 */
package sticker

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import app.components.DialogBuilder
import model.ViewDefinition
import yo.MaskType
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView
import app.overlay.Overlay
import java.util.ArrayList
import java.util.Locale

class MapStickerController(val callback: ComponentMarker) : ViewAdapter {
    override fun attachView(view: View?) {
        if (view !is MaskableMapView) {
            return
        }
        // The id comes from the sticker's "id" attribute. A value starting with a digit or '-' is
        // parsed as a number, so "-3" gives -3. Anything else is looked up as an id resource of
        // that name, which gives 0 when no such resource exists.
        val id: Int = (callback as StickerOverlay).getSticker(view)?.attributes?.let { attributes ->
            if (attributes.containsKey("id")) {
                with("id") {
                    (attributes[this] ?: "0").let { idResource ->
                        if (!idResource[0].isDigit() && idResource[0] != '-') {
                            (view.resources.getIdentifier(
                                "@id/" + idResource,
                                "id",
                                view.context.packageName
                            ))
                        } else {
                            idResource.toInt()
                        }
                    }
                }
            } else {
                // When no id is stored, a new one is generated and written back so later attaches
                // reuse it. If the sticker or its attributes are missing, the fresh id generated
                // at the end is not stored.
                View.generateViewId().also {
                    attributes["id"] = it.toString()
                }
            }
        } ?: View.generateViewId()
        view.id = id
        val context = callback.container.context
        val dialog = DialogBuilder(context, R.style.Light_Dialog)
        val options = ArrayList<String>()
        val editLabel = context.getString(R.string.edit)
        val removeLabel = context.getString(R.string.remove)
        options.add(editLabel)
        options.add(removeLabel)
        // The menu lists edit and then remove, so adapter positions 0 and 1 resolve to those two
        // labels.
        val adapter = ArrayAdapter(context, R.layout.item_emoji_action_menu, options)
        dialog.setAdapter(adapter, MapMenuClickListener(adapter, editLabel, view, removeLabel, this, id))

        dialog.create().show()
    }

    /**
     * zoomed is true only when called from createView. Only then is onCreate(null) called and clicks
     * turned off.
     */
    fun applyMapSettings(view: MaskableMapView, attributes: MutableMap<String, String>, zoomed: Boolean) {
        // The view is later paired with detachView, which calls onDestroy on it.
        if (zoomed) {
            view.onCreate(null)
            view.isClickable = false
        }
        view.getMapAsync(MapReadyInitializer(0, this, attributes))
        (attributes.withDefault { "0" }.getValue("id") as String).let { id ->
            view.id = if (id[0].isDigit() || id[0] == '-') {
                // Reached for values such as "7" or "-1". A missing id falls back to "0" through
                // withDefault and sets id 0.
                id.toInt()
            } else {
                view.resources.getIdentifier(
                    "@id/" + id,
                    "id",
                    view.context.packageName
                )
            }
        }
        if (attributes.containsKey("alpha")) {
            view.alpha = (attributes.getValue("alpha") as String).toFloat()
        }
        if (attributes.containsKey("maskType")) {
            (attributes.getValue("maskType") as String).let {
                try {
                    // A leading digit selects by ordinal, so "1" gives MaskType.values()[1].
                    // Otherwise the name is uppercased before lookup, so "none" gives NONE. An
                    // out-of-range ordinal or an unknown name throws and falls back to
                    // MaskType.NONE.
                    view.setMaskType(
                        if (it[0].isDigit()) {
                            MaskType.values()[it.toInt()]
                        } else {
                            MaskType.valueOf(it.uppercase(Locale.ROOT))
                        }
                    )
                } catch (e: Exception) {
                    view.setMaskType(MaskType.NONE)
                }
            }
        }

    }

    override fun release() {}

    /**
     * Ends the map lifecycle begun by onCreate(null) in applyMapSettings. Views that are not maps
     * are left alone.
     */
    override fun detachView(view: View) {
        (view as? MaskableMapView)?.onDestroy()
    }


    /**
     * Copies the attributes into name/value pairs under the view name "MapView" and inflates that
     * definition into the overlay container. It then applies the same attribute map with zoomed
     * set to true, so the map is created and made unclickable.
     */
    override fun createView(sticker: Overlay): View {
        val attributes = sticker.attributes
        return "MapView".let { viewName ->
            val pairs = ArrayList<Pair<String, String>>(attributes.size)
            for (entry in attributes) {
                pairs.add(Pair(entry.key, entry.value))
            }
            ViewDefinition(viewName, pairs)
        }.let { viewFactory ->
            (callback as StickerOverlay).let { stickerOverlay ->
                (stickerOverlay.lifecycleRegistry.inflate(
                    stickerOverlay.container.context,
                    viewFactory,
                    stickerOverlay.container
                ) as MaskableMapView).apply {
                    applyMapSettings(this, sticker.attributes, true)
                }
            }
        }
    }

    override fun layoutView(view: View?, requestCode: Int, resultCode: Int, data: Bundle) {
        // Only a successful result for request 627 updates the map; any other result is ignored.
        if (requestCode != 627 || resultCode != Activity.RESULT_OK) return
        if (view is MaskableMapView) {

            (callback as StickerOverlay).getSticker(view)?.let { sticker ->
                data.let { bundle ->
                    with("mapType") {
                        // Each setting is stored as a string so applyMapSettings and createView
                        // can read it back. Keys absent from the bundle take the defaults given
                        // here: mapType 0, alpha 1, zoom 13, compass off, marker shown.
                        sticker.attributes
                            .put(
                                this,
                                bundle.getInt(this).toString()
                            )
                    }
                    with("maskType") {
                        // The ordinal is saved as the lowercased constant name, which
                        // applyMapSettings resolves by uppercasing it again.
                        sticker.attributes
                            .put(
                                this,
                                MaskType.values()[bundle.getInt(
                                    this,
                                    0
                                )].name.lowercase(Locale.ROOT)
                            )
                    }
                    with("alpha") {
                        sticker.attributes
                            .put(
                                this,
                                bundle.getFloat(
                                    this,
                                    1F
                                ).toString()
                            )
                    }
                    with("zoom") {
                        sticker.attributes
                            .put(
                                this,
                                bundle.getFloat(
                                    this,
                                    13F
                                ).toString()
                            )
                    }
                    with("compassEnabled") {
                        sticker.attributes
                            .put(
                                this,
                                bundle.getBoolean(
                                    this,
                                    false
                                ).toString()
                            )
                    }
                    with("markerEnabled") {
                        sticker.attributes
                            .put(
                                this,
                                bundle.getBoolean(
                                    this,
                                    true
                                ).toString()
                            )
                    }
                    with("markerAlpha") {
                        sticker.attributes
                            .put(
                                this,
                                bundle.getFloat(
                                    this,
                                    1F
                                ).toString()
                            )
                    }
                    // zoomed is false here because the view already went through onCreate when
                    // createView made it.
                    applyMapSettings(view, sticker.attributes, false)
                }
            }

        }
    }

    companion object
}
