/*
 * Builds, wires and tears down compass views for stickers on a StickerOverlay, which callback must
 * be since every cast assumes it. Creating a view ties it to the azimuth LiveData through an
 * observer stored in the view's tag. Detaching reads that tag to unregister the observer before
 * recycling the bitmaps. Attaching opens a dialog whose single row removes the view.
 */
package sticker

import android.view.View
import android.widget.ArrayAdapter
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import app.compass.CompassView
import app.components.DialogBuilder
import app.livedata.ChangeObserver
import app.overlay.Overlay
import mobi.cylerix.gpstimecamera.R

class StickerViewHandler(val callback: ComponentMarker) : ViewAdapter {
    override fun createView(sticker: Overlay): View {
        val context = (callback as StickerOverlay).container.context
        val view = CompassView(context)
        // The size is 400 by 400 pixels, since ConstraintLayout.LayoutParams takes pixel values.
        view.layoutParams = ConstraintLayout.LayoutParams(400, 400)
        (callback as StickerOverlay).lifecycleRegistry.findApplier("View")?.applyAttributes(view, sticker.attributes.map {
            Pair(it.key, it.value)
        })
        // observeForever is not bound to a lifecycle, so this observer stays registered until
        // detachView removes it.
        val observer = ChangeObserver(view, 1)
        (callback as StickerOverlay).viewModel.sensorData.azimuth
            .observeForever(observer)
        // Dial and needle images are set only when their attributes are present.
        val dialUrl = sticker.attributes["dialUrl"]
        if (dialUrl != null) {
            view.setDialBitmap(dialUrl)
        }
        val needleUrl = sticker.attributes["needleUrl"]
        if (needleUrl != null) {
            view.setNeedleBitmap(needleUrl)
        }
        view.setTag(R.id.tag_observer, observer)
        return view
    }

    override fun layoutView(view: View?, left: Int, top: Int, data: Bundle) {
    }

    override fun attachView(view: View?) {
        when (view) {
            is CompassView -> run {
                val context = (callback as StickerOverlay).container.context
                val builder = DialogBuilder(context, R.style.Light_Dialog)
                val items = ArrayList<String>()
                val removeString = context.getString(R.string.remove)
                items.add(removeString)
                val adapter = ArrayAdapter(
                    context,
                    R.layout.item_emoji_action_menu, items)
                // The listener removes the view only when the tapped row is the remove label.
                builder.setAdapter(adapter, RemoveStickerListener(adapter, removeString, this, view))
                builder.create().show()
            }
        }
    }
    override fun detachView(view: View) {
        when (view) {
            is CompassView -> run {
                val observer = view.getTag(R.id.tag_observer) as? Observer<Any?>
                if (observer != null) {
                    (callback as StickerOverlay).viewModel.sensorData.azimuth.removeObserver(observer)
                }
                // Each recycled bitmap is nulled so the view keeps no reference to it.
                view.dialBitmap?.recycle()
                view.dialBitmap = null
                view.needleBitmap?.recycle()
                view.needleBitmap = null
            }
        }
    }

    override fun release() {
    }

    companion object
}
