/*
 * Hosts the stickers placed on a ConstraintLayout. Each Overlay gets a view from the factory
 * chosen by its "type", and the pair is kept in stickerByView, while viewStack records the order
 * of attachment. New views stay invisible until a StickerLayoutRunnable posted to the container
 * positions them. Removal, release and dialog results go to the factory registered for the view's
 * exact class. buildStickerList stores each sticker's centre as biases before returning the
 * stickers in stack order.
 */
package sticker

import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import mobi.cylerix.gpstimecamera.R
import app.sticker.DialogResultListener
import formatting.TextFormatter
import gestures.GestureAdapter
import mobi.cylerix.photoweather.viewmodels.DataViewModel
import mobi.cylerix.photowheater.jsonlayoutinflater.views.MaskableMapView
import app.overlay.Overlay
import app.overlay.TextOverlay
import app.compass.CompassView
import sensors.GridSensorView
import app.filters.PreferenceReader
import app.filters.SessionStore
import app.filters.WeatherIconRepository
import app.ui.widget.ViewInflaterRegistry
import transform.TransformGestureDetector
import java.util.Stack

class StickerOverlay(
    val fragmentActivity: FragmentActivity,
    val container: ConstraintLayout,
    settings: PreferenceReader,
    val viewModel: DataViewModel,
    repository: WeatherIconRepository,
    val dataSource: SessionStore
) : DialogResultListener, ComponentMarker {

    /**
     * Maps each sticker view to its Overlay in insertion order; attachView and removeView keep it
     * in step with viewStack.
     */
    val stickerByView = LinkedHashMap<View, Overlay>()

    /**
     * Looked up by view.javaClass, so only a view whose exact class is a key reaches a factory;
     * the sensor adapter serves two keys.
     */
    val viewFactories: LinkedHashMap<Class<*>, ViewAdapter> = kotlin.run {
        val mapController = MapStickerController(this)
        val textController = TextStickerFactory(this)
        val compoundController = StickerViewAdapter(this, 0)
        val imageController = StickerViewAdapter(this, 1)
        // Not a preview: sensor stickers here follow live sensors, clock, location and weather.
        val sensorController = AppScope(this, false)
        val compassController = StickerViewHandler(this)
        linkedMapOf<Class<*>, ViewAdapter>(
            Pair(MaskableMapView::class.java, mapController),
            Pair(TextView::class.java, textController),
            Pair(FrameLayout::class.java, compoundController),
            Pair(ImageView::class.java, imageController),
            Pair(ConstraintLayout::class.java, sensorController),
            Pair(GridSensorView::class.java, sensorController),
            Pair(CompassView::class.java, compassController)
        )
    }

    /**
     * Scratch rect reused for every view's hit rect in buildStickerList.
     */
    val tmpRect: Rect = Rect()

    var interactive: Boolean = true
    var transformEnabled: Boolean = true

    val pendingStickers = ArrayList<View>()
    val viewStack = Stack<View>()
    val lifecycleRegistry = ViewInflaterRegistry()
    val stickerHelper = TextFormatter(fragmentActivity, settings, viewModel, repository, dataSource)
    /**
     * Unit 1 is COMPLEX_UNIT_DIP, so this is 12dp in pixels, e.g. 36px at density 3.
     */
    val defaultMarginPx = TypedValue.applyDimension(1, 12f, fragmentActivity.resources.displayMetrics)
    /**
     * One listener instance is shared by every sticker view; the container gets its own instance
     * with a different second argument.
     */
    val touchListener = StickerTouchListener(this, 0)
    var selectedView: View? = null

    /**
     * Initialisers run in declaration order, so this runs after touchListener and before the two
     * detectors below are assigned.
     */
    init {
        container.setOnTouchListener(StickerTouchListener(this, 1))
    }

    val transformGestureDetector = TransformGestureDetector(fragmentActivity, StickerManager(this))
    /**
     * Swipes and show-press are off. Long press, confirmed single tap and double tap go to
     * StickerGestureCallback, and ViewOwnerHolder is added to touchCallbacks.
     */
    val gestureDetector = GestureAdapter(fragmentActivity).apply {
        val gestureCallback = StickerGestureCallback(this@StickerOverlay)
        gestureCallbacks.add(gestureCallback)
        val ownerHolder = ViewOwnerHolder(this@StickerOverlay)
        touchCallbacks.add(ownerHolder)
        leftSwipeEnabled = false
        rightSwipeEnabled = false
        topSwipeEnabled = false
        bottomSwipeEnabled = false
        showPressEnabled = false
        longPressEnabled = true
        singleTapConfirmedEnabled = true
        doubleTapEnabled = true
    }

    /**
     * If an attached sticker already uses the new sticker's "id" attribute, the new one loses it:
     * a second sticker with id "map1" is added without an id.
     */
    fun addSticker(sticker: Overlay, params: ViewGroup.MarginLayoutParams?) {
        if (sticker.attributes.containsKey("id")) {
            stickerByView.entries.forEach {
                if (it.value.attributes["id"] == sticker.attributes["id"]) {
                    sticker.attributes.remove("id")
                    return@forEach
                }
            }
        }
        attachView(createView(sticker, params), sticker)
    }

    /**
     * Each bias is the view's centre as a fraction of its parent's size. A hit rect at left 100
     * with width 200, in a parent 1000 wide, gives centre 200 and horizontalBias 0.2.
     */
    fun buildStickerList(): ArrayList<Overlay> {
        stickerByView.forEach {
            it.key.getHitRect(tmpRect)
            val offsetX = tmpRect.left + tmpRect.width() * 0.5f
            val offsetY = tmpRect.top + tmpRect.height() * 0.5f
            val container = it.key.parent as ViewGroup
            it.value.horizontalBias = offsetX / container.width
            it.value.verticalBias = offsetY / container.height
        }
        return ArrayList<Overlay>().apply {
            // Stack order is attachment order with later pushes last; getValue relies on every
            // stacked view also being in stickerByView.
            viewStack.forEach {
                add(stickerByView.getValue(it))
            }
        }
    }

    fun getFragmentManager(): FragmentManager = fragmentActivity.supportFragmentManager

    fun getSticker(view: View): Overlay? = stickerByView[view]

    /** Resolves the text stickers' "textProvider" again, after the weather or place changed. */
    fun refreshTexts() {
        stickerByView.forEach { (view, sticker) ->
            val provider = sticker.attributes["textProvider"]
            // Only views that are TextViews themselves are updated; a provider on any other view
            // type is ignored.
            if (view is TextView && provider != null) view.text = stickerHelper.resolveText(provider, sticker.attributes)
        }
    }

    /**
     * Unlike addSticker, ids are kept as given and no layout params are passed.
     */
    fun restoreStickers(list: ArrayList<Overlay>) {
        list.forEach {
            attachView(createView(it, null), it)
        }
    }

    private fun createView(
        sticker: Overlay,
        params: ViewGroup.MarginLayoutParams?
    ): View {
        // Picks the factory by the sticker's "type"; unknown or missing types are shown as images.
        val view = when (sticker.attributes.withDefault { "" }["type"]) {
            "MapView" -> viewFactories[MaskableMapView::class.java]!!.createView(sticker)
            "TextView" -> viewFactories[TextView::class.java]!!.createView(sticker)
            "SensorView" -> viewFactories[ConstraintLayout::class.java]!!.createView(sticker)
            "GridSensorView" -> viewFactories[GridSensorView::class.java]!!.createView(sticker)
            "CompassView" -> viewFactories[CompassView::class.java]!!.createView(sticker)
            "CompoundView" -> viewFactories[FrameLayout::class.java]!!.createView(sticker)
            else -> viewFactories[ImageView::class.java]!!.createView(sticker)
        }

        view.visibility = View.INVISIBLE
        val layoutRunnable = StickerLayoutRunnable(view, params, sticker, this)
        // The runnable is posted before addView but runs later from the message queue, after the
        // view has been added.
        container.post(layoutRunnable)
        container.addView(view)
        return view
    }

    /**
     * The view is pushed on top of viewStack, so it ends up last in buildStickerList.
     */
    private fun attachView(view: View, sticker: Overlay) {
        stickerByView[view] = sticker
        viewStack.push(view)
        view.setOnTouchListener(touchListener)
        if (sticker is TextOverlay) {
            (view.findViewById<TextView>(R.id.text)).text = sticker.text
        }
    }

    fun releaseAll() {
        // Factories are released before their views are detached and removed; the sensor adapter,
        // registered under two classes, is released once.
        viewFactories.values.distinct().forEach {
            it.release()
        }
        removeAll()
    }

    /**
     * Removes through the iterator so entries can be dropped while iterating stickerByView.
     * selectedView is cleared only if at least one sticker was present.
     */
    fun removeAll() {
        val iterator = stickerByView.iterator()
        while (iterator.hasNext()) {
            val view = iterator.next().key
            viewFactories[view.javaClass]?.detachView(view)
            container.removeView(view)
            viewStack.remove(view)
            iterator.remove()
            selectedView = null
        }
    }

    fun removeView(view: View) {
        // A view whose class has no factory is still removed from the container, stack and map,
        // just without detachView.
        viewFactories[view.javaClass]?.detachView(view)
        container.removeView(view)
        viewStack.remove(view)
        stickerByView.remove(view)
        if (view == selectedView) {
            selectedView = null
        }
    }

    /**
     * Copies the view's position, rotation and scale into the detector's transform, so it starts
     * from the view's current state.
     */
    fun syncTransform(view: View) {
        val detector = transformGestureDetector
        detector.transform.position.x = view.x
        detector.transform.position.y = view.y
        detector.transform.rotation.degrees = view.rotation
        detector.transform.scale.x = view.scaleX
        detector.transform.scale.y = view.scaleY
    }

    override fun onDialogResult(requestCode: Int, resultCode: Int, arguments: Bundle?) {
        var target: View? = null
        if (arguments != null) {
            val id = arguments.getInt("id")
            // getInt returns 0 when "id" is absent. The first stacked view whose View id matches
            // is chosen, and no match means the result is ignored.
            target = viewStack.firstOrNull { it.id == id }
        }
        if (target != null) {
            viewFactories[target.javaClass]?.layoutView(target, requestCode, resultCode, arguments)
        }
    }
}
