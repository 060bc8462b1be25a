/*
 * Show listener that recolors views once a dialog appears, with kind deciding how target and extra
 * are cast. Kind 0 treats them as an AlertDialog and a Context, and tints the dialog's positive
 * and negative buttons with newColorAccent. Any other kind treats them as a MainActivity and a
 * MainBinding, and tints the bottom bar's title and subtitle text with colorAccent.
 */
package editor;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import app.components.MainBinding;
import mobi.cylerix.gpstimecamera.R;
import mobi.cylerix.photoweather.presentation.ui.activities.MainActivity;
import androidx.core.content.ContextCompat;

public final class DialogColorizer implements DialogInterface.OnShowListener {
    public final Object extra;
    public final Object target;
    public final int kind;

    public DialogColorizer(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        switch (kind) {
            case 0:
                AlertDialog alertDialog = (AlertDialog) target;
                Context context = (Context) extra;
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE; getButton
                // returns null when the dialog has no such button.
                alertDialog.getButton(-1).setTextColor(ContextCompat.getColor(context, R.color.newColorAccent));
                alertDialog.getButton(-2).setTextColor(ContextCompat.getColor(context, R.color.newColorAccent));
                break;
            default:
                MainActivity mainActivity = (MainActivity) target;
                MainBinding mainBinding = (MainBinding) extra;
                mainActivity.getClass();
                mainBinding.bottomBar.titleText.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorAccent));
                mainBinding.bottomBar.subtitleText.setTextColor(ContextCompat.getColor(mainActivity, R.color.colorAccent));
        }
    }
}
