/*
 * Non-cancelable progress dialog that shows a message above a white indeterminate spinner.
 * onViewCreated finds the views, onActivityCreated fills and tints them, and onDestroyView drops
 * them. message is saved under "text" and read back on recreation.
 */
package app.sticker;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import mobi.cylerix.gpstimecamera.R;

public class SnapseedProgressDialog extends BaseDialogFragment {

    public TextView messageView;
    public ProgressBar progressBar;
    public String message;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            // After recreation, the saved text replaces the field; a missing key gives an empty
            // string.
            message = savedInstanceState.getString("text", "");
        }
        messageView.setText(message);
        int color = androidx.core.content.ContextCompat.getColor(getContext(), android.R.color.white);
        // SRC_IN paints the spinner white while keeping the drawable's own alpha shape.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SnapseedProgressDialog);
        // The back key and outside touches do not dismiss it.
        setCancelable(false);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Not attached to the container; the dialog fragment places the returned view itself.
        View inflate = layoutInflater.inflate(R.layout.dialog_fragment_snapseed_progress, viewGroup, false);
        return inflate;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment holds no views after their hierarchy is destroyed.
        messageView = null;
        progressBar = null;
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("text", message);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        messageView = view.findViewById(R.id.text_view);
        progressBar = view.findViewById(R.id.progress_bar);
    }
}
