/*
 * A TextWatcher whose mode selects the owner type. Mode 0 casts target to SearchView and acts in
 * onTextChanged; any other mode casts it to TextInputLayout and acts in afterTextChanged. Each
 * callback returns early for the other mode, and target must match mode or the cast throws.
 */
package app.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;

import com.google.android.material.textfield.TextInputLayout;

public final class TextWatcherAdapter implements TextWatcher {
    public final int mode;
    public final ViewGroup target;

    public TextWatcherAdapter(int mode, ViewGroup viewGroup) {
        this.mode = mode;
        this.target = viewGroup;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (this.mode) {
            case 0:
                return;
            default:
                TextInputLayout textInputLayout = (TextInputLayout) this.target;
                // Runs in a fixed order: t with the negated z0_3 flag, then n and u with the
                // edited text, each only when its flag is set.
                textInputLayout.t(!textInputLayout.z0_3, false);
                if (textInputLayout.m) {
                    textInputLayout.n(editable);
                }
                if (textInputLayout.u_3) {
                    textInputLayout.u(editable);
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (this.mode) {
            case 0:
                SearchView searchView = (SearchView) this.target;
                // Stores the field's current text on the view first. The branches below depend on
                // whether that text is empty, not on charSequence.
                Editable text = searchView.r.getText();
                searchView.a0 = text;
                boolean isEmpty = TextUtils.isEmpty(text);
                searchView.x(!isEmpty);
                // Uses View.GONE (8) and View.VISIBLE (0). y is shown and w hidden only when W is
                // set, P is clear and the text is empty; otherwise y is hidden and w is left as it
                // was.
                int visibility = 8;
                if (searchView.W && !searchView.P && isEmpty) {
                    searchView.w.setVisibility(8);
                    visibility = 0;
                }
                searchView.y.setVisibility(visibility);
                searchView.t();
                searchView.w();
                charSequence.toString();
                searchView.getClass();
                return;
            default:
        }
    }
}
