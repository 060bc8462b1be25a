// Stand-in for the old Google Places SDK's autocomplete (com.google.android.gms.location.places.ui, not served by any registry).
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

public final class PlaceAutocomplete {
    private PlaceAutocomplete() {
    }

    /** Collects the autocomplete screen's extras in `a`; that screen is not here, so building the intent always fails. */
    public static final class IntentBuilder {
        public final Intent a = new Intent();

        public Intent a(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            throw new GooglePlayServicesNotAvailableException(ConnectionResult.SERVICE_MISSING);
        }
    }
}
