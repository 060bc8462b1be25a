package app.components

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import android.widget.ListView
import app.sticker.StickerStyleEditorDialog

// One adapter class serving two purposes, selected by kind: a multi-choice dialog list or a font picker.
class FontSpinnerAdapter : ArrayAdapter<CharSequence> {
    /**
     * kind fixes how owner and items are cast later. KIND_FONT pairs a StickerStyleEditorDialog
     * with an Array<String>, and KIND_CHOICE_LIST pairs DialogBuilder.Params with the dialog's ListView.
     * A mismatched pair throws ClassCastException only when a row is drawn.
     */
    val kind: Int
    val items: Any
    val owner: Any

    constructor(context: Context, resourceNames: Array<String>, editorDialog: StickerStyleEditorDialog) :
        super(context, android.R.layout.simple_spinner_dropdown_item, resourceNames) {
        kind = KIND_FONT
        items = resourceNames
        owner = editorDialog
    }

    constructor(
        params: DialogBuilder.Params,
        context: Context,
        resource: Int,
        entries: Array<CharSequence>,
        listView: ListView
    ) : super(context, resource, android.R.id.text1, entries) {
        kind = KIND_CHOICE_LIST
        owner = params
        items = listView
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (kind) {
            KIND_FONT -> {
                val view = super.getDropDownView(position, convertView, parent)

                if (view is TextView) {
                    val typefaceCache = (owner as StickerStyleEditorDialog).pickerCallback
                    // items is the same array handed to super, so position indexes the resource
                    // name of the row being drawn.
                    val resourceName = (items as Array<String>)[position]

                    val typeface = typefaceCache.typefaces[resourceName]
                    // A name missing from the cache keeps the layout's default typeface, so
                    // uncached fonts still show as plain text.
                    if (typeface != null) {
                        view.typeface = typeface
                    }
                }

                view
            }
            else -> super.getDropDownView(position, convertView, parent)
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return when (kind) {
            KIND_CHOICE_LIST -> {
                val view = super.getView(position, convertView, parent)
                val checkedItems = (owner as DialogBuilder.Params).checkedItems
                // Rows are only ever checked here, never unchecked. A null checkedItems leaves the
                // list's check state untouched.
                if (checkedItems != null && checkedItems[position]) {
                    (items as ListView).setItemChecked(position, true)
                }
                view
            }
            else -> super.getView(position, convertView, parent)
        }
    }

    companion object {
        private const val KIND_CHOICE_LIST = 0
        private const val KIND_FONT = 1
    }
}
