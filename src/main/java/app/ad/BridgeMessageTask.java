/*
 * Runs one of many small bridge jobs picked by an integer opcode, each acting on an untyped target
 * and payload that the caller must pair to suit that opcode. run() switches on the opcode and
 * casts target and payload to the types its branch expects, so a mismatched pair fails with a
 * ClassCastException only when the task runs. Most branches read a JSON message from the web
 * layer, act on views, sessions, rewards or files, and answer through message.reply(...).send()
 * with a success flag. Every file branch calls the storage prepare step before touching the file
 * system and FileAccess.complete on the handler's file access afterwards. Other branches build or
 * tear down ad containers and web view modules, pass signals and rewards to mediation callbacks,
 * and run a heartbeat check that reschedules itself.
 */
package app.ad;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks;
import com.iab.omid.library.adcolony.adsession.FriendlyObstructionPurpose;

import java.util.concurrent.ConcurrentHashMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.zip.GZIPInputStream;

import app.ui2.SessionStore;
import app.util.AppHelper;
import app.di.Helpers;
import app.components.ErrorLog;
import app.components.FileAccess;
import app.bridge.BridgeHandler;
import app.core.AdController;
import app.core.HeartbeatTimer;
import app.labels.DisplayLabels;
import app.listeners.AdRequestListener;
import app.mediation.RewardedAdHandle;
import app.mediation.RewardedAdRegistry;
import app.rewards.AdRewardItem;
import app.signals.SignalCollector;
import app.tasks.SignalTask;
import app.text.MessageBuilder;
import com.bumptech.glide.d_2;

import org.json.JSONArray;
import org.json.JSONException;

public final class BridgeMessageTask implements Runnable {
    /**
     * Selects the branch of run(); any value other than 0 to 27 runs the heartbeat check.
     */
    public final int opcode;
    /**
     * Object the branch acts on; its runtime type depends on the opcode, such as an
     * AdContainerHandler for 8 to 11 or a FileSystemHandler for 19 to 27.
     */
    public final Object target;
    /**
     * Data for the branch, usually an AdMessage whose json carries the request fields; for some
     * opcodes it is a String, a Context, a builder or a timer.
     */
    public final Object payload;

    /**
     * Three-argument form, taking target before payload.
     */
    public BridgeMessageTask(int opcode, Object target, Object payload) {
        this.opcode = opcode;
        this.target = target;
        this.payload = payload;
    }

    /**
     * Four-argument form, taking payload before target; variant is not stored, so both
     * constructors give the same task for the same opcode, target and payload.
     */
    public BridgeMessageTask(int opcode, Object payload, Object target, int variant) {
        this.opcode = opcode;
        this.payload = payload;
        this.target = target;
    }

    /** Sets key to flag in result and sends it as the reply to message. */
    private static void replyFlag(JsonObjectWrapper result, String key, boolean flag, AdMessage message, JsonObjectWrapper reply) {
        // Every caller in this class passes the same object as both result and reply, so the flag
        // is written into the object that is then sent.
        d_2.l(result, key, flag);
        message.reply(reply).send();
    }

    /**
     * Target is an AdLayout and payload its Context; adds a small overlay view to the layout's
     * container, pinned to the bottom left corner.
     */
    private void addLayoutView() {
        ((AdLayout)this.target).overlayView = new OverlayView((AdLayout)this.target, (Context)this.payload);
        // The view is 4 density-scaled pixels square; with density 2.0 that is 8 by 8 pixels,
        // truncated to an int.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int)(((AdLayout)this.target).density * 4.0F), (int)(((AdLayout)this.target).density * 4.0F));
        // The top margin pushes the view down by the container height less the view's own size;
        // with a height of 1000 and density 2.0 the margin is 1000 - 8 = 992, so the view ends on
        // the bottom edge.
        params.setMargins(0, ((AdLayout)this.target).container.height - (int)(((AdLayout)this.target).density * 4.0F), 0, 0);
        // Gravity 0 leaves placement to the margins, measured from the top left.
        params.gravity = 0;
        ((AdLayout)this.target).container.addView(((AdLayout)this.target).overlayView, params);
    }

