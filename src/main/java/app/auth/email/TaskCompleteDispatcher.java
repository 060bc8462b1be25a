/*
 * Completion listener for Play Services tasks that, by kind, turns a finished task into a result
 * for a view model, a set of credential headers, or a started RPC call. The constructor captures a
 * target plus two more objects whose types depend on kind, and onComplete casts them back. Kinds 0
 * and 1 map success and failure onto Outcome values; kind 2 combines an auth token task and an
 * AppCheck token task into request headers; every other kind starts the call returned by the task,
 * attaches client headers and requests the first message.
 */
package app.auth.email;

import android.app.Application;

import app.ad.SignalHolder;
import app.auth.credential.LoginCredential;
import app.auth.handler.CredentialHandler;
import app.auth.util.SessionStore;
import app.clientinfo.ClientInfoSource;
import app.data.Outcome;
import app.heartbeat.DefaultStatusProvider;
import app.heartbeat.StatusProvider;
import app.inject.ClientSettings;
import app.option.EnumUtils;
import app.platform.ApiUnavailableException;
import app.rpc.CallListener;
import app.rpc.CallProvider;
import app.rpc.ClientMetadataProvider;
import app.rpc.MetadataProvider;
import app.rpc.TokenCredentials;
import app.session.SignedOutException;
import app.transport.CallStatus;
import app.transport.CredentialsApplier;
import app.transport.HeaderSet;
import app.transport.MetadataKey;
import app.transport.RpcCall;
import app.viewmodel.ResultViewModel;
import work.ResultHolder;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

public final class TaskCompleteDispatcher implements OnCompleteListener {
   public final int kind;
   public final Object target;
   /**
    * For kind 0 these hold an email and a Credential, for kind 1 a SessionStore and a
    * LoginCredential, for kind 2 a CredentialsApplier and a second Task, and for other kinds an
    * RpcCall array and a ResultHolder.
    */
   public final Object payload;
   public final Object extra;

   public TaskCompleteDispatcher(int kind, Object target, Object payload, Object extra) {
      this.kind = kind;
      this.target = target;
      this.payload = payload;
      this.extra = extra;
   }

