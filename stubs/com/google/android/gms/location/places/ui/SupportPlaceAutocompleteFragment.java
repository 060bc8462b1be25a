// Stand-in for the old Google Places SDK's autocomplete fragment (com.google.android.gms.location.places.ui, not served by any registry).
package com.google.android.gms.location.places.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import places.SupportAutocompleteClickListener;

/** A search field (C) and its clear button (B); D is set while the autocomplete screen is open. */
public class SupportPlaceAutocompleteFragment extends androidx.fragment.app.Fragment {
    public EditText C;
    public View B;
    public boolean D;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        C = new EditText(inflater.getContext());
        TextView clear = new TextView(inflater.getContext());
        B = clear;
        C.setOnClickListener(new SupportAutocompleteClickListener(this, 1));
        B.setOnClickListener(new SupportAutocompleteClickListener(this, 0));
        return PlaceAutocomplete.searchRow(C, clear);
    }
}