    /**
     * Target is a ContainerAction and payload the create message; reuses a registered module when
     * is_module is set, or else builds a new WebViewModule, then stores it under the message id
     * and replies with its ids.
     */
    private void createModule() {
        AdContainer container = ((ContainerAction)this.target).container;
        AdMessage message = (AdMessage)this.payload;
        // Dereferences the container so a null container throws a NullPointerException here,
        // before the message is read.
        container.getClass();
        JsonObjectWrapper data = message.json;
        int id = data.getInt("id");
        boolean isModule = data.getBoolean("is_module");
        AdSessionController controller = AdController.getController();
        WebViewModule module;
        if (isModule) {
            // An existing module is looked up in the controller's module map by module_id and is
            // reconfigured and reloaded rather than rebuilt.
            module = (WebViewModule)controller.modules.get(data.getInt("module_id"));
            if (module == null) {
                // An unknown module_id sends no reply; an obstruction is still registered, with a
                // null module, and the method returns.
                Helpers.forwardToController(false, ((StringBuilder) Helpers.createWithText(27, "Module WebView created with invalid id").c).toString(), 0, 0);
                container.registerObstruction((WebViewModule)null, FriendlyObstructionPurpose.OTHER);
                return;
            }

            module.configure(message, id, container);
            module.reload();
        } else {
            try {
                // Building the web view can throw at run time; that case is logged, the whole
                // integration is disabled through Companion.disable(), a null obstruction is
                // registered and no reply is sent.
                module = WebViewModule.create(container.context, message, id, container);
            } catch (RuntimeException e) {
                ErrorLog log = new ErrorLog(27);
                log.append(e.toString() + ": during WebView initialization.");
                log.append(" Disabling AdColony.");
                String text = ((StringBuilder) log.builder).toString();
                AdController.getController().getLogger().log(false, text, 0, 0);
                Companion.disable();
                container.registerObstruction((WebViewModule)null, FriendlyObstructionPurpose.OTHER);
                return;
            }
        }

        // Both maps are keyed by the same id so destroyModule can later remove the module from
        // each.
        container.webViews.put(id, module);
        container.views.put(id, module);
        JsonObjectWrapper reply = new JsonObjectWrapper();
        d_2.k(module.getWebViewModuleId(), reply, "module_id");
        // Only MRAID modules add a second id, mraid_module_id, to the reply.
        if (module instanceof MraidWebView) {
            d_2.k(((MraidWebView)module).getAdcModuleId(), reply, "mraid_module_id");
        }

        message.reply(reply).send();
        // The obstruction is registered after the reply is sent, and on each failure path as well,
        // so every create request ends with exactly one registration call.
        container.registerObstruction(module, FriendlyObstructionPurpose.OTHER);
    }

    /**
     * Target is a SignalTask and payload the collected signal string; an empty string counts as
     * failure and any other string is passed to the collector's onSuccess.
     */
    private void deliverResult() {
        String signal = (String)this.payload;
        boolean empty = signal.isEmpty();
        Object target = this.target;
        if (!empty) {
            ((SignalCallbacks) ((SignalCollector) ((SignalTask) target).collector).callbacks).onSuccess(signal);
        } else {
            ((SignalCollector) ((SignalTask) target).collector).fail();
        }

    }

    /**
     * Target is a ContainerAction and payload the destroy message; removes the view and module
     * stored under the message id and detaches the module from the container.
     */
    private void destroyModule() {
        AdContainer container = ((ContainerAction)this.target).container;
        AdMessage message = (AdMessage)this.payload;
        container.getClass();
        int id = message.json.getInt("id");
        AdSessionController controller = AdController.getController();
        // Both entries are removed before the check, so an id found in only one map is still
        // cleared from it and then treated as missing.
        View view = (View)container.views.remove(Integer.valueOf(id));
        WebViewModule module = (WebViewModule)container.webViews.remove(Integer.valueOf(id));
        if (module != null && view != null) {
            // Module web views are also dropped from the controller's module registry by their
            // module id so they stop receiving messages.
            if (module instanceof ModuleWebView) {
                ModuleRegistry registry = controller.getModuleRegistry();
                ModuleWebView moduleWebView = (ModuleWebView)module;
                registry.getClass();
                registry.removeModule(((ContainerView)moduleWebView).getAdcModuleId());
            }

            container.removeView(module);
        } else {
            SessionStore store = controller.getSessionStore();
            // The id is reported as text together with the message type when it was not present in
            // both maps.
            String idText = "" + id;
            String type = message.type;
            store.getClass();
            SessionStore.reportMissing(type, idText);
        }
    }

