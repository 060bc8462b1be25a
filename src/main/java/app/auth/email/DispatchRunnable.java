/*
 * Runs one of many unrelated deferred actions, chosen by the kind number given at construction,
 * against a single target that each branch casts to the type it expects, so a kind paired with a
 * target of another type fails with ClassCastException. Branches range from small view changes and
 * media surface teardown to local-store maintenance, stream state changes and timeouts. Some
 * branches keep work going: kind 17 schedules a fresh instance of itself, kind 18 calls
 * scheduleNext, and kind 20 schedules a stream task once. Anything thrown inside run, checked or
 * not, is passed on unchanged through rethrow.
 */
package app.auth.email;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.os.HandlerThread;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import com.github.appintro.AppIntroBase;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.inmobi.ads.InMobiAudio;

import app.account.Account;
import app.ad.SheetStateTracker;
import app.auth.model.ScreenHost;
import app.batch.BatchQueue;
import app.camera.CameraViewHolder;
import app.compat.TaggedCallback;
import app.components.EventReceiver;
import app.func.IndexedSupplier;
import app.livedata.PendingScreen;
import app.maintenance.CollectionTimer;
import app.media.HandlerHolder;
import app.media.StickerManager;
import app.media2.EventCollector;
import app.media2.EventDispatch;
import app.media2.EventStamp;
import app.media2.IndexedCall;
import app.migration.MigrationRunner;
import app.mutation.ChangeBatch;
import app.notification.IntentTimeout;
import app.notification.PreferenceQueue;
import app.playback.PlaybackHandler;
import app.player.ControlPanel;
import app.registration.PendingRegistration;
import app.registration.RegistrationCallback;
import app.registration.RegistrationOwner;
import app.registration.ResultSink;
import app.registry.RegistrationClient;
import app.render.SurfaceOwner;
import app.rpc.ConnectivityTracker;
import app.rpc.RpcStream;
import app.rpc.StreamState;
import app.rpc.StreamTask;
import app.scheduler.TaskQueue;
import app.scheduler.TimerKind;
import app.storage.Backfiller;
import app.storage.CacheCollector;
import app.storage.CollectParams;
import app.storage.CollectResult;
import app.storage.DocumentCache;
import app.storage.DocumentsView;
import app.storage.LocalDatabase;
import app.storage.OverlayStore;
import app.storage.PendingWrites;
import app.storage.RowCollector;
import app.tasks.PendingCounter;
import app.textfield.ClearTextDelegate;
import app.textfield.DropdownDelegate;
import app.timer.ScheduledAction;
import app.video.PlaybackController;
import app.widget.DragTracker;
import work.PermissionUtils;
import work.ResultHolder;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledFuture;

