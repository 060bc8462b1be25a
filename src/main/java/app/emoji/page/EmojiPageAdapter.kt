/*
 * Backs a RecyclerView grid of sticker-page items and picks one of three holder layouts from the
 * class of each item's data. getItemViewType maps each item to a view type, onCreateViewHolder
 * turns that type into a TextViewHolder, ImageViewHolder or ThumbnailViewHolder, and
 * onBindViewHolder checks both the holder and the item type before filling it. Text comes from
 * view attributes applied through ViewInflaterRegistry, with TextFormatter as the fallback. Images
 * come from drawable resources or assets, and emoji are drawn from a font, all loaded through the
 * ImageLoader singleton. One tinted placeholder bitmap is built at construction and reused for
 * asset and emoji loads.
 */
package app.emoji.page

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.ui.widget.ViewInflaterRegistry
import androidx.recyclerview.widget.RecyclerView
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import app.image2.ImageOptions
import app.notification.ImageLoader
import app.stickers2.AssetImageItemData
import app.stickers2.PageItemProvider
import app.stickers2.RawImageItemData
import app.stickers2.TextViewItemData
import app.stickers2.UnicodeEmojiItemData
import formatting.TextFormatter
import gallery.ImageViewHolder
import gallery.TextViewHolder
import gallery.ThumbnailViewHolder
import image.source.AssetImageSource
import image.source.TypefaceImageSource
import media.size.ImageSize
import mobi.cylerix.gpstimecamera.R
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Implements ItemClickListener itself, but the holders it creates receive itemClickListener, so
 * clicks reach that listener and not this adapter's onItemClick.
 */