    /**
     * Target is a ContainerView and payload a message batch string; the batch is passed to the
     * page only when the view has messaging enabled, otherwise it is dropped.
     */
    private void dispatchMessages() {
        ContainerView view = (ContainerView)this.target;
        if (view.getEnableMessages()) {
            // The payload is spliced into the script unquoted as the argument of ADC3_update, and
            // the view's module key is passed as a single-quoted string.
            view.injectScript("NativeLayer.dispatch_messages(ADC3_update(" + (String)this.payload + "), '" + view.moduleKey + "');");
        }
    }

    /**
     * Payload is the key into the controller's listener map and target the zone id; the listener,
     * when present, gets a FullScreenCallback carrying both.
     */
    private void notifyListener() {
        try {
            String payload = (String) this.payload;
            String zoneId = (String) this.target;
            FullScreenListener listener = (FullScreenListener) AdController.getController().adListeners.get(payload);
            if (listener != null) {
                FullScreenCallback fullScreenCallback =
                        new FullScreenCallback(payload, zoneId);
                listener.onEvent(fullScreenCallback);
            }
        } catch (RuntimeException e) {
            // ignore
        }
    }

    /**
     * Looks up the session entry stored under the message's id in the session store's concurrent
     * map.
     */
    private void notifyOverlayState() {
        DelayedViewRunnable entry = (DelayedViewRunnable) ((ConcurrentHashMap) ((AdContainerHandler) this.target).sessionStore.sessions)
                .get(((AdMessage) this.payload).json.getString("id"));

        if (entry != null) {
            AdRequestListener listener = entry.listener;
            if (listener != null) {
                listener.getClass();
            }
        }
    }

