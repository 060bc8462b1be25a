/*
 * Completion listener that, chosen by kind, maps a finished task onto its target: kinds 0 to 4
 * post an Outcome or continue sign-in or linking on a handler, kind 5 processes an intent whatever
 * the result, and every other kind records in preferences whether a whitelist lookup returned
 * entries and then runs a callback with that flag on the main dispatcher. Only a target and a
 * payload are captured, and each case casts them to its own types.
 */
package app.auth.email;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.ad.SignalHolder;
import app.auth.credential.LoginCredential;
import app.auth.credential.LoginResult;
import app.auth.handler.CredentialHandler;
import app.auth.handler.SignInResultHandler;
import app.auth.handler.TextResultHandler;
import app.auth.link.ProviderLinkHandler;
import app.auth.model.CodedException;
import app.data.Outcome;
import app.notification.IntentProcessor;
import app.remote.WhitelistResult;
import app.ui.CallbackWithFlag;
import app.viewmodel.ResultViewModel;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import providers.ProviderResponse;

public final class TaskResultListener implements OnCompleteListener {
   public final int kind;
   public final Object target;
   public final Object payload;

   public TaskResultListener(int kind, Object target, Object payload) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
   }

   @Override
   public final void onComplete(Task task) {
      int kind = this.kind;
      Object payload = this.payload;
      switch (kind) {
         case 0:
            ResultViewModel viewModel = (AppViewModel)this.target;
            String email = (String)payload;
            viewModel.getClass();
            if (task.isSuccessful()) {
               // Unlike kind 0 of the four-argument listener, no Credential values are copied onto
               // the result here.
               SignalHolder holder = new SignalHolder((String)task.getResult(), email);
               viewModel.postResult(Outcome.success(holder.buildResult()));
            } else {
               viewModel.postResult(Outcome.failure(task.getException()));
            }
            break;
         case 1:
            ResultViewModel handler = (CredentialHandler)this.target;
            String text = (String)payload;
            handler.getClass();
            if (task.isSuccessful()) {
               // Every branch posts a failure, differing only in code: success with non-empty text
               // gives 10, success with empty or null text gives 9, and a failed task gives 7.
               if (!TextUtils.isEmpty(text)) {
                  handler.postResult(Outcome.failure(new CodedException(10)));
               } else {
                  handler.postResult(Outcome.failure(new CodedException(9)));
               }
            } else {
               handler.postResult(Outcome.failure(new CodedException(7)));
            }
            break;
         case 2:
            ResultViewModel textHandler = (TextResultHandler)this.target;
            String value = (String)payload;
            textHandler.getClass();
            Outcome outcome;
            if (task.isSuccessful()) {
               // On success the captured value is posted, not the task's result.
               outcome = Outcome.success(value);
            } else {
               outcome = Outcome.failure(task.getException());
            }

            textHandler.postResult(outcome);
            break;
         case 3:
            SignInResultHandler signInHandler = (SignInResultHandler)this.target;
            LoginCredential credential = (LoginCredential)payload;
            signInHandler.getClass();
            if (task.isSuccessful()) {
               // The captured credential is used only after the task has succeeded.
               signInHandler.signIn(credential);
            } else {
               signInHandler.postResult(Outcome.failure(task.getException()));
            }
            break;
         case 4:
            ProviderLinkHandler linkHandler = (ProviderLinkHandler)this.target;
            ProviderResponse response = (ProviderResponse)payload;
            linkHandler.getClass();
            if (task.isSuccessful()) {
               // finishLink receives both the captured provider response and the LoginResult from
               // the task.
               linkHandler.finishLink(response, (LoginResult)task.getResult());
            } else {
               linkHandler.postResult(Outcome.failure(task.getException()));
            }
            break;
         case 5:
            IntentProcessor processor = (IntentProcessor)this.target;
            Intent intent = (Intent)payload;
            int flags = IntentProcessor.flags;
            // The task's outcome is not checked; the intent is processed either way.
            processor.process(intent);
            break;
         default:
            SharedPreferences preferences = (SharedPreferences)this.target;
            Function1 callback = (Function1)payload;
            WhitelistResult result;
            boolean onWhitelist;
            // The flag is true only when the task succeeded, returned a non-null result and that
            // result has at least one entry; a success with an empty entry list stores false.
            if (task.isSuccessful() && (result = (WhitelistResult)task.getResult()) != null && !result.response.payload.entries.isEmpty()) {
               onWhitelist = true;
            } else {
               onWhitelist = false;
            }

            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the callback below may run before the value is on disk.
            preferences.edit().putBoolean("is_on_whitelist", onWhitelist).apply();
            // The callback is launched in GlobalScope on the main dispatcher with the flag just
            // stored, so it runs on the main thread and is not tied to any lifecycle.
            BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, cont) -> new CallbackWithFlag(callback, onWhitelist).invoke(scope, cont));
      }

   }
}
