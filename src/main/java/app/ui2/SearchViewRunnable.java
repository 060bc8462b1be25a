/*
 * A Runnable on a SearchView. Kind 0 calls the view's u method; any other kind clears the cursor
 * of the view's adapter when that adapter is a SuggestionAdapter.
 */
package app.ui2;

import androidx.appcompat.widget.SearchView;

import app.adapters.BaseCursorAdapter;

public final class SearchViewRunnable implements Runnable {
    public final int kind;
    public final SearchView view;

    public SearchViewRunnable(SearchView searchView, int i) {
        this.kind = i;
        this.view = searchView;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                this.view.u();
                return;
            default:
                SearchView searchView = this.view;
                BaseCursorAdapter adapter = searchView.Q;
                // The instanceof check is false for null and for any other adapter type, so those
                // cases do nothing.
                if (adapter instanceof SuggestionAdapter) {
                    adapter.changeCursor(null);
                    return;
                }
                return;
        }
    }
}