   @Override
   public final void onComplete(Task task) {
      switch (this.kind) {
         case 0:
            ResultViewModel viewModel = (AppViewModel)this.target;
            String email = (String)this.payload;
            Credential credential = (Credential)this.extra;
            viewModel.getClass();
            if (task.isSuccessful()) {
               // The task's string result and the captured email form the result, with two values
               // taken from the Credential copied onto it before it is built.
               SignalHolder holder = new SignalHolder((String)task.getResult(), email);
               holder.listener = credential.c;
               holder.context = credential.d;
               viewModel.postResult(Outcome.success(holder.buildResult()));
            } else {
               viewModel.postResult(Outcome.failure(task.getException()));
            }
            break;
         case 1:
            CredentialHandler handler = (CredentialHandler)this.target;
            SessionStore store = (SessionStore)this.payload;
            LoginCredential loginCredential = (LoginCredential)this.extra;
            Application application = handler.application();
            store.getClass();
            // The stored session is cleared before the outcome is checked, so it is gone whether
            // the task succeeded or failed.
            SessionStore.clear(application);
            if (task.isSuccessful()) {
               handler.signIn(loginCredential);
            } else {
               handler.postResult(Outcome.failure(task.getException()));
            }
            break;
         case 2:
            // The task passed in is not read; both captured tasks are queried directly, so each
            // must already be complete, since getResult on an unfinished task throws
            // IllegalStateException.
            Task authTask = (Task)this.target;
            CredentialsApplier applier = (CredentialsApplier)this.payload;
            Task appCheckTask = (Task)this.extra;
            MetadataKey authorizationKey = TokenCredentials.AUTHORIZATION_KEY;
            HeaderSet headers = new HeaderSet();
            String token;
            if (authTask.isSuccessful()) {
               token = (String)authTask.getResult();
               com.bumptech.glide.c_2.e(1, "FirestoreCallCredentials", "Successfully fetched auth token.");
               // A successful task with a null token adds no authorization header but still lets
               // the call proceed.
               if (token != null) {
                  headers.put(TokenCredentials.AUTHORIZATION_KEY, "Bearer " + token);
               }
            } else {
               Exception authError = authTask.getException();
               // Only an unavailable API or a signed-out user lets the call continue without
               // authentication; any other error fails the applier and returns without applying
               // headers.
               if (authError instanceof ApiUnavailableException) {
                  com.bumptech.glide.c_2.e(1, "FirestoreCallCredentials", "Firebase Auth API not available, not using authentication.");
               } else if (!(authError instanceof SignedOutException)) {
                  com.bumptech.glide.c_2.e(2, "FirestoreCallCredentials", "Failed to get auth token: %s.", new Object[]{authError});
                  applier.fail(CallStatus.FAILURE.withCause(authError));
                  return;
               } else {
                  com.bumptech.glide.c_2.e(1, "FirestoreCallCredentials", "No user signed in, not using authentication.");
               }
            }

            if (appCheckTask.isSuccessful()) {
               token = (String)appCheckTask.getResult();
               // A null or empty AppCheck token is left out rather than sent as an empty header.
               if (token != null && !token.isEmpty()) {
                  com.bumptech.glide.c_2.e(1, "FirestoreCallCredentials", "Successfully fetched AppCheck token.");
                  headers.put(TokenCredentials.APP_CHECK_KEY, token);
               }
            } else {
               Exception appCheckError = appCheckTask.getException();
               // An AppCheck failure is tolerated only when the API is unavailable. Example: auth
               // token abc with AppCheck unavailable applies one header, Bearer abc; a signed-out
               // user with AppCheck failing another way applies nothing and fails the applier.
               if (!(appCheckError instanceof ApiUnavailableException)) {
                  com.bumptech.glide.c_2.e(2, "FirestoreCallCredentials", "Failed to get AppCheck token: %s.", new Object[]{appCheckError});
                  applier.fail(CallStatus.FAILURE.withCause(appCheckError));
                  return;
               }

               com.bumptech.glide.c_2.e(1, "FirestoreCallCredentials", "Firebase AppCheck API not available.");
            }

            // Headers are applied only when neither token step failed, and the set may be empty.
            applier.apply(headers);
            break;
         default:
            CallProvider provider = (CallProvider)this.target;
            RpcCall[] calls = (RpcCall[])this.payload;
            ResultHolder resultHolder = (ResultHolder)this.extra;
            MetadataKey clientHeaderKey = CallProvider.CLIENT_HEADER_KEY;
            provider.getClass();
            // The call from the task is stored in calls[0] before the listener is built, so the
            // listener, which holds the same array, can reach it.
            RpcCall call = (RpcCall)task.getResult();
            calls[0] = call;
            CallListener listener = new CallListener(provider, resultHolder, calls);
            HeaderSet callHeaders = new HeaderSet();
            callHeaders.put(CallProvider.CLIENT_HEADER_KEY, String.format("%s fire/%s grpc/", CallProvider.CLIENT_TAG, "24.10.2"));
            // The resource path is sent under two keys, RESOURCE_KEY and PARAMS_KEY.
            callHeaders.put(CallProvider.RESOURCE_KEY, provider.resourcePath);
            callHeaders.put(CallProvider.PARAMS_KEY, provider.resourcePath);
            MetadataProvider metadataProvider = provider.metadataProvider;
            if (metadataProvider != null) {
               ClientMetadataProvider clientProvider = (ClientMetadataProvider)metadataProvider;
               ClientSettings statusSettings = clientProvider.statusProvider;
               // Status and client info headers are added only when both suppliers return a value;
               // within that, a status code of 0 is left out and the option header is added only
               // for a non-null, non-empty value.
               if (statusSettings.get() != null) {
                  ClientSettings infoSettings = clientProvider.clientInfoProvider;
                  if (infoSettings.get() != null) {
                     int statusCode = EnumUtils.code(((DefaultStatusProvider)(StatusProvider)statusSettings.get()).currentStatus());
                     if (statusCode != 0) {
                        callHeaders.put(ClientMetadataProvider.STATUS_KEY, Integer.toString(statusCode));
                     }

                     callHeaders.put(ClientMetadataProvider.CLIENT_INFO_KEY, ((ClientInfoSource)infoSettings.get()).describe());
                     dd.l_2 options = clientProvider.options;
                     if (options != null) {
                        String optionValue = options.b;
                        if (optionValue.length() != 0) {
                           callHeaders.put(ClientMetadataProvider.OPTION_KEY, optionValue);
                        }
                     }
                  }
               }
            }

            // The call is started with its listener and headers before anything is requested; a
            // kind-20 runnable for the same holder is then passed to m on resultHolder.first, and
            // when it runs it marks the stream in resultHolder.second open, after which one
            // message is requested.
            call.start(listener, callHeaders);
            ((androidx.recyclerview.widget.j_2)resultHolder.first).m(new DispatchRunnable(resultHolder, 20));
            calls[0].request(1);
      }

   }
}
