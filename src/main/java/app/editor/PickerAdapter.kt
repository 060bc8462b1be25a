/*
 * Serves one RecyclerView adapter for three kinds of list, chosen by mode at construction: place
 * addresses, aspect ratios and sticker skins. The mode picks the row layout, the holder type and
 * how items are bound. The untyped source field changes meaning with the mode: a ratio-to-caption
 * map for ratios, the owning StickerSkinCatalogFragment for skins, and, for places, whatever the
 * caller assigns after construction. Row taps are forwarded through listener objects that receive
 * the adapter or fragment together with the tapped item.
 */
package app.editor

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.location.Address
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.recyclerview.widget.RecyclerView
import aspectratio.AspectRatioItem
import aspectratio.AspectRatioViewHolder
import app.auth.email.ActionClickListener
import app.image2.ImageOptions
import app.listener.ClickHandler
import app.notification.ImageLoader
import app.overlay.Overlay
import image.source.AssetImageSource
import sticker.AttributeMapper
import sticker.StickerSkinCatalogFragment
import sticker.StickerViewHolder
import mobi.cylerix.gpstimecamera.R

class PickerAdapter private constructor(val mode: Int, val items: List<Any>, var source: Any?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Ratio mode starts with an empty item list and a map from ratio name to caption; names
     * missing from the map are shown as they are.
     */
    constructor() : this(
        MODE_RATIO, ArrayList<Any>(),
        HashMap<String, String>().apply {
            put("9:16", "Story")
            put("3:4", "Portrait")
            put("1:1", "Square")
            put("4:3", "Landscape")
            put("16:9", "Cinema")
        }
    )

    constructor(fragment: StickerSkinCatalogFragment, skinItems: List<Any>) : this(MODE_STICKER_SKIN, skinItems, fragment)

    constructor(addresses: ArrayList<Address>) : this(MODE_PLACE, addresses, null)

    /**
     * Every mode counts the same item list.
     */
    override fun getItemCount(): Int {
        return when (mode) {
            MODE_PLACE -> {
                items.size
            }

            MODE_RATIO -> {
                items.size
            }

            else -> {
                items.size
            }
        }
    }

    /**
     * viewType is ignored; the mode alone decides which layout and holder are made, so all rows in
     * one adapter share one layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        when (mode) {
            MODE_PLACE -> {
                val itemView = inflater.inflate(R.layout.holder_place, parent, false)
                return AddressViewHolder(itemView)
            }

            MODE_RATIO -> {
                val itemView = inflater.inflate(R.layout.holder__aspect_ratio, parent, false)
                return AspectRatioViewHolder(this, itemView)
            }

            else -> {
                val itemView = inflater.inflate(R.layout.holder_sticker_skin_item, parent, false)
                return StickerViewHolder(itemView)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            MODE_PLACE -> {
                val h = holder as AddressViewHolder

                val item = items[position] as Address
                val lineCount = item.maxAddressLineIndex
                val tv2 = h.messageView
                val tv1 = h.titleView
                // maxAddressLineIndex above 0 means at least two lines exist, so both are shown.
                // With one line or none, the title takes the first non-null of featureName,
                // thoroughfare, subLocality, locality, subAdminArea and adminArea.
                if (lineCount > 0) {
                    tv1.text = item.getAddressLine(0)
                    tv2.text = item.getAddressLine(1)
                } else {
                    var addressContent0: String? = item.featureName
                    if (addressContent0 == null) {
                        addressContent0 = item.thoroughfare
                        if (addressContent0 == null) {
                            addressContent0 = item.subLocality
                            if (addressContent0 == null) {
                                addressContent0 = item.locality
                                if (addressContent0 == null) {
                                    addressContent0 = item.subAdminArea
                                    if (addressContent0 == null) {
                                        addressContent0 = item.adminArea
                                    }
                                }
                            }
                        }
                    }
                    tv1.text = addressContent0
                    val addressContent1: String? = item.getAddressLine(0)
                    tv2.text = addressContent1
                }
                val l = ActionClickListener(
                    4,
                    this, item
                )
                h.itemView.setOnClickListener(l)
            }

            MODE_RATIO -> {
                val h = holder as AspectRatioViewHolder

                val item = items[position] as AspectRatioItem
                h.item = item
                val rotation = item.rotation
                val iv = h.iconView
                iv.rotation = rotation.toFloat()
                @DrawableRes val iconResId = item.iconRes
                iv.setImageResource(iconResId)
                val key = item.ratio.name
                // In this mode source must hold the caption map, since a null source makes the !!
                // below throw.
                val label = source as HashMap<String, String>?

                val caption = if (label!!.containsKey(key)) label[key] else key
                h.labelView.setText(caption)
            }

            else -> {
                val h = holder as StickerViewHolder

                val item = items[position] as Overlay
                val attributes = item.attributes

                // The image path comes from srcCatalog, then src, then an empty string.
                val source = (if (attributes.containsKey("srcCatalog"))
                    attributes["srcCatalog"] as String?
                else if (attributes.containsKey("src"))
                    attributes["src"] as String?
                else
                    "").toString()

                val context: Context = h.itemView.context

                val imageView = h.imageView

                // Paths like "R.drawable.skin_a" name a drawable in the app package: the prefix is
                // cut off and "skin_a" is resolved by name through the fragment's resources.
                val isUri = source.startsWith("R.drawable.", false)
                if (isUri) {
                    val res = source.substring(
                        "R.drawable.".length,
                        source.length
                    )
                    val resources: Resources =
                        (this.source as StickerSkinCatalogFragment).resources
                    val pkg = context.packageName
                    val id = resources.getIdentifier(res, "drawable", pkg)
                    imageView.setImageResource(id)
                } else {
                    // Other paths are read from the app assets and loaded with fade-in enabled and
                    // ARGB_8888 colour.
                    val builder = ImageOptions()
                    builder.fadeEnabled = true
                    builder.config = Bitmap.Config.ARGB_8888
                    val options = builder.build()

                    val imageLoader = ImageLoader.getInstance()
                    val assets = context.assets
                    val base = AssetImageSource(assets, source)

                    imageLoader.load(
                        base, options, imageView,
                        (this.source as StickerSkinCatalogFragment).resources
                    )
                }


                // withDefault makes getValue return AttributeMapper.EMPTY instead of throwing when
                // skinId is absent.
                val skinId = item.attributes.withDefault(AttributeMapper.EMPTY)
                    .getValue("skinId") as String

                val clickListener = ClickHandler(
                    2, skinId,
                    attributes, this.source as StickerSkinCatalogFragment
                )
                imageView.setOnClickListener(clickListener)

                val dataViewModel = (this.source as StickerSkinCatalogFragment).dataViewModel

                // A row counts as selected when its skinId equals the active skeleton id. Both
                // branches set the background and icon visibility, because recycled holders would
                // otherwise keep the previous row's state.
                val selected = dataViewModel.value.skinSettings.activeSkeletonId.value == skinId
                val iconView = h.iconView
                if (selected) {
                    val bkgId = R.drawable.border_sticker_skin_selected
                    imageView.setBackgroundResource(bkgId)

                    iconView.setVisibility(View.VISIBLE)
                } else {
                    val drawable = null
                    imageView.setBackground(drawable)

                    iconView.setVisibility(View.GONE)
                }
            }
        }
    }

    /**
     * Each constructor fixes one of these values, and mode never changes for an adapter instance.
     */
    private companion object {
        const val MODE_PLACE: Int = 0

        const val MODE_RATIO: Int = 1

        const val MODE_STICKER_SKIN: Int = 2
    }
}
