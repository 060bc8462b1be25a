/*
 * Dialog click listener that calls n on the stored activity with the stored code and a null
 * Intent, whichever button was pressed.
 */
package app.auth.email;

import android.content.DialogInterface;
import android.content.Intent;

import com.firebase.ui.auth.ui.email.EmailLinkCatcherActivity;

public final class DialogClickListener implements DialogInterface.OnClickListener {
   public final EmailLinkCatcherActivity activity;
   public final int code;

   public DialogClickListener(EmailLinkCatcherActivity activity, int code) {
      this.activity = activity;
      this.code = code;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      EmailLinkCatcherActivity activity = this.activity;
      int code = this.code;
      int activityFlags = EmailLinkCatcherActivity.m;
      // The dialog and the button index are ignored, so every button leads to this same call.
      activity.n(code, (Intent)null);
   }
}
