/*
 * Builds the on-screen view for a sticker overlay from its attribute map and offers its removal,
 * in one of two layouts chosen by kind. Kind 0 inflates a compound group whose first child shows
 * the image and whose second child may show text; any other kind inflates a single image view.
 * createView fits the image into a square box half the shorter screen side, keeping the attribute
 * width/height ratio and applying an optional scaleOverride. It then loads the picture from
 * srcProvider, else src, else text. attachView opens a dialog through which the view is removed
 * from the owning StickerOverlay.
 */
package sticker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.components.DialogBuilder
import app.image2.ImageOptions
import app.notification.ImageLoader
import app.overlay.Overlay
import com.bumptech.glide.Glide
import androidx.core.content.res.ResourcesCompat
import image.source.AssetImageSource
import image.source.TypefaceImageSource
import model.ViewDefinition
import media.size.ImageSize
import mobi.cylerix.gpstimecamera.R
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.util.Locale

/**
 * Every method casts callback to StickerOverlay, so it must be one or a ClassCastException is
 * thrown. Kind 0 selects the compound layout; every other value selects the single-image layout.
 */
internal class StickerViewAdapter constructor(
        val callback: ComponentMarker,
        private val kind: Int) : ViewAdapter {

    @Override
    override fun createView(sticker: Overlay): View? {
        // Applied only to srcProvider loads; the src and text paths build their options without a
        // target size.
        val targetSize: ImageSize = ImageSize.UNSPECIFIED

        // Used only by the Glide paths, which also skip the memory cache, so repeated loads come
        // from disk rather than memory.
        val diskCacheStrategy: DiskCacheStrategy = DiskCacheStrategy.ALL
        val attributes: Map<String, String>?

        when(this.kind) {
            // Compound layout: a ViewGroup whose child 0 holds the image and whose child 1 may
            // hold the caption text.
            0 -> {
                var compoundOverlay: StickerOverlay = this.callback as StickerOverlay
                var container: ViewGroup = compoundOverlay.container
                attributes = sticker.attributes
                // The attribute map is copied into key/value pairs so the inflater receives every
                // attribute as a view property.
                val attrsList = ArrayList<Pair<String, String>>(attributes!!.size)
                for ((key, value) in attributes) {
                    val pair = Pair<String, String>(key, value)
                    attrsList.add(pair)
                }
                val viewDef = ViewDefinition("CompoundView", attrsList)
                // lifecycleRegistry must already be set on the overlay, and the inflated root must
                // be a ViewGroup for the cast to succeed.
                val view = compoundOverlay.lifecycleRegistry!!
                        .inflate(container.context, viewDef, container) as ViewGroup
                val imageView: ImageView?

                imageView = view as? ImageView ?: (view.getChildAt(0) as ImageView?)

                val stickerHelper = compoundOverlay.stickerHelper

                if (imageView != null) {
                    val iconWidth: Float
                    val iconHeight: Float
                    val ctx: Context = view.context

                    // The box side is half the shorter screen side. For example, on a 1080x2340
                    // screen it is 540 px.
                    var size = Math.min(view!!.resources.displayMetrics.widthPixels, view!!.resources.displayMetrics.heightPixels).toFloat() / 2.0f
                    // Here "width" and "height" must both be present; getValue throws
                    // NoSuchElementException for a missing key. Both values must also parse as
                    // floats.
                    var ratio = (
                            attributes.getValue("width").toString().toFloat() /
                                    attributes.getValue("height").toString().toFloat()
                            ).toFloat() / 1.0f

                    // Equals 1 for any nonzero size, so the branch below compares the aspect ratio
                    // with 1.
                    val ratio2 = size / size

                    // Taller-than-wide images fill the height, others fill the width. For example,
                    // width 200 and height 100 give ratio 2, so the icon is 540 wide and 270 high.
                    if (ratio < ratio2) {
                        iconHeight = size
                        iconWidth = size * ratio
                    } else {
                        iconHeight = size / ratio
                        iconWidth = size
                    }

                    // An optional multiplier on both sides; 1.5 would turn 540x270 into 810x405.
                    // Any value that is not a number throws when parsed.
                    val scale = if (attributes!!.containsKey("scaleOverride")) attributes!!["scaleOverride"]?.toFloat() ?: 1.0f else 1.0f
                    val layoutParam: ViewGroup.LayoutParams? = imageView!!.layoutParams
                    layoutParam!!.width = (iconWidth * scale).toInt()
                    layoutParam.height = (iconHeight * scale).toInt()

                    // The helper's result is used as the asset path and takes precedence over src
                    // and text.
                    if (attributes.containsKey("srcProvider")) {
                        var src = stickerHelper.format(attributes.getValue("srcProvider").toString(), attributes)

                        val imageOptions = ImageOptions()
                        imageOptions.targetSize = targetSize
                        imageOptions.fadeEnabled = true
                        imageOptions.skipCache = true

                        ImageLoader.getInstance().load(
                                AssetImageSource(ctx.resources.assets, src),
                                imageOptions.build(), imageView, ctx.resources)
                    } else {
                        var src: String? = attributes.get("src")
                        val text: String? = attributes.get("text")
                        if (src != null) {
                            // "R.drawable." is 11 characters long, so the substring below keeps
                            // only the resource name.
                            if (src.startsWith("R.drawable.", false)) {
                                // "R.drawable.<name>" points to a drawable resource of the app
                                src = src.substring(11, src.length)
                                // The name is resolved at runtime in the app package. If no
                                // drawable has that name, getIdentifier returns 0.
                                imageView!!.setImageResource(view.resources.getIdentifier(src, "drawable", view.context.packageName))
                            } else {
                                // Any asset path containing "svg" in any letter case goes through
                                // the app's ImageLoader. All other assets go through Glide.
                                if (src.lowercase(Locale.getDefault()).contains("svg", false)) {
                                    val imageOptions = ImageOptions()
                                    imageOptions.skipCache = true

                                    ImageLoader.getInstance().load(
                                            AssetImageSource(ctx!!.resources.assets, src),
                                            imageOptions.build(), imageView, view.resources)
                                } else {
                                    Glide
                                            .with(view)
                                            .load("file:///android_asset/" + src)
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(diskCacheStrategy)
                                            .into(imageView)
                                }
                            }
                        }
                        else if (text != null) {
                            // Text-only stickers are drawn with the bundled emoji font. The text
                            // is passed twice to the image source and loaded as an ARGB_8888
                            // bitmap.
                            val typeface = ResourcesCompat.getFont(view.context, R.font.font_emoji)
                            val imageOptions: ImageOptions?
                            imageOptions = ImageOptions()
                            imageOptions!!.fadeEnabled = true
                            imageOptions!!.skipCache = true
                            imageOptions!!.config = android.graphics.Bitmap.Config.ARGB_8888

                            val source = TypefaceImageSource(text, text, typeface)
                            ImageLoader.getInstance().load(source, imageOptions!!.build(), imageView!!, view.resources)
                        }
                    }
                }

                // The caption view is optional; it is used only when child 1 exists and is a
                // TextView.
                val imageView3 = view as? TextView ?: (view.getChildAt(1) as? TextView)

                if (imageView3 != null) {
                    val textProvider = attributes["textProvider"]
                    if (textProvider != null) {
                        // The formatted text replaces whatever text the inflater set.
                        imageView3.text = stickerHelper.format(textProvider.toString(), attributes)
                    }
                    // Unit 0 is TypedValue.COMPLEX_UNIT_PX and textSize is in pixels, so this
                    // doubles the current size.
                    imageView3.setTextSize(0, imageView3.textSize * 2.0f)
                    val view2 = view.getChildAt(0)
                    val width = (attributes.getValue("width")).toString().toFloat()
                    // Maps attribute units to pixels horizontally. If the image was laid out 540
                    // wide for a width of 200, the factor is 2.7, so a textStartX of 20 becomes a
                    // 54 px left margin.
                    val scale2 = if (width > 0.0f) view2.layoutParams.width / width else 1.0f
                    val height = (attributes.getValue("height")).toString().toFloat()
                    // Same mapping vertically. A height of zero or less falls back to 1, which
                    // avoids dividing by zero.
                    val heightScale = if (height > 0.0f) view2.layoutParams.height / height else 1.0f
                    if (attributes.containsKey("textWidth")) {
                        imageView3.layoutParams.width = (scale2 * (attributes.getValue("textWidth")).toString().toFloat()).toInt()
                    }
                    if (attributes.containsKey("textHeight")) {
                        imageView3.layoutParams.height = (heightScale * (attributes.getValue("textHeight")).toString().toFloat()).toInt()
                    }
                    if (attributes.containsKey("textStartX")) {
                        // The margin casts require the caption to sit in a FrameLayout. A parent
                        // with other layout params throws here.
                        val layoutParams2 = imageView3.layoutParams as FrameLayout.LayoutParams
                        layoutParams2.leftMargin = (scale2 * (attributes.getValue("textStartX")).toString().toFloat()).toInt()
                    }
                    if (attributes.containsKey("textStartY")) {
                        val layoutParams3 = imageView3.layoutParams as FrameLayout.LayoutParams
                        layoutParams3.topMargin = (heightScale * (attributes.getValue("textStartY")).toString().toFloat()).toInt()
                    }
                    // Only "upper" and "lower" change the text. Any other value leaves it as is.
                    if (attributes.containsKey("textCase")) {
                        val textCase = (attributes.getValue("textCase")).toString()
                        if (textCase == "upper") {
                            imageView3.text = imageView3.text.toString().uppercase(Locale.ROOT)
                        } else if (textCase == "lower") {
                            imageView3.text = imageView3.text.toString().lowercase(Locale.ROOT)
                        }
                    }
                }
                return view
            }
            else -> {
                // Single-image layout: the inflated root itself is the ImageView.
                var imageOverlay: StickerOverlay = this.callback as StickerOverlay
                var container: ViewGroup = imageOverlay.container
                attributes = sticker.attributes
                val attrsList = ArrayList<Pair<String, String>>(attributes!!.size)
                for ((key, value) in attributes) {
                    val pair = Pair<String, String>(key, value)
                    attrsList.add(pair)
                }
                val viewDef = ViewDefinition("ImageView", attrsList)
                val view = imageOverlay.lifecycleRegistry!!
                        .inflate(container.context, viewDef, container) as ImageView

                val stickerHelper = imageOverlay.stickerHelper

                var size = Math.min(view!!.resources.displayMetrics.widthPixels, view!!.resources.displayMetrics.heightPixels).toFloat() / 2.0f
                // Missing keys fall back to AttributeMapper's defaults. A missing width gives
                // "0.0f" and ratio 0, so the image takes the full box height and zero width. A
                // missing height divides by 1.
                val ratio = ((attributes.withDefault(AttributeMapper.WIDTH_RATIO).getValue("width") as String).toFloat()
                        / (attributes.withDefault(AttributeMapper.HEIGHT_RATIO).getValue("height") as String).toFloat())
                val size1: Float
                var size2: Float
                if (ratio < (size / size)) {
                    size2 = size
                    size1 = size * ratio
                } else {
                    size2 = size / ratio
                    size1 = size
                }
                val scale = if (attributes.containsKey("scaleOverride")) attributes["scaleOverride"]?.toFloat() ?: 1.0f else 1.0f
                // Explicit layout_width or layout_height attributes win, and the computed size is
                // applied only to the dimension left unset.
                if (!attributes.containsKey("layout_width")) {
                    view!!.layoutParams.width = (size1 * scale).toInt()
                }
                if (!attributes.containsKey("layout_height")) {
                    view!!.layoutParams.height = (size2 * scale).toInt()
                }
                val src: String?
                if (attributes.containsKey("srcProvider")) {
                    var src = stickerHelper.format(attributes.getValue("srcProvider") as String, attributes)

                    val imageOptions = ImageOptions()
                    imageOptions.targetSize = targetSize
                    imageOptions.fadeEnabled = true
                    imageOptions.skipCache = true

                    ImageLoader.getInstance().load(
                            AssetImageSource(view.resources.assets, src),
                            imageOptions.build(), view, view.resources)
                } else {
                    src = attributes["src"]
                    val text: String? = attributes["text"]
                    if (src != null) {
                        if (src.startsWith("R.drawable.", false)) {
                            // Cuts the 11-character "R.drawable." prefix, exactly as in the
                            // compound branch.
                            view.setImageResource(view.resources.getIdentifier(src.substring(11, src.length), "drawable", view.context.packageName))
                        } else {
                            if (src.lowercase(Locale.getDefault()).contains("svg", false)) {
                                val imageOptions = ImageOptions()
                                imageOptions.skipCache = true

                                ImageLoader.getInstance().load(
                                        AssetImageSource(view.resources.assets, src),
                                        imageOptions.build(), view, view.resources)
                            } else {
                                Glide
                                        .with(view)
                                        .load("file:///android_asset/" + src)
                                        .skipMemoryCache(true)
                                        .diskCacheStrategy(diskCacheStrategy)
                                        .into(view)
                            }
                        }
                    }
                    else if (text != null) {
                        val typeface = ResourcesCompat.getFont(view.context, R.font.font_emoji)
                        val imageOptions: ImageOptions?
                        imageOptions = ImageOptions()
                        imageOptions!!.fadeEnabled = true
                        imageOptions!!.skipCache = true
                        imageOptions!!.config = android.graphics.Bitmap.Config.ARGB_8888

                        val source = TypefaceImageSource(text, text, typeface)
                        ImageLoader.getInstance().load(source, imageOptions!!.build(), view!!, view.resources)
                    }
                }

                return view
            }
        }
    }

    /**
     * No work is done here; width, height and data are ignored.
     */
    @Override
    override fun layoutView(view: View?, width: Int, height: Int, data: Bundle) {

    }

    @Override
    override fun release() {

    }

    /**
     * The dialog is shown on every call. The view must be non-null by the time an entry is chosen,
     * since the callback dereferences it with !!.
     */
    @Override
    override fun attachView(view: View?) {
        when(this.kind) {
            0 -> {
                var compoundOverlay: StickerOverlay = this.callback as StickerOverlay
                var container: ViewGroup = compoundOverlay.container
                var context: Context = container.context
                // The dialog offers a single "remove" entry. Choosing it removes the view.
                val builder = DialogBuilder(context, R.style.Light_Dialog)
                val items = ArrayList<String>()
                items.add(context.getString(R.string.remove))
                val adapter = ArrayAdapter<String>(
                        context, R.layout.item_emoji_action_menu, items)
                builder.setAdapter(adapter) { _, _ -> (callback as StickerOverlay).removeView(view!!) }
                builder.create().show()
            }
            else -> {
                // The single-image branch builds the same one-entry dialog as kind 0.
                var imageOverlay: StickerOverlay = this.callback as StickerOverlay
                var container: ViewGroup = imageOverlay.container
                var context: Context = container.context
                val builder = DialogBuilder(context, R.style.Light_Dialog)
                val items = ArrayList<String>()
                items.add(context.getString(R.string.remove))
                val adapter = ArrayAdapter<String>(
                        context, R.layout.item_emoji_action_menu, items)
                builder.setAdapter(adapter) { _, _ -> (callback as StickerOverlay).removeView(view!!) }
                builder.create().show()
            }
        }
    }

    /**
     * Nothing is undone on detach; removal happens only through the dialog in attachView.
     */
    @Override
    override fun detachView(view: View) {
    }
}
