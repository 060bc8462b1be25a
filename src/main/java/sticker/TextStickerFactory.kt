/*
 * Builds and edits plain text stickers for a StickerOverlay, which callback must be. createView
 * turns the sticker's attributes into a TextView definition and inflates it through the overlay's
 * lifecycleRegistry. attachView gives the view a lasting id and opens an edit/remove menu handled
 * by MapActionClickListener. layoutView applies the text editor's result to both the view and the
 * attributes, keeping the two in step.
 */
package sticker

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.components.DialogBuilder
import app.overlay.Overlay
import model.ViewDefinition
import mobi.cylerix.gpstimecamera.R

class TextStickerFactory(val callback: ComponentMarker) : ViewAdapter {

    override fun createView(sticker: Overlay): View {
        val overlay: StickerOverlay = callback as StickerOverlay
        val container: ViewGroup = overlay.container
        val attributes = sticker.attributes
        val arrayList = ArrayList<Pair<String, String>>(attributes.size)
        for (entry in attributes.entries) {
            arrayList.add(Pair(entry.key, entry.value))
        }
        val definition = ViewDefinition("TextView", arrayList)
        val registry = overlay.lifecycleRegistry
        val context: Context = container.context
        val inflated = registry.inflate(context, definition, container)
        val textView: TextView = inflated as TextView
        val attrs = sticker.attributes
        // A textProvider entry is resolved to text that replaces whatever the inflated definition
        // set.
        val st = if (attrs.containsKey("textProvider")) attrs.get("textProvider") else null
        if (st != null) {
            val str = overlay.stickerHelper.resolveText(st, attrs)
            textView.setText(str)
        }
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX and getTextSize is in pixels, so the size doubles;
        // for example, 21px becomes 42px.
        textView.setTextSize(0, textView.getTextSize() * 2.0f)
        // The id attribute, or the AttributeMapper default when it is missing, must be a decimal
        // string.
        textView.setId((attrs.withDefault(AttributeMapper.DEFAULT_INDEX).getValue("id") as String).toInt())
        return textView
    }

    override fun detachView(view: View) {
    }

    override fun layoutView(view: View?, requestCode: Int, resultCode: Int, data: Bundle) {
        // -1 is Activity.RESULT_OK; other results and request codes are ignored.
        if (requestCode == 8398 && resultCode == -1) {
            val textView: TextView? = if (view is TextView) view else null
            if (textView != null) {
                val text: String? = data.getString("text")
                val sticker: Overlay? = (callback as StickerOverlay).getSticker(textView)

                // Dropping textProvider keeps a later createView from replacing the typed text
                // with provider text.
                if ((sticker != null) && ((sticker?.attributes)?.containsKey("textProvider")) == true)
                    sticker.attributes.remove("textProvider")

                sticker?.attributes?.set("text", text ?: "")
                textView.setText(text)

                val color: Int = data.getInt("color", 0)
                if (color != 0) {
                    // Only the RGB part is stored, so 0x80336699 becomes "#336699". A color of 0
                    // is treated as no color change.
                    sticker?.attributes?.set("textColor", String.format("#%06X", 0xFFFFFF and color))
                    textView.setTextColor(color)
                }
            }
        }
    }

    override fun attachView(sticker: View?) {
        if (sticker !is TextView) {
            return
        }
        val overlay = callback as StickerOverlay
        val layoutState: Overlay? = overlay.getSticker(sticker)
        val hashtag: Int
        // A freshly generated id is written back as a decimal string, so later attachView and
        // createView calls reuse it.
        hashtag = if (layoutState == null || layoutState.attributes == null || !layoutState.attributes.containsKey("id")) {
            val hashtag = View.generateViewId()
            if (layoutState != null && layoutState.attributes != null) {
                layoutState.attributes.set("id", Integer.toString(hashtag))
            }
            hashtag
        } else {
            (layoutState.attributes.getValue("id") as String).toInt()
        }
        sticker.id = hashtag
        val context = overlay.container.getContext()
        val builder = DialogBuilder(context, R.style.Light_Dialog)
        val arrayList = ArrayList<String>()
        val editStyleString = context.getText(R.string.edit).toString()
        val removeString = context.getText(R.string.remove).toString()

        arrayList.add(editStyleString)
        arrayList.add(removeString)
        val adapter = ArrayAdapter(context, R.layout.item_emoji_action_menu, arrayList)
        builder.setAdapter(adapter, MapActionClickListener(adapter, editStyleString, hashtag, sticker, this, removeString, context))
        builder.create().show()
    }

    override fun release() {}

    companion object
}
