// Stand-in for the old Google Places SDK's autocomplete (com.google.android.gms.location.places.ui, not served by any registry).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class PlaceAutocomplete {
    private PlaceAutocomplete() {
    }

    /** Both fragments' view: the search field, then its clear button ("X", hidden at first). */
    static LinearLayout searchRow(EditText field, TextView clear) {
        // The SDK's fragment also shows a search icon before the field; this row has only the
        // field and a text "X".
        clear.setText("X");
        clear.setVisibility(View.GONE);
        LinearLayout layout = new LinearLayout(field.getContext());
        layout.addView(field, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(clear);
        return layout;
    }

    /** Collects the autocomplete screen's extras in `a`; that screen is not here, so building the intent always fails. */
    public static final class IntentBuilder {
        public final Intent a = new Intent();

        public Intent a(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
