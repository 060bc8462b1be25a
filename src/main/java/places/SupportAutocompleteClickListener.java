package places;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.location.places.ui.PlaceAutocomplete;
import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;

// Click listener for the support autocomplete fragment: clears the query (0) or opens the autocomplete activity.
public final class SupportAutocompleteClickListener implements View.OnClickListener {
	/**
	 * which 0 clears the query; any other value opens the autocomplete activity on click.
	 */
	public final int which;
	public final SupportPlaceAutocompleteFragment fragment;
	
	public SupportAutocompleteClickListener(SupportPlaceAutocompleteFragment fragment, int which) {
		this.which = which;
		this.fragment = fragment;
	}
	
    /**
     * Handles clicks for this listener: either clears the query and updates the clear button,
     * or opens the autocomplete activity.
     * @param v The view that was clicked.
     */
	@Override
	public void onClick(View v) {
		switch(which) {
			case 0:
				fragment.C.setText("");
				// Update the clear button for the now cleared query.
				final boolean flag = !fragment.C.getText().toString().isEmpty();
				fragment.B.setVisibility(flag ? View.VISIBLE : View.GONE);
				break;
			default:
				// Only attempt to start autocomplete if it hasn't already been started.
				if (!fragment.D) {
					// -1 means no failure; only the catch blocks replace it, so the finally block
					// prompts only after an exception.
					int errorCode = -1;
					try {
						PlaceAutocomplete.IntentBuilder intentBuilder = new PlaceAutocomplete.IntentBuilder();
						// Remove any filter or bounds.
						intentBuilder.a.removeExtra("bounds");
						intentBuilder.a.removeExtra("filter");
						// The typed text becomes the initial query, so the autocomplete screen
						// opens with what the user already entered.
						String query = fragment.C.getText().toString();
						if (query != null) {
							intentBuilder.a.putExtra("initial_query", query);
						} else {
							intentBuilder.a.removeExtra("initial_query");
						}
						// Set the origin of the intent.
						intentBuilder.a.putExtra("origin", 1);
						// An exception here skips the flag below, so a failed attempt leaves it
						// clear and a later click may try again.
						Intent intent = intentBuilder.a(fragment.getActivity());
						// Remember to set the flag.
						fragment.D = true;
						// Start the autocomplete activity for a result.
						fragment.startActivityForResult(intent, 30421);
					} catch (GooglePlayServicesRepairableException exception) {
						Log.e("Places", "Could not open autocomplete activity", exception);
						// Both exception types are handled alike; only the error code reaches the
						// prompt.
						errorCode = exception.getConnectionStatusCode();
					} catch (GooglePlayServicesNotAvailableException exception) {
						Log.e("Places", "Could not open autocomplete activity", exception);
						errorCode = exception.errorCode;
					} finally {
						// If the process failed, prompt the user to correct the issue.
						if (errorCode != -1) {
							GoogleApiAvailability.getInstance().showErrorDialogFragment(
								fragment.getActivity(),
								errorCode,
								30422,
								null /* onCancelListener */
							);
						}
					}
				}
		}
	}
}
