// Stand-in for the old Google Places SDK's autocomplete fragment (com.google.android.gms.location.places.ui, not served by any registry).
package com.google.android.gms.location.places.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import places.AutocompleteClickListener;

/** A search field (d) and its clear button (c); f is set while the autocomplete screen is open. */
public class PlaceAutocompleteFragment extends android.app.Fragment {
    public EditText d;
    public View c;
    public boolean f;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        d = new EditText(inflater.getContext());
        TextView clear = new TextView(inflater.getContext());
        c = clear;
        d.setOnClickListener(new AutocompleteClickListener(this, 1));
        c.setOnClickListener(new AutocompleteClickListener(this, 0));
        return PlaceAutocomplete.searchRow(d, clear);
    }
}
