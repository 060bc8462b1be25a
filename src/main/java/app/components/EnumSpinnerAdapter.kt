/*
 * Adapts three kinds of list data for spinners and choice lists through one ArrayAdapter, and the
 * constructor used fixes kind for the adapter's whole life. The first constructor lists every
 * PlaceField value with platform spinner layouts, or, for the saved-places kind, starts empty with
 * the item_my_place row layout. The string-array constructor serves text sizes, and the resource
 * constructor serves a choice list. getView, getDropDownView, getItemId and hasStableIds each
 * branch on kind, and a kind with no branch gets plain ArrayAdapter behaviour.
 */
package app.components

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import app.overlay.PlaceField
import saved.places.SavedPlace
import mobi.cylerix.gpstimecamera.R

// One adapter class serving several list types, selected by kind.
class EnumSpinnerAdapter : ArrayAdapter<Any> {
    /**
     * With the first constructor the caller's value is stored as is: 1 gives translated PlaceField
     * rows, 2 gives saved-place rows, and any other value gives plain PlaceField rows.
     */
    val kind: Int

    // region Enums Spinner / places spinner
    constructor(context: Context, kind: Int) : super(
        context,
        if (kind != KIND_SAVED_PLACES) android.R.layout.simple_spinner_item else R.layout.item_my_place,
        if (kind != KIND_SAVED_PLACES) PlaceField.values().asList() else ArrayList<Any>()
    ) {
        this.kind = kind
        // Saved places keep item_my_place for drop-down rows too, because ArrayAdapter reuses the
        // constructor layout when no drop-down resource is set.
        if (kind != KIND_SAVED_PLACES) {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
    }
    // endregion

    constructor(context: Context, objects: Array<String>) :
        super(context, android.R.layout.simple_spinner_dropdown_item, objects) {
        // Text-size rows use the drop-down layout even for the closed spinner, and getDropDownView
        // then scales each row.
        kind = KIND_TEXT_SIZES
    }

    /**
     * android.R.id.text1 names the TextView inside resource that receives each entry's text.
     */
    constructor(context: Context, resource: Int, objects: Array<CharSequence>) :
        super(context, resource, android.R.id.text1, objects) {
        kind = KIND_CHOICE_LIST
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (kind == KIND_PLACE_FIELDS) {
            val nameTextView = super.getView(position, convertView, parent) as TextView
            // super would show the enum's toString, so the text is replaced with the string
            // resource fullStringId. Indexing values() by position holds because the list was
            // built from PlaceField.values() in the same order.
            nameTextView.text = context.getString(PlaceField.values()[position].fullStringId)
            return nameTextView
        } else if (kind == KIND_SAVED_PLACES) {
            val view: View
            val holder: ItemViewHolder
            // A new row is inflated only when there is no view to recycle, and the holder is kept
            // in the view's tag.
            if (convertView == null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                view = inflater.inflate(R.layout.item_my_place, parent, false)

                holder = ItemViewHolder(this, view)
                view.tag = holder
            } else {
                view = convertView
                holder = ItemViewHolder(this, view)
            }
            // Items of this kind must be SavedPlace. Any other item type added to the list throws
            // ClassCastException here.
            holder.textView.text = (getItem(position) as SavedPlace).name
            return view
        }

        return super.getView(position, convertView, parent)
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        if (kind == KIND_PLACE_FIELDS) {
            val nameTextView = super.getDropDownView(position, convertView, parent) as TextView
            nameTextView.text = context.getString(PlaceField.values()[position].fullStringId)
            return nameTextView
        } else if (kind == KIND_TEXT_SIZES) {
            val view = super.getDropDownView(position, convertView, parent)
            if (view is TextView) {
                view.gravity = Gravity.CENTER_VERTICAL or Gravity.LEFT
                // Row position maps to a preview size in sp, since the textSize setter uses scaled
                // pixels. For example, position 3 shows at 18 sp, and any position past 4 falls
                // back to 15 sp.
                val textSize = when (position) {
                    0 -> {
                        9F
                    }
                    1 -> {
                        12F
                    }
                    2 -> {
                        15F
                    }
                    3 -> {
                        18F
                    }
                    4 -> {
                        22F
                    }
                    else -> {
                        15F
                    }
                }
                view.textSize = textSize
            }
            return view
        }
        return super.getDropDownView(position, convertView, parent)
    }

    override fun getItemId(position: Int): Long {
        // Choice-list ids are the row positions, which is why hasStableIds can report true for
        // this kind.
        if (kind == KIND_CHOICE_LIST) {
            return position.toLong()
        }

        return super.getItemId(position)
    }

    override fun hasStableIds(): Boolean {
        return if (kind == KIND_CHOICE_LIST) {
            true
        } else {
            super.hasStableIds()
        }
    }

    override fun getCount(): Int {
        return if (kind == KIND_PLACE_FIELDS) {
            // Every PlaceField value is listed, CUSTOM too: the text watcher selects it for typed text.
            super.getCount()
        } else {
            super.getCount()
        }
    }

    companion object {
        // region type
        private const val KIND_CHOICE_LIST = 0
        private const val KIND_PLACE_FIELDS = 1
        private const val KIND_SAVED_PLACES = 2
        private const val KIND_TEXT_SIZES = 3
        // endregion
    }
}

/** Row holder of a saved-place row: the row's text1 TextView. */
class ItemViewHolder(val adapter: EnumSpinnerAdapter, view: View) {
    /**
     * The row layout must contain a TextView with id text1, because this non-null property is read
     * straight from findViewById.
     */
    val textView: TextView = view.findViewById(android.R.id.text1)
}
