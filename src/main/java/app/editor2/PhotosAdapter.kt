/*
 * A RecyclerView adapter that serves two unrelated lists, chosen by which constructor runs and
 * recorded in mode. In mode 0 it shows the photo feed: items starts empty and holds PhotoListEntry
 * values, the view type comes from each entry's class, and month headers and the first-scan card
 * span the whole staggered-grid row. In mode 1 it shows filter previews: items comes from the
 * FilterList's filters, and each row renders the source bitmap through one transformation via
 * ImageLoader. The untyped fields context, payload and extra hold different objects in each mode
 * and are cast back where they are used, so each branch must read them only as its own constructor
 * set them.
 */
package app.editor2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.date.DateItem as MonthItem
import app.date.PhotoListEntry
import app.date.EntityDateItem as SimpleItem
import app.date.TodayMarkerEntry
import app.date.FirstScanEntry
import app.filters.FilterList
import app.image2.ImageOptions
import app.model.PictureDetailsEntity
import app.notification.ImageLoader
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import filters.FilterViewHolder
import listing.ViewHolderBase
import image.source.BitmapImageSource
import media.size.ImageSize
import mobi.cylerix.gpstimecamera.R
import textformat.TextCase
import transformation.BitmapTransformation
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class PhotosAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * In mode 0 this is the ViewHolderBase handed to each PhotoViewHolder2. In mode 1 it is the
     * Context used to inflate rows and to get Resources for loading.
     */
    val context: Any
    /**
     * In mode 0 this is the FragmentHolder passed to the today marker's click listener. In mode 1
     * it is the source bitmap, which is also set as the preview placeholder.
     */
    val payload: Any
    /**
     * In mode 0 this is the FragmentHolder for the first-scan card's buttons. In mode 1 it is the
     * string prefix of each preview's loader id.
     */
    val extra: Any
    val items: ArrayList<Any>
    /**
     * 0 means the photo feed and 1 means filter previews. Every override below branches on it.
     */
    val mode: Int

    constructor(
        context: ViewHolderBase,
        addItemHolder: FragmentHolder,
        viewModel: FragmentHolder,
    ) {
        mode = 0
        this.context = context
        this.payload = addItemHolder
        this.extra = viewModel
        this.items = ArrayList()
    }

    constructor(
        context: Context,
        bitmap: Bitmap,
        imageLoaderId: String,
        transformations: FilterList,
    ) {
        mode = 1
        this.context = context
        this.payload = bitmap
        this.extra = imageLoaderId
        this.items = transformations.filters
    }

    override fun getItemCount(): Int = when (mode) {
        0 -> items.size
        else -> items.size
    }

    /**
     * Types 0 to 3 match the cases in onCreateViewHolder. Any other entry gets -1, which makes
     * onCreateViewHolder throw. A non-PhotoListEntry item fails the cast here.
     */
    override fun getItemViewType(position: Int): Int = when (mode) {
        0 -> {
            val item = items[position] as PhotoListEntry
            when (item) {
                is MonthItem -> 0
                is SimpleItem -> 1
                is TodayMarkerEntry -> 2
                is FirstScanEntry -> 3
                else -> -1
            }
        }
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                // The holder class follows the view type: TextViewHolder is a month header,
                // PhotoViewHolder2 a photo and PhotoViewHolder the first-scan card. A
                // HeaderViewHolder, the today marker, gets nothing bound here.
                if (holder is TextViewHolder) {
                    val dateItem = items[position] as MonthItem
                    val params = holder.itemView.layoutParams
                    // Full span makes the header take the whole row of the staggered grid. The
                    // type check skips this when another layout manager supplies different params.
                    if (params is StaggeredGridLayoutManager.LayoutParams) {
                        params.isFullSpan = true
                        holder.itemView.layoutParams = params
                    }
                    val itemCalendar = Calendar.getInstance()
                    itemCalendar.time = dateItem.date
                    val itemTime = itemCalendar.time
                    val itemYearCalendar = Calendar.getInstance()
                    itemYearCalendar.time = itemTime
                    val itemYear = itemYearCalendar.get(Calendar.YEAR)
                    val now = Date()
                    val nowCalendar = Calendar.getInstance()
                    nowCalendar.time = now
                    // The year is only shown for months outside the current year.
                    val dateFormat = if (itemYear == nowCalendar.get(Calendar.YEAR)) {
                        // "LLLL" is the standalone month name in the view's locale. A header dated
                        // in the current year shows only the month, such as "March", while one
                        // from 2022 shows "March 2022".
                        SimpleDateFormat(
                            "LLLL",
                            holder.itemView.getContext().getResources().getConfiguration().locale,
                        )
                    } else {
                        SimpleDateFormat(
                            "LLLL yyyy",
                            holder.itemView.getContext().getResources().getConfiguration().locale,
                        )
                    }
                    holder.textView.text =
                        TextCase.FIRST_CHAR_UPPER_CASE.formatter.apply(dateFormat.format(itemCalendar.time))
                } else if (holder is PhotoViewHolder2) {
                    val entityDateItem = items[position] as SimpleItem
                    // The holder keeps the entity it currently shows, and this is replaced on
                    // every bind.
                    holder.entity = entityDateItem.entity
                    val photoView = holder.photoView
                    val layoutParams = photoView.layoutParams
                    if (layoutParams is ConstraintLayout.LayoutParams) {
                        // The entity's aspectRatio becomes the view's dimension ratio, so each
                        // cell's height is fixed from the record before any image loads.
                        layoutParams.dimensionRatio = entityDateItem.entity.aspectRatio
                        photoView.layoutParams = layoutParams
                    }
                    val path = entityDateItem.entity.path
                    val thumbnail = entityDateItem.entity.thumbnail
                    // A thumbnail already held by the entity is shown directly. Otherwise Glide
                    // loads the path center-cropped, skipping the memory cache but caching on
                    // disk.
                    if (thumbnail != null) {
                        photoView.setImageBitmap(thumbnail)
                    } else {
                        Glide.with(photoView.context.applicationContext)
                            .asBitmap()
                            .load(path)
                            .apply(RequestOptions.skipMemoryCacheOf(true).diskCacheStrategy(DiskCacheStrategy.ALL))
                            .centerCrop()
                            .into(photoView)
                    }
                    val selected = entityDateItem.entity.selected
                    val indicatorView = holder.indicatorView
                    // There are three indicator states: selected shows a border and a green check,
                    // no share URI with blank sticker data shows an error icon, and any other case
                    // hides the indicator. The background is reset to null in the last two cases
                    // because holders are reused, and a recycled cell would otherwise keep an
                    // earlier selection border.
                    if (selected) {
                        holder.itemView.setBackgroundResource(R.drawable.border_selected)
                        indicatorView.setImageResource(R.drawable.ic_check_circle_black_24dp)
                        indicatorView.imageTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                holder.itemView.getContext(),
                                R.color.green_600,
                            ),
                        )
                        indicatorView.visibility = View.VISIBLE
                    } else if (entityDateItem.entity.shareImageUri == null &&
                        entityDateItem.entity.stickerData.isBlank()
                    ) {
                        holder.itemView.background = null
                        indicatorView.setImageResource(R.drawable.ic_error_black_24dp)
                        indicatorView.imageTintList = ColorStateList.valueOf(-65536)
                        indicatorView.visibility = View.VISIBLE
                    } else {
                        holder.itemView.background = null
                        indicatorView.visibility = View.GONE
                    }
                    val isVideo = entityDateItem.entity.isVideo()
                    val iconView = holder.iconView
                    // The marker is shown for videos and when fileNameOf returns "gif". fileNameOf
                    // is given the mimeType when it is non-null and the path otherwise, so GIFs
                    // get the same marker as videos.
                    if (isVideo || PictureDetailsEntity.fileNameOf(entityDateItem.entity.mimeType ?: path) == "gif") {
                        iconView.visibility = View.VISIBLE
                        iconView.setImageResource(R.drawable.video_marker)
                    } else {
                        iconView.visibility = View.GONE
                    }
                } else if (holder is PhotoViewHolder) {
                    // The first-scan card is only made full-span. Its buttons are wired when the
                    // holder is created.
                    val params = holder.itemView.layoutParams
                    if (params is StaggeredGridLayoutManager.LayoutParams) {
                        params.isFullSpan = true
                        holder.itemView.layoutParams = params
                    }
                }
            }
            else -> {
                // In mode 1 every holder is a FilterViewHolder and every item a
                // BitmapTransformation. A mismatch fails one of these casts.
                val filterViewHolder = holder as FilterViewHolder
                val bitmapTransformation = items[position] as BitmapTransformation
                // The loader id joins the prefix, the position and the transformation's text. For
                // example, prefix "img" at position 3 gives "img3" followed by the
                // transformation's toString, so each row gets its own id.
                val imageLoaderId = "${extra as String}${position}${bitmapTransformation.toString()}"
                val imageData = BitmapImageSource(payload as Bitmap, imageLoaderId)
                val layoutParams = filterViewHolder.imageView.layoutParams
                val width = layoutParams.width
                val height = layoutParams.height
                // Previews are rendered at twice the view size, or 512x512 when the size is not fixed.
                val imageSize = if (width > 0 && height > 0) {
                    ImageSize(width * 2, height * 2)
                } else {
                    ImageSize(512, 512)
                }
                val options = ImageOptions()
                options.targetSize = imageSize
                // RGB_565 uses two bytes per pixel instead of four but has no alpha channel.
                options.config = Bitmap.Config.RGB_565
                options.placeholder = payload as Bitmap
                options.postTransform = bitmapTransformation
                options.fadeEnabled = true
                options.skipCache = true
                val imageOptions = options.build()
                val imageLoader = ImageLoader.getInstance()
                imageLoader.load(
                    imageData,
                    imageOptions,
                    filterViewHolder.imageView,
                    (context as Context).getResources())
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (mode) {
            0 -> {
                // viewType comes from getItemViewType. An unknown entry there yields -1, which
                // reaches the throwing else branch.
                return when (viewType) {
                    0 -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.photos_group_item, parent, false)
                        TextViewHolder(view)
                    }
                    1 -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.photos_simple_item, parent, false)
                        PhotoViewHolder2(view, context as ViewHolderBase)
                    }
                    2 -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.photos_add_item, parent, false)
                        val holder = HeaderViewHolder(view)
                        view.setOnClickListener(apptentive.com.android.feedback.link.view.a_2(payload as FragmentHolder, 18))
                        holder
                    }
                    3 -> {
                        val view = LayoutInflater.from(parent.context).inflate(R.layout.photos_first_scan, parent, false)
                        val holder = PhotoViewHolder(view)
                        // Both buttons share one listener class with the same FragmentHolder and
                        // are told apart only by 0 for close and 1 for apply.
                        view.findViewById<View>(R.id.close_button).setOnClickListener(PopupClickListener(extra as FragmentHolder, 0))
                        view.findViewById<View>(R.id.apply_button).setOnClickListener(PopupClickListener(extra as FragmentHolder, 1))
                        holder
                    }
                    else -> throw Exception()
                }
            }
            else -> {
                // Mode 1 ignores viewType and inflates with the stored context rather than the
                // parent's.
                val view = LayoutInflater.from(context as Context).inflate(R.layout.holder__filters, parent, false)
                return FilterViewHolder(view)
            }
        }
    }

    /**
     * Clearing the Glide request on a recycled photo cell stops a pending load from landing in the
     * reused view. This also runs for cells that showed a stored thumbnail without Glide.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        when (mode) {
            0 -> {
                super.onViewRecycled(holder)
                if (holder is PhotoViewHolder2) {
                    val photoView = holder.photoView
                    Glide.with(photoView.context.applicationContext).clear(photoView)
                }
            }
            else -> super.onViewRecycled(holder)
        }
    }
}