internal class EmojiPageAdapter(
    val context: Context,
    val dataProvider: PageItemProvider,
    val itemClickListener: ItemClickListener,
    settings: PreferenceReader,
    dataViewModel: DataViewModel,
    weatherIconRepository: WeatherIconRepository,
    sessionStore: SessionStore
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemClickListener {

    /**
     * Built from the same settings, view model, icon repository and session as the page. It fills
     * in missing text and resolves srcProvider image paths.
     */
    val textFormatter: TextFormatter =
        TextFormatter(context, settings, dataViewModel, weatherIconRepository, sessionStore)

    /**
     * When it has no applier for "TextView", no attributes are applied, the text stays empty, and
     * the formatter fallback fills it.
     */
    val viewCache = ViewInflaterRegistry()
    /**
     * Assigned once in init and handed to every asset-image and emoji load, so the icon is drawn
     * only once per adapter.
     */
    val placeholderBitmap: Bitmap

    init {
        val iconTintColor = ContextCompat.getColor(context, R.color.white_54)
        val placeHolderDrawable = ContextCompat.getDrawable(context, R.drawable.ic_tag_faces_black_24dp)

        val thumbSizePx = 256

        // The bitmap is created even when the drawable lookup returns null, so placeholderBitmap
        // is never null, but in that case it holds no icon.
        val placeHolderBitmap: Bitmap = Bitmap.createBitmap(
            thumbSizePx, thumbSizePx, Bitmap.Config.ARGB_8888
        )

        if (placeHolderDrawable != null) {
            // The tint is applied before drawing, so the pixels copied into the bitmap already
            // carry the white_54 color.
            DrawableCompat.setTint(placeHolderDrawable, iconTintColor)

            val canvas = Canvas(placeHolderBitmap)

            val width = canvas.width.toFloat()
            val height = canvas.height.toFloat()

            // Inset the icon by the same padding on every side.
            val bounds = 40
            placeHolderDrawable.setBounds(
                bounds, bounds, (width - 2 * bounds).toInt(), (height - 2 * bounds).toInt()
            )
            placeHolderDrawable.draw(canvas)
        }

        placeholderBitmap = placeHolderBitmap

        // The formatter's weather data is read once here and never refreshed by this adapter. A
        // value that is null or not a List becomes an empty list.
        textFormatter.weatherData = dataViewModel.getWeatherData("default").value as? List<*> ?: emptyList<Any>()
    }

    /**
     * Looks a drawable up by name at runtime: "R.drawable.ic_star" becomes "ic_star", and that
     * name is passed to getIdentifier, which returns 0 when no drawable has it. Both callers first
     * check for the "R.drawable." prefix.
     */
    fun setImageFromResourceName(imageView: ImageView, resourceName: String) {
        // Strips the "R.drawable." prefix.
        val resId = resourceName.substring(11)
        imageView.setImageResource(context.resources.getIdentifier(resId, "drawable", context.packageName))
    }

    /**
     * The count comes from stickerItemDataArray, so every position passed to getItem lies within
     * that array.
     */
    override fun getItemCount(): Int = dataProvider.data.stickerItemDataArray.size

    /**
     * Asset and raw images share type 1 and so share one ImageViewHolder layout. These numbers
     * must match the cases in onCreateViewHolder. Any other item class throws here before a holder
     * is ever created.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataProvider.getItem(position)) {
            is TextViewItemData -> 0
            is AssetImageItemData -> 1
            is RawImageItemData -> 1
            is UnicodeEmojiItemData -> 2
            else -> throw UnknownError("unsupported item data")
        }
    }

    override fun onItemClick(position: Int) {
        // No action here; the view holders report clicks to itemClickListener.
        when (dataProvider.getItem(position)) {
            is UnicodeEmojiItemData -> {
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders are recycled, so each branch resets or overwrites what a previous item left in
        // the view. Items whose class does not match the holder are left untouched.
        if (holder is TextViewHolder) {
            val itemData = dataProvider.getItem(position)

            if (itemData is TextViewItemData) {
                val textView = holder.textView

                // Clears the background, text and size left by the last bound item, so attributes
                // that the new item lacks do not carry over.
                textView.background = null
                textView.text = ""
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

                val factory = viewCache.findApplier("TextView")
                if (factory != null) {
                    // Entries with null values are dropped, and every other value is passed as its
                    // toString form.
                    factory.applyAttributes(textView, itemData.attributes.mapNotNull { (k, v) -> v?.let { k to it.toString() } })
                }

                // Falls back to the provided text when the attributes left the view empty.
                val builder = textView.text
                if (builder.isNullOrBlank()) {
                    // The textProvider attribute and the full attribute map are handed to the
                    // formatter.
                    textView.text = textFormatter.format(itemData.attributes["textProvider"] as String?, itemData.attributes)
                }
            }

        } else if (holder is ImageViewHolder) {
            val itemData = dataProvider.getItem(position)

            if (itemData is AssetImageItemData) {
                val attributes = itemData.attributeMap
                // srcCatalog takes priority over src. With neither key present the source is an
                // empty string.
                val source: String?
                if (attributes.containsKey("srcCatalog")) {
                    source = attributes["srcCatalog"] as String?
                } else if (attributes.containsKey("src")) {
                    source = attributes["src"] as String?
                } else source = ""
                // Sources that start with "R.drawable." are packaged resources, not asset paths.
                // They are set directly, and the return skips the ImageLoader call.
                if (source.toString().startsWith("R.drawable.", false)) {
                    setImageFromResourceName(holder.imageView, source.toString())
                    return
                }

                // Asset images decode as ARGB_8888, fade in, and show the shared placeholder while
                // they load.
                val imageOptions = ImageOptions().apply {
                    this.fadeEnabled = true
                    this.config = Bitmap.Config.ARGB_8888

                    this.placeholder = placeholderBitmap
                }.build()

                ImageLoader.getInstance().load(
                    AssetImageSource(context.assets, source),
                    imageOptions,
                    holder.imageView,
                    holder.imageView.resources
                )
            } else if (itemData is RawImageItemData) {
                val attributes = itemData.attributeMap
                // Raw images check srcProvider first, which the formatter expands using the same
                // attribute map, then srcCatalog, then src.
                val source: String?
                if (attributes.containsKey("srcProvider")) {
                    source = textFormatter.format(attributes["srcProvider"] as String?, attributes)
                } else if (attributes.containsKey("srcCatalog")) {
                    source = attributes["srcCatalog"] as String?
                } else if (attributes.containsKey("src")) {
                    source = attributes["src"] as String?
                } else source = ""
                if (source.toString().startsWith("R.drawable.", false)) {
                    setImageFromResourceName(holder.imageView, source.toString())
                    return
                }

                // Unlike asset images, raw images load with no target size, skip the cache, and
                // get no placeholder or bitmap config.
                val imageOptions = ImageOptions().apply {
                    this.targetSize = ImageSize.UNSPECIFIED

                    this.fadeEnabled = true
                    this.skipCache = true
                }.build()

                ImageLoader.getInstance().load(
                    AssetImageSource(context.assets, source),
                    imageOptions,
                    holder.imageView,
                    context.resources
                )
            }
        } else if (holder is ThumbnailViewHolder) {
            val itemData = dataProvider.getItem(position)

            if (itemData is UnicodeEmojiItemData) {
                // The emoji font is fetched again on every bind of an emoji cell.
                val typeface = ResourcesCompat.getFont(context, R.font.font_emoji)

                // The joined hex code points form the first argument and the emoji's string value
                // the second. For example, a hex list of "a" and "b" becomes "ab".
                val source = TypefaceImageSource(
                    itemData.unicode.hex.joinToString(""),
                    itemData.unicode.value,
                    typeface
                )

                // skipCache is set, so emoji renders are not reused from the loader's cache.
                val imageOptions = ImageOptions().apply {
                    this.fadeEnabled = true
                    this.skipCache = true

                    this.config = Bitmap.Config.ARGB_8888

                    this.placeholder = placeholderBitmap
                }.build()

                ImageLoader.getInstance().load(
                    source,
                    imageOptions,
                    holder.imageView,
                    holder.imageView.resources
                )
            }
        }
    }

    /**
     * Each holder gets itemClickListener, the listener passed in by the page, so clicks bypass
     * this adapter.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emoji_page_text, parent, false)

                return TextViewHolder(view, itemClickListener)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.sticker_catalog_page_image_view_holder, parent, false)

                return ImageViewHolder(view, itemClickListener)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_emoji_page_image, parent, false)

                return ThumbnailViewHolder(view, itemClickListener)
            }
            else -> throw UnsupportedOperationException()
        }
    }

    companion object
}
