/*
 * Spinner selection handler whose action depends on kind. Kind 0 copies the coordinates of the
 * chosen SavedPlace into the dialog's metadata. Any other kind maps the position to a PlaceField
 * and writes that field's formatted text into the editor's input.
 */
package app.sticker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import app.components.EnumSpinnerAdapter;
import databinding.DialogTextEditorBinding;
import media.StorageMetadata;
import mobi.cylerix.commonandroid.widget.NonFilteredAutoCompleteTextView;
import app.overlay.PlaceField;
import ixnolia.TextEditorDialog;
import saved.places.SavedPlace;

public final class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
    /**
     * Chooses the branch in onItemSelected; source and holder must have the types that branch
     * casts them to.
     */
    public final int kind;
    public final Object source;
    public final Object holder;

    public ItemSelectedListener(int kind, Object source, Object holder) {
        this.kind = kind;
        this.source = source;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView parent, View view, int position, long id) {
        switch (kind) {
            case 0: {
                EnumSpinnerAdapter adapter = (EnumSpinnerAdapter) this.source;
                SavedPlace item = (SavedPlace) adapter.getItem(position);
                TimeSpaceEditDialogFragment slf = (TimeSpaceEditDialogFragment) this.holder;
                // A place with latitude or longitude exactly 0.0 is treated as having no location,
                // so selecting it changes nothing.
                if (slf.getMetadata() != null && item != null && item.getLatitude() != 0.0 && item.getLongitude() != 0.0) {
                    slf.getMetadata().setLatitude(item.getLatitude());
                    StorageMetadata metadata = slf.getMetadata();
                    // Metadata is read again before setting longitude, so a null value at that
                    // point skips that write.
                    if (metadata != null) {
                        metadata.setLongitude(item.getLongitude());
                    }
                    slf.setHasLatLng(true);
                }
                break;
            }
            default: {
                // The position indexes PlaceField.values() directly, so spinner entries must
                // follow the enum's declaration order; for example, position 2 selects the third
                // constant.
                PlaceField field = PlaceField.values()[position];
                if (field != PlaceField.CUSTOM) {
                    TextEditorDialog editor = (TextEditorDialog) this.source;
                    String value = field.format(editor.getPlaces());
                    DialogTextEditorBinding converter = (DialogTextEditorBinding) this.holder;
                    ((NonFilteredAutoCompleteTextView) converter.autoCompleteTextView).setText(value);
                    EditText editText = (NonFilteredAutoCompleteTextView) converter.autoCompleteTextView;
                    // Moves the caret to the end of the newly set text.
                    editText.setSelection(editText.getText().length());
                }
                break;
            }
        }
    }

    /**
     * No action when the selection is cleared.
     */
    @Override
    public void onNothingSelected(AdapterView parent) {
    }
}