    @Override
    public final void run() {
        // Log level used by the error logs in the controller, file-range and bundle branches.
        LogLevel level = LogLevel.ERROR;
        int opcode = this.opcode;
        Object payload = this.payload;
        Object target = this.target;
        switch (opcode) {
            case 0: {
                this.notifyListener();
                return;
            }

            case 1: {
                this.deliverResult();
                return;
            }

            case 2: {
                ((ActionType)target).handle(Companion.decode((String)payload));
                return;
            }

            case 3: {
                ((AdRequestListener)target).onResult(Companion.decode((String)payload));
                return;
            }

            case 4: {
                this.addLayoutView();
                return;
            }

            case 5: {
                this.createModule();
                return;
            }

            case 6: {
                this.destroyModule();
                return;
            }

            case 7: {
                this.dispatchMessages();
                return;
            }

            case 8: {
                this.notifyOverlayState();
                return;
            }

            case 9: {
                // Looks up the session entry for the message id in the concurrent session map.
                DelayedViewRunnable entry = (DelayedViewRunnable)
                        ((ConcurrentHashMap) ((AdContainerHandler) target).sessionStore.sessions).get(
                                ((AdMessage) payload).json.getString("id")
                        );
                return;
            }

            case 10: {
                // Creates the AdContainer for an ad session from the message fields, registers its
                // eight child-view handlers, stores it under ad_session_id and replies with
                // success.
                SessionStore store = ((AdContainerHandler)target).sessionStore;
                AdMessage message = (AdMessage)payload;
                store.getClass();
                Context appContext = AdController.appContext;
                // Without an application context nothing is built and no reply is sent.
                if (appContext != null) {
                    JsonObjectWrapper data = message.json;
                    String sessionId = data.getString("ad_session_id");
                    Context applicationContext = appContext.getApplicationContext();
                    AdContainer container = new AdContainer(applicationContext);
                    // Exposure and viewable-size values start at zero and are filled in later by
                    // the viewability job scheduled below.
                    container.exposurePercent = 0.0F;
                    container.lastExposure = 0.0;
                    container.viewableWidth = 0;
                    container.viewableHeight = 0;
                    container.context = applicationContext;
                    container.adSessionId = sessionId;
                    // The message's transparent flag replaces this starting background color with
                    // 0.
                    container.setBackgroundColor(-16777216);
                    // Each view kind gets its own map, all keyed by the child id sent from the web
                    // layer.
                    container.videoViews = new HashMap();
                    container.videoViewIds = new HashMap();
                    container.webViews = new HashMap();
                    container.textViews = new HashMap();
                    container.imageViews = new HashMap();
                    container.imageViewIds = new HashMap();
                    container.views = new HashMap();
                    container.listeners = new ArrayList();
                    container.listenerNames = new ArrayList();
                    JsonObjectWrapper settings = message.json;
                    if (settings.getBoolean("transparent")) {
                        container.setBackgroundColor(0);
                    }

                    container.id = settings.getInt("id");
                    container.width = settings.getInt("width");
                    container.height = settings.getInt("height");
                    container.moduleId = settings.getInt("module_id");
                    container.viewabilityEnabled = settings.getBoolean("viewability_enabled");
                    // Container id 1 is treated as the main container; the flag is cleared again
                    // further down when the message gives a nonzero width.
                    container.isMainContainer = container.id == 1;
                    AdSessionController controller = AdController.getController();
                    // A width and height of 0 both mean the size comes from the display:
                    // full-screen bounds when fullScreen is set, screen bounds otherwise;
                    // fullScreen is not set in this branch, so it holds the value it had after
                    // construction.
                    if (container.width == 0 && container.height == 0) {
                        Rect bounds;
                        if (container.fullScreen) {
                            controller.getDisplayInfo().getClass();
                            bounds = DisplayInfo.fullScreenBounds();
                        } else {
                            controller.getDisplayInfo().getClass();
                            bounds = DisplayInfo.screenBounds();
                        }

                        container.width = bounds.width();
                        container.height = bounds.height();
                    } else {
                        // An explicit size is applied as layout params; only when both values are
                        // 0 do the width and height fields take the display size.
                        container.setLayoutParams(
                                new FrameLayout.LayoutParams(container.width, container.height));
                    }
                    // Each ContainerAction's second argument selects its job, 0 to 7 in the order
                    // video, web, text and image create and destroy.
                    ContainerAction videoCreate = new ContainerAction(container, 0);
                    AdController.registerHandler("VideoView.create", videoCreate);
                    container.listeners.add(videoCreate);
                    ContainerAction videoDestroy = new ContainerAction(container, 1);
                    AdController.registerHandler("VideoView.destroy", videoDestroy);
                    container.listeners.add(videoDestroy);
                    ContainerAction webCreate = new ContainerAction(container, 2);
                    AdController.registerHandler("WebView.create", webCreate);
                    container.listeners.add(webCreate);
                    ContainerAction webDestroy = new ContainerAction(container, 3);
                    AdController.registerHandler("WebView.destroy", webDestroy);
                    container.listeners.add(webDestroy);
                    ContainerAction textCreate = new ContainerAction(container, 4);
                    AdController.registerHandler("TextView.create", textCreate);
                    container.listeners.add(textCreate);
                    ContainerAction textDestroy = new ContainerAction(container, 5);
                    AdController.registerHandler("TextView.destroy", textDestroy);
                    container.listeners.add(textDestroy);
                    ContainerAction imageCreate = new ContainerAction(container, 6);
                    AdController.registerHandler("ImageView.create", imageCreate);
                    container.listeners.add(imageCreate);
                    ContainerAction imageDestroy = new ContainerAction(container, 7);
                    AdController.registerHandler("ImageView.destroy", imageDestroy);
                    container.listeners.add(imageDestroy);
                    // listenerNames must stay in the same order as listeners, so index i of one
                    // names the handler at index i of the other.
                    container.listenerNames.add("VideoView.create");
                    container.listenerNames.add("VideoView.destroy");
                    container.listenerNames.add("WebView.create");
                    container.listenerNames.add("WebView.destroy");
                    container.listenerNames.add("TextView.create");
                    container.listenerNames.add("TextView.destroy");
                    container.listenerNames.add("ImageView.create");
                    container.listenerNames.add("ImageView.destroy");
                    // A single VideoView is added to the container and starts GONE, visibility 8,
                    // until a video is shown.
                    container.videoView = new VideoView(container.context);
                    container.videoView.setVisibility(8);
                    container.addView(container.videoView);
                    container.setClipToPadding(false);
                    if (container.viewabilityEnabled) {
                        boolean advanced = message.json.getBoolean("advanced_viewability");
                        // The viewability job starts 200 ms later, with the advanced_viewability
                        // flag passed to it.
                        AdUtils.execute(200L, new DateTimeDialogCompanion(0, container, advanced));
                    }

                    ((HashMap) store.containers).put(sessionId, container);
                    // A width of 0 in the request marks a container that belongs to a pending
                    // session entry; a missing entry is reported and no success reply is sent.
                    if (data.getInt("width") == 0) {
                        DelayedViewRunnable entry = (DelayedViewRunnable) ((ConcurrentHashMap) store.sessions).get(sessionId);
                        if (entry == null) {
                            SessionStore.reportMissing(message.type, sessionId);
                            return;
                        }

                        entry.container = container;
                    } else {
                        // A container with an explicit width is never the main one, even when its
                        // id is 1.
                        container.isMainContainer = false;
                    }

                    JsonObjectWrapper reply = new JsonObjectWrapper();
                    d_2.l(reply, "success", true);
                    message.reply(reply).send();
                }

                return;
            }

            case 11: {
                // Looks up the container by ad_session_id and hands it to the session store for
                // teardown, reporting the id when none is stored.
                SessionStore store = ((AdContainerHandler)target).sessionStore;
                AdMessage message = (AdMessage)payload;
                store.getClass();
                String sessionId = message.json.getString("ad_session_id");
                AdContainer container = (AdContainer) ((HashMap) store.containers).get(sessionId);
                if (container == null) {
                    SessionStore.reportMissing(message.type, sessionId);
                } else {
                    store.destroyContainer(container);
                }
                return;
            }

            case 12: {
                // Starts the controller web view; info is the controller's shared device data
                // object, so setting os_name changes it in place.
                JsonObjectWrapper info = AdController.getController().getDeviceData().data;
                JsonObjectWrapper request = new JsonObjectWrapper();
                d_2.g(info, "os_name", "android");
                d_2.g(
                        request,
                        "filepath",
                        (String) AdController.getController().getStorage().rootPath + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                d_2.f(request, "info", info);
                // m_origin 0 and the next m_id make this a new outgoing message rather than a
                // reply.
                d_2.k(0, request, "m_origin");
                // The id is read and then incremented on the target registry, so with
                // nextMessageId at 5 this message gets 5 and the counter moves to 6.
                d_2.k(((ModuleRegistry) target).nextMessageId++, request, "m_id");
                d_2.g(request, "m_type", "Controller.create");
                AdMessage message = new AdMessage(request);
                try {
                    Context context = (Context) payload;
                    (new ControllerWebView(context, 1, message)).load();
                } catch (RuntimeException e) {
                    ErrorLog log = new ErrorLog(27);
                    log.append(e.toString() + ": during WebView initialization.");
                    log.append(" Disabling AdColony.");
                    log.log(level);
                    Companion.disable();
                }
                return;
            }

            case 13: {
                // Passes a reward result from the message to the rewarded-ad handle registered for
                // zone_id; unknown zones and handles with no callback are ignored.
                RewardHandler handler = ((AdSessionController) target).rewardHandler;
                JsonObjectWrapper data = ((AdMessage) payload).json;
                int amount = data.getInt("reward_amount");
                String name = data.getString("reward_name");
                boolean success = data.getBoolean("success");
                String zoneId = data.getString("zone_id");
                ((RewardedAdRegistry) handler).getClass();
                RewardedAdHandle handle = RewardedAdRegistry.findByZone(zoneId);
                if (handle != null) {
                    MediationRewardedAdCallback callback = handle.callback;
                    if (callback != null) {
                        // Completion is reported whenever a callback exists, while the reward
                        // itself goes out only when success is true, using reward_name and
                        // reward_amount from the message.
                        callback.onVideoComplete();
                        if (success) {
                            AdRewardItem item = new AdRewardItem(name, amount, 1);
                            handle.callback.onUserEarnedReward(item);
                        }
                    }
                }

                return;
            }

            case 14: {
                // Sends an IAB hook event to the controller; data carries the session type,
                // session id and the event string taken from the payload.
                JsonObjectWrapper cause = new JsonObjectWrapper();
                JsonObjectWrapper data = new JsonObjectWrapper();
                AdSessionInfo session = (AdSessionInfo) target;

                d_2.k(session.sessionType, data, "session_type");
                d_2.g(data, "session_id", session.sessionId);
                d_2.g(data, "event", (String) payload);

                // Message type
                d_2.g(cause, "type", "iab_hook");
                // The event data is sent as a JSON string inside the outer message, not as a
                // nested object.
                d_2.g(cause, "message", data.toString());

                // Send message
                new AdMessage(0, cause, "CustomMessage.controller_send").send();
                return;
            }

            case 15: {
                PrefetchTask task = (PrefetchTask) target;

                // Payload is the reply body, sent in answer to the prefetch task's owning message.
                task.owner.reply((JsonObjectWrapper) payload).send();
                return;
            }

            case 16: {
                AppHelper helper = (AppHelper)target;
                // The flag is set before show() is called, and the shown dialog is kept in extra.
                helper.flag = true;
                helper.extra = ((AlertDialog.Builder)payload).show();
                return;
            }

            case 17: {
                ((List)((SignalHolder)target).callback).add((LogEntry)payload);
                return;
            }

            case 18: {
                ((ControllerWebView)payload).release();
                ((AdSessionController)target).getLogger().flush();
                return;
            }

            case 19: {
                // Writes data to filepath and replies with success true, or false when the write
                // throws an IOException.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                JsonObjectWrapper data = message.json;
                String filepath = data.getString("filepath");
                String content = data.getString("data");
                // Comparing from the literal side means a null encoding gives false rather than
                // throwing.
                boolean utf8 = "utf8".equals(data.getString("encoding"));
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                try {
                    FileAccess.writeFile(filepath, content, utf8);
                    d_2.l(result, "success", true);
                    message.reply(result).send();
                } catch (IOException e) {
                    replyFlag(result, "success", false, message, result);
                }

                // The handler's file access is completed on both the success and the failure path.
                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 20: {
                AdMessage message = (AdMessage)payload;
                // Deletes filepath and replies with the boolean result from FileAccess.deleteFile
                // as success.
                File file = new File(message.json.getString("filepath"));
                FileSystemHandler handler = (FileSystemHandler)target;
                handler.fileAccess.getClass();
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();
                if (FileAccess.deleteFile(file)) {
                    replyFlag(result, "success", true, message, result);
                } else {
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 21: {
                // Lists the directory at filepath and replies with one entry per child, each with
                // its filename and an is_folder flag.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                String filepath = message.json.getString("filepath");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();
                String[] names = (new File(filepath)).list();
                // File.list returns null when the path is not a readable directory; that case
                // replies with success false and no entries field.
                if (names != null) {
                    BridgeHandler entries = new BridgeHandler();

                    for (String name : names) {
                        JsonObjectWrapper entry = new JsonObjectWrapper();
                        d_2.g(entry, "filename", name);
                        // Each child path is built with DisplayLabels.join and checked separately
                        // for being a directory.
                        if ((new File(DisplayLabels.join(filepath, name))).isDirectory()) {
                            d_2.l(entry, "is_folder", true);
                        } else {
                            d_2.l(entry, "is_folder", false);
                        }

                        entries.add(entry);
                    }

                    d_2.l(result, "success", true);
                    d_2.h(result, "entries", entries);
                    message.reply(result).send();
                } else {
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 22: {
                // Reads filepath and replies with its text in data; utf8 is set only when encoding
                // is exactly "utf8", and a null encoding counts as not utf8.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                JsonObjectWrapper data = message.json;
                String filepath = data.getString("filepath");
                String encoding = data.getString("encoding");
                boolean utf8 = encoding != null && encoding.equals("utf8");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                try {
                    StringBuilder builder = FileAccess.readFile(filepath, utf8);
                    d_2.l(result, "success", true);
                    d_2.g(result, "data", builder.toString());
                    message.reply(result).send();
                } catch (IOException e) {
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 23: {
                // Renames filepath to new_filepath; renameTo returning false and any thrown
                // exception both reply with success false.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                JsonObjectWrapper data = message.json;
                String filepath = data.getString("filepath");
                String newFilepath = data.getString("new_filepath");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                try {
                    if ((new File(filepath)).renameTo(new File(newFilepath))) {
                        d_2.l(result, "success", true);
                        message.reply(result).send();
                    } else {
                        d_2.l(result, "success", false);
                        message.reply(result).send();
                    }
                } catch (Exception e) {
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 24: {
                // Replies with whether filepath exists in result, with success true; any exception
                // replies with both result and success false.
                FileSystemHandler handler = (FileSystemHandler) target;
                FileAccess fileAccess = handler.fileAccess;

                AdMessage msg = (AdMessage) payload;
                fileAccess.getClass();

                String filepath = msg.json.getString("filepath");

                AdController.getController().getStorage().prepare();

                JsonObjectWrapper dataWrapper = new JsonObjectWrapper();

                try {
                    d_2.l(dataWrapper, "result", new File(filepath).exists());
                    d_2.l(dataWrapper, "success", true);
                    msg.reply(dataWrapper).send();
                } catch (Exception e) {
                    d_2.l(dataWrapper, "result", false);
                    replyFlag(dataWrapper, "success", false, msg, dataWrapper);
                    e.printStackTrace();
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 25: {
                // Reads size bytes starting at offset from filepath, optionally gunzipped, and
                // either returns them as text or copies them to output_filepath.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                JsonObjectWrapper data = message.json;
                String filepath = data.getString("filepath");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                try {
                    int offset = data.getInt("offset");
                    int size = data.getInt("size");
                    boolean gunzip = data.getBoolean("gunzip");
                    String outputFilepath = data.getString("output_filepath");
                    // The range is cut from the raw file before any decompression, so offset and
                    // size refer to compressed bytes when gunzip is set.
                    InputStream stream = new BoundedInputStream(new FileInputStream(filepath), offset, size);
                    if (gunzip) {
                        stream = new GZIPInputStream(stream, 1024);
                    }

                    // An empty output_filepath means the bytes go back in the reply instead of to
                    // a file.
                    if (outputFilepath.equals("")) {
                        // available() only sets the builder's starting capacity; the loop reads
                        // until read returns -1.
                        StringBuilder builder = new StringBuilder(stream.available());
                        byte[] buffer = new byte[1024];

                        while (true) {
                            int read = stream.read(buffer, 0, 1024);
                            if (read < 0) {
                                break;
                            }

                            // ISO-8859-1 maps each byte to one char, so size equals the number of
                            // bytes read; reads of 1024, 1024 and 452 bytes give size 2500.
                            builder.append(new String(buffer, 0, read, "ISO-8859-1"));
                        }

                        d_2.k(builder.length(), result, "size");
                        d_2.g(result, "data", builder.toString());
                    } else {
                        FileOutputStream output = new FileOutputStream(outputFilepath);
                        byte[] buffer = new byte[1024];
                        int total = 0;

                        while (true) {
                            int read = stream.read(buffer, 0, 1024);
                            if (read < 0) {
                                break;
                            }

                            output.write(buffer, 0, read);
                            // total counts the bytes written, which becomes size; the same
                            // 2500-byte range written to a file reports 2500.
                            total += read;
                        }

                        output.close();
                        d_2.k(total, result, "size");
                    }

                    stream.close();
                    d_2.l(result, "success", true);
                    message.reply(result).send();
                } catch (IOException e) {
                    replyFlag(result, "success", false, message, result);
                } catch (OutOfMemoryError e) {
                    ErrorLog log = new ErrorLog(27);
                    log.append("Out of memory error - disabling AdColony.");
                    log.log(level);
                    AdController.getController().disable();
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 26: {
                // Unpacks a bundle file into separate files under filepath, naming each from
                // bundle_filenames by index, then deletes the bundle and replies with the sizes.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                JsonObjectWrapper data = message.json;
                String filepath = data.getString("filepath");
                String bundlePath = data.getString("bundle_path");
                BridgeHandler fileNames = d_2.d(data, "bundle_filenames");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                // Breaking out of this labeled block skips the success reply but still reaches
                // FileAccess.complete below.
                unpack:
                {
                    try {
                        File bundleFile = new File(bundlePath);
                        RandomAccessFile file = new RandomAccessFile(bundleFile, "r");
                        byte[] nameBytes = new byte[32];
                        // The header is two ints: the first is skipped and the second is the entry
                        // count, so the entry table starts at byte 8.
                        file.readInt();
                        int count = file.readInt();
                        BridgeHandler fileSizes = new BridgeHandler();
                        byte[] buffer = new byte[1024];

                        for (int index = 0; index < count; index++) {
                            // Each 44-byte index entry: 32 name bytes, an unused int, the data offset and the size.
                            long position = index * 44 + 8;
                            file.seek(position);
                            // The 32 name bytes are read and not used; names come from
                            // bundle_filenames instead.
                            file.read(nameBytes);
                            file.readInt();
                            int dataOffset = file.readInt();
                            int size = file.readInt();
                            // Sizes are recorded in entry order, so file_sizes index i matches
                            // bundle_filenames index i.
                            fileSizes.addInt(size);

                            String outputPath;
                            try {
                                // The name is appended to filepath with no separator added, so
                                // filepath must already end with one.
                                outputPath = filepath + ((JSONArray) fileNames.data).get(index);
                            } catch (JSONException e) {
                                ErrorLog log = new ErrorLog(27);
                                log.append("Couldn't extract file name at index ");
                                log.appendNumber(index);
                                log.append(" unpacking ad unit bundle at ");
                                log.append(bundlePath);
                                log.log(level);
                                d_2.l(result, "success", false);
                                message.reply(result).send();
                                break unpack;
                            }

                            file.seek((long) dataOffset);
                            FileOutputStream output = new FileOutputStream(outputPath);
                            // The copy goes in 1024-byte chunks plus a tail; a size of 2500 gives
                            // 2 full chunks and a remainder of 452.
                            int fullChunks = size / 1024;
                            int remainder = size % 1024;
                            for (int chunk = 0; chunk < fullChunks; chunk++) {
                                file.read(buffer, 0, 1024);
                                output.write(buffer, 0, 1024);
                            }

                            file.read(buffer, 0, remainder);
                            output.write(buffer, 0, remainder);
                            output.close();
                        }

                        file.close();
                        // The bundle is deleted only after every entry has been extracted.
                        bundleFile.delete();
                        d_2.l(result, "success", true);
                        d_2.h(result, "file_sizes", fileSizes);
                        message.reply(result).send();
                    } catch (IOException e) {
                        // Any IOException, including a missing bundle, is reported as a failure to
                        // find or open the bundle path.
                        Helpers.forwardToController(true, ((StringBuilder) MessageBuilder.build(27, "Failed to find or open ad unit bundle at path: ", bundlePath).builder).toString(), 0, 0);
                        replyFlag(result, "success", false, message, result);
                    } catch (OutOfMemoryError e) {
                        ErrorLog log = new ErrorLog(27);
                        log.append("Out of memory error - disabling AdColony.");
                        log.log(level);
                        AdController.getController().disable();
                        replyFlag(result, "success", false, message, result);
                    }
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            case 27: {
                // Creates the directory at filepath; mkdir creates only the last path level and
                // returns false if it already exists, and both cases reply with success false.
                FileSystemHandler handler = (FileSystemHandler)target;
                FileAccess fileAccess = handler.fileAccess;
                AdMessage message = (AdMessage)payload;
                fileAccess.getClass();
                String filepath = message.json.getString("filepath");
                AdController.getController().getStorage().prepare();
                JsonObjectWrapper result = new JsonObjectWrapper();

                try {
                    if ((new File(filepath)).mkdir()) {
                        d_2.l(result, "success", true);
                        message.reply(result).send();
                    } else {
                        d_2.l(result, "success", false);
                        message.reply(result).send();
                    }
                } catch (Exception e) {
                    replyFlag(result, "success", false, message, result);
                }

                FileAccess.complete(handler.fileAccess);
                return;
            }

            default: {
                // Heartbeat check: report a timed-out controller, otherwise schedule the next check.
                AdServices services = (AdServices)target;

                // The pending timeout reference is cleared first, whichever way the check turns
                // out.
                services.pendingTimeout = null;
                // Before the controller is initialized nothing happens and the check is not
                // rescheduled.
                if (AdController.isInitialized()) {
                    AdSessionController controller = AdController.getController();
                    HeartbeatTimer timer = (HeartbeatTimer)payload;
                    // A timeout counts only when the timer has no time remaining and the
                    // controller lifecycle is active.
                    if (timer.remaining() == 0L && controller.lifecycle.active) {
                        controller.handleHeartbeatTimeout();
                        ErrorLog log = new ErrorLog(27);
                        log.append("Controller heartbeat timeout occurred. ");
                        // The log records the timer's timeout, the heartbeat interval and the last
                        // heartbeat reply, or null when none arrived.
                        log.append("Timeout set to: " + timer.timeout + " ms. ");
                        log.append("Interval set to: " + controller.heartbeatInterval + " ms. ");
                        log.append("Heartbeat last reply: ");
                        HeartbeatReply lastReply = (HeartbeatReply) services.lastReply;
                        if (lastReply != null) {
                            ((StringBuilder) log.builder).append(lastReply.toString());
                        } else {
                            ((StringBuilder) log.builder).append("null");
                        }

                        String text = ((StringBuilder) log.builder).toString();
                        AdController.getController().getLogger().log(true, text, 0, 0);
                        services.stopHeartbeat();
                    } else if (controller.closing) {
                        services.stopHeartbeat();
                    } else {
                        Runnable task = (Runnable) services.heartbeatTask;
                        // Otherwise the same heartbeat task is scheduled to run again after
                        // heartbeatInterval milliseconds.
                        AdUtils.execute(controller.heartbeatInterval, task);
                    }
                }
                return;
            }
        }
    }
}
