/*
 * An autocomplete text view that never filters suggestions: performFiltering is overridden to only
 * close an open drop-down, so typing does not run the adapter's filter. On construction it pulls a
 * typeface cache from the application's Hilt component, and setTypefaceFromAsset tries that cache
 * before loading the font from assets. The first typeface applied is kept as the default.
 */
package mobi.cylerix.commonandroid.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

import app.di.AppComponent;

import app.sticker.ComponentHolder;

import app.fonts.TypefaceCache;

import dagger.hilt.internal.GeneratedComponentManager;

public class NonFilteredAutoCompleteTextView extends AppCompatAutoCompleteTextView implements ComponentHolder {
    public TypefaceCache typefaceCache;
    public boolean initialized;
    public Typeface defaultTypeface;

    public NonFilteredAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!initialized) {
            initialized = true;

            // The application context must be a GeneratedComponentManager, as in a Hilt
            // application, and its component an AppComponent, or these casts throw.
            AppComponent entryPoint =
                    (AppComponent) generatedComponent();

            typefaceCache = (TypefaceCache) entryPoint.typefaceCacheProvider.get();
        }
    }

    @Override
    public final void performFiltering(CharSequence text, int keyCode) {
        if (isPopupShowing()) {
            dismissDropDown();
        }
    }

    @Override
    public void setTypeface (Typeface tf) {
        super.setTypeface(tf);
        if (defaultTypeface == null)
            defaultTypeface = tf;
    }

    public void setTypefaceFromAsset(String filepath) {
        try {
            Typeface tf;
            if (typefaceCache != null)
                tf = (Typeface) typefaceCache.typefaces.get(filepath);
            else
                tf = null;

            if (tf != null) setTypeface(tf);
            else {
                // A missing asset throws from createFromAsset; the trace is printed and the
                // current typeface is kept.
                tf = Typeface.createFromAsset(this.getResources().getAssets(), filepath);
                setTypeface(tf);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final Object generatedComponent() {
        // The view takes its providers from the application's singleton component.
        return ((GeneratedComponentManager<?>) getContext().getApplicationContext()).generatedComponent();
    }
}