public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run; any value without its own case, such as 13 or anything above 28,
    * goes to the default branch.
    */
   public final int kind;
   /**
    * Receiver of the action; its required type is fixed by kind, and kinds 22 and 24 use it as the
    * throwable to raise.
    */
   public final Object target;

   /**
    * Takes the target before the kind, the reverse of the order used by the two listener classes
    * beside it.
    */
   public DispatchRunnable(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   // Counts one unit of pending work down; completes at zero and fails below zero.
   private final void decrementCount() {
      PendingCounter counter = (PendingCounter)this.target;
      Object lock = counter.lock;
      // Every read and write of remaining and finished in this method happens under the counter's
      // lock, so concurrent decrements cannot lose an update.
      synchronized(lock) {
         // Once the counter has finished, further decrements are ignored rather than pushing the
         // count lower.
         if (counter.finished) {
            return;
         }

         long remaining = counter.remaining - 1L;
         counter.remaining = remaining;

         // With 1 remaining a decrement reaches 0 and completes; with 0 remaining it reaches -1
         // and fails with IllegalStateException, so one decrement too many is reported instead of
         // passing silently.
         if (remaining <= 0L) {
            if (remaining < 0L) {
               counter.fail(new IllegalStateException());
            } else {
               counter.complete();
            }
         }
      }

   }

   // Rethrows any throwable unchanged without wrapping it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is erased, so the cast is unchecked at run time and the original throwable, checked or
      // not, leaves the method as is; the RuntimeException return type lets callers write throw in
      // front of the call.
      throw (T) thrown;
   }

   @Override
   public final void run() {
      try {
         Object target = this.target;
         switch (this.kind) {
            case 0:
               ((LocationClickListener)((ScreenHost)target).screen).progressView.setVisibility(0);
               return;
            case 1:
               ((View)target).requestFocus();
               return;
            case 2:
               PendingScreen screen = (PendingScreen)target;
               int screenFlags = PendingScreen.flags;
               screen.proceed();
               return;
            case 3:
               AppIntroBase.p((AppIntroBase)target);
               return;
            case 4:
               PlaybackController controller = (PlaybackController)target;
               // getClass here only forces a NullPointerException if the controller is null,
               // before anything is posted; the same call serves that purpose in kinds 17, 18 and
               // 19.
               controller.getClass();
               TaggedCallback callback = new TaggedCallback(controller, 19);
               ((PlaybackHandler)controller.player).post(callback);
               return;
            case 5:
               HandlerHolder handlerHolder = (HandlerHolder)target;
               int defaultKind = EventReceiver.DEFAULT_KIND;
               handlerHolder.flush();
               return;
            case 6:
               EventCollector collector = (EventCollector)target;
               EventStamp stamp = collector.currentEventTime();
               // The event is sent before the listener set is released, so listeners still receive
               // this last event.
               collector.sendEvent(stamp, 1028, new EventDispatch(stamp, 2));
               collector.listeners.release();
               return;
            case 7:
               PendingRegistration registration = (PendingRegistration)target;
               // released makes this run at most once: the callback is delivered and the
               // registration removed from its owner only the first time, and a null callback
               // skips delivery but still removes and marks it released.
               if (!registration.released) {
                  RegistrationCallback registrationCallback = registration.callback;
                  if (registrationCallback != null) {
                     registrationCallback.deliver(registration.value);
                  }

                  RegistrationOwner owner = registration.owner;
                  owner.pending.remove(registration);
                  registration.released = true;
                  return;
               }

               return;
            case 8:
               ((ResultSink)target).complete(null);
               return;
            case 9:
               decrementCount();
               return;
            case 10:
               ((HandlerThread)target).quit();
               return;
            case 11:
               ControlPanel panel = (ControlPanel)target;
               int panelFlags = ControlPanel.flags;
               panel.refreshState();
               return;
            case 12:
               SurfaceOwner surfaceOwner = (SurfaceOwner)target;
               Surface surface = surfaceOwner.surface;
               if (surface != null) {
                  // Every listener's player is detached from the surface first, so none still
                  // holds it when it is released below.
                  Iterator listenerIterator = ((CopyOnWriteArrayList<StickerManager>)surfaceOwner.listeners).iterator();

                  while(listenerIterator.hasNext()) {
                     ((StickerManager)listenerIterator.next()).player.setSurface((Surface)null);
                  }
               }

               // The texture is released before the surface, and both fields are cleared
               // afterwards, so a second run finds nulls and skips every step.
               SurfaceTexture texture = surfaceOwner.surfaceTexture;
               if (texture != null) {
                  texture.release();
               }

               if (surface != null) {
                  surface.release();
               }

               surfaceOwner.surfaceTexture = (SurfaceTexture)null;
               surfaceOwner.surface = null;
               return;
            case 14:
               SheetStateTracker tracker = (SheetStateTracker)target;
               // pending is cleared before anything else, so every path below leaves it false.
               tracker.pending = false;
               DragTracker dragTracker = ((SideSheetBehavior)tracker.behavior).i;
               // While the drag helper still reports settling, settle is asked again with the same
               // target state; otherwise the target state is passed to s only when h equals 2, and
               // in any other case nothing happens.
               if (dragTracker != null && dragTracker.keepSettling()) {
                  tracker.settle(tracker.targetState);
                  return;
               }

               if (((SideSheetBehavior)tracker.behavior).h == 2) {
                  ((SideSheetBehavior)tracker.behavior).s(tracker.targetState);
                  return;
               }

               return;
            case 15:
               ((ClearTextDelegate)target).setIconVisible(true);
               return;
            case 16:
               DropdownDelegate dropdown = (DropdownDelegate)target;
               // The popup's actual state is read once and used both for the checked state and the
               // cached popupShowing flag, keeping the two in step.
               boolean showing = dropdown.textView.isPopupShowing();
               dropdown.setChecked(showing);
               dropdown.popupShowing = showing;
               return;
            case 17:
               CameraViewHolder holder = (CameraViewHolder)target;
               Backfiller backfiller = (Backfiller)holder.backfiller;
               backfiller.getClass();
               IndexedSupplier supplier = new IndexedSupplier(backfiller, 17);
               // The backfill runs inside a persistence transaction that returns the number of
               // documents written, and that count is logged.
               com.bumptech.glide.c_2.e(1, "IndexBackfiller", "Documents written: %s", ((Integer)backfiller.persistence.runTransaction("Backfill Indexes", supplier)).intValue());
               long delay = Backfiller.BACKFILL_DELAY;
               // Each run schedules a new kind-17 runnable for the same holder after
               // BACKFILL_DELAY and keeps its handle in holder.task, so the work repeats as a
               // chain in which each run queues the next.
               holder.task = ((TaskQueue)holder.queue).schedule(TimerKind.INDEX_BACKFILL, delay, new DispatchRunnable(holder, 17));
               return;
            case 18:
               CollectionTimer timer = (CollectionTimer)target;
               CacheCollector cacheCollector = (CacheCollector)timer.collector;
               CollectParams params = (CollectParams)timer.params;
               cacheCollector.getClass();
               IndexedCall call = new IndexedCall(4, cacheCollector, params);
               // Collection runs in its own transaction; hasRun is set only afterwards, so it
               // stays false if the transaction throws, and scheduleNext is reached only after a
               // run that returned.
               CollectResult collectResult = (CollectResult)cacheCollector.persistence.runTransaction("Collect garbage", call);
               timer.hasRun = true;
               timer.scheduleNext();
               return;
            case 19:
               MigrationRunner runner = (MigrationRunner)target;
               runner.getClass();
               // A one-element array gives the row callback a place to report back, since a
               // callback cannot reassign a local variable.
               Boolean[] hasMigration = new Boolean[]{false};
               ((LocalDatabase)runner.database).query("SELECT migration_name FROM data_migrations").forEach(new RowCollector(hasMigration, 3));
               if (hasMigration[0]) {
                  HashSet userIds = new HashSet();
                  ((LocalDatabase)runner.database).query("SELECT DISTINCT uid FROM mutation_queues").forEach(new RowCollector(userIds, 4));
                  DocumentCache documentCache = ((LocalDatabase)runner.database).documentCache;
                  Iterator userIterator = userIds.iterator();

                  while(userIterator.hasNext()) {
                     Account account = new Account((String)userIterator.next());
                     LocalDatabase database = (LocalDatabase)runner.database;
                     PendingWrites writes = database.pendingWrites(account, database.indexStore(account));
                     HashSet keys = new HashSet();
                     Iterator batchIterator = ((BatchQueue)writes).allBatches().iterator();

                     while(batchIterator.hasNext()) {
                        // The keys of all batches for this user are merged into one set, so each
                        // document touched by any batch is loaded once.
                        keys.addAll(((ChangeBatch)batchIterator.next()).keys());
                     }

                     OverlayStore overlayStore = ((LocalDatabase)runner.database).overlayStore(account);
                     (new DocumentsView(documentCache, writes, overlayStore, ((LocalDatabase)runner.database).indexStore(account))).saveOverlays(documentCache.getAll(keys));
                  }

                  ((LocalDatabase)runner.database).execute("DELETE FROM data_migrations WHERE migration_name = ?", "BUILD_OVERLAYS");
                  return;
               }

               return;
            case 20:
               ResultHolder streamHolder = (ResultHolder)target;
               // The stream is identified by class name and its identity hash in hex, which tells
               // apart several streams of the same class.
               com.bumptech.glide.c_2.e(1, ((RpcStream)streamHolder.second).getClass().getSimpleName(), "(%x) Stream is open", System.identityHashCode((RpcStream)streamHolder.second));
               RpcStream stream = (RpcStream)streamHolder.second;
               stream.state = StreamState.Open;
               stream.backoff.reset();
               // The null check keeps a repeated open signal from scheduling a second StreamTask;
               // the task runs after TASK_DELAY on the stream's own timer id.
               if (stream.scheduledTask == null) {
                  StreamTask streamTask = new StreamTask(stream, 1);
                  long checkDelay = RpcStream.TASK_DELAY;
                  stream.scheduledTask = stream.queue.schedule(stream.timerId, checkDelay, streamTask);
               }

               return;
            case 21:
               ConnectivityTracker connectivity = (ConnectivityTracker)target;
               // The timer has fired, so its reference is cleared before the state check.
               connectivity.timer = null;
               int currentState = connectivity.state;
               boolean stateMatches = false;
               boolean isExpectedState;
               if (currentState == 1) {
                  isExpectedState = true;
               } else {
                  isExpectedState = false;
               }

               if (isExpectedState) {
                  stateMatches = true;
               }

               // stateMatches is true only when state is 1; the two flags above reduce to that one
               // comparison.
               PermissionUtils.checkState(stateMatches, "Timer should be canceled if we transitioned to a different state.");
               // The seconds count in the message is the literal 10, not read from the timer.
               String message = String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", 10);
               connectivity.logMessage(message);
               connectivity.setState(3);
               return;
            case 22:
               Throwable cause = (Throwable)target;
               // An OutOfMemoryError is rethrown as a new OutOfMemoryError with a hint about query
               // size and the original as cause, so it stays an Error; anything else is wrapped in
               // a RuntimeException.
               if (cause instanceof OutOfMemoryError) {
                  OutOfMemoryError outOfMemory = new OutOfMemoryError("Firestore (24.10.2) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                  outOfMemory.initCause(cause);
                  throw outOfMemory;
               } else {
                  throw new RuntimeException("Internal error in Cloud Firestore (24.10.2).", cause);
               }
            case 23:
               ScheduledAction action = (ScheduledAction)target;
               ((TaskQueue)action.queue).checkThread();
               // The action runs now only if a run is still pending, and that pending run is
               // cancelled first, so it is brought forward rather than added; with nothing pending
               // the call does nothing.
               if ((ScheduledFuture)action.pendingTask != null) {
                  action.cancelPending();
                  ((Runnable)action.action).run();
               }

               return;
            case 24:
               // The target must be a RuntimeException, or the cast fails first with
               // ClassCastException.
               throw (RuntimeException)target;
            case 25:
               RegistrationClient client = (RegistrationClient)target;
               Object clientLock = RegistrationClient.LOCK;
               client.refresh(false);
               return;
            case 26:
               PreferenceQueue preferenceQueue = (PreferenceQueue)target;
               // The join and the write happen while holding the deque's monitor, so code that
               // locks the same deque cannot change it mid-join.
               synchronized((ArrayDeque)preferenceQueue.queue) {
                  SharedPreferences.Editor editor = ((SharedPreferences)preferenceQueue.preferences).edit();
                  String key = (String)preferenceQueue.key;
                  StringBuilder builder = new StringBuilder();
                  Iterator entryIterator = ((ArrayDeque)preferenceQueue.queue).iterator();

                  while(entryIterator.hasNext()) {
                     String entry = (String)entryIterator.next();
                     builder.append(entry);
                     // Every entry, the last included, is followed by the separator: entries a and
                     // b with separator comma give a,b, with a trailing comma.
                     builder.append((String)preferenceQueue.separator);
                  }

                  // commit writes synchronously and still inside the lock, so the stored string
                  // matches the deque at that moment.
                  editor.putString(key, builder.toString()).commit();
                  return;
               }
            case 27:
               IntentTimeout timeout = (IntentTimeout)target;
               StringBuilder warning = new StringBuilder("Service took too long to process intent: ");
               warning.append(timeout.intent.getAction());
               warning.append(" finishing.");
               Log.w("FirebaseMessaging", warning.toString());
               // The completion gets a null result through trySetResult, so whatever waits on it
               // continues even though the service did not finish in time.
               timeout.completion.trySetResult((Object)null);
               return;
            case 28:
               InMobiAudio.a((InMobiAudio)target);
               return;
            default:
               com.inmobi.ads.controllers.b_2.a((com.inmobi.ads.controllers.b_2)target);
               return;
         }
      } catch (Throwable error) {
         throw rethrow(error);
      }
   }
}
