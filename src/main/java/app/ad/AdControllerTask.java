/*
 * Runs one of several controller jobs, chosen by an integer code, as a Runnable on whatever thread
 * starts it. Code 0 activates the OMID SDK with the application context and then creates its
 * partner record, keeping the outcome in the shared AdSessionController flags. Code 1 builds a
 * launch request whose content is the fetched or default configuration and posts it through the
 * controller's dispatcher. Code 2 starts a new thread running code 1 when settings are enabled,
 * and any other code starts the controller's state manager.
 */
package app.ad;

import android.content.Context;

import com.iab.omid.library.adcolony.Omid;
import com.iab.omid.library.adcolony.adsession.Partner;

import app.bridge.BridgeHandler;
import app.core.AdController;
import app.core.AdRuntime;
import app.di.Helpers;

public final class AdControllerTask implements Runnable {
    /**
     * Selects the branch in run(): 0, 1 or 2, with every other value going to the default branch.
     */
    public final int type;

    public final AdSessionController controller;

    public AdControllerTask(AdSessionController controller, int type) {
        this.type = type;
        this.controller = controller;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                Context context = AdController.context;
                AdSessionController sessionController = controller;
                // Activation is tried only while the flag is false and a context exists. A null
                // AdController.context skips it quietly and leaves the flag false, so a later
                // code-0 run can try again.
                if (!this.controller.omidActivated && context != null) {
                    try {
                        Omid.activate(context.getApplicationContext());
                        sessionController.omidActivated = true;
                    } catch (IllegalArgumentException e) {
                        // A failed activation is reported and the flag cleared, which also skips
                        // the partner step below.
                        Helpers.forwardToController(true, ((StringBuilder) Helpers.createWithText(27, "IllegalArgumentException when activating Omid").c).toString(), 0, 0);
                        AdSessionController adSessionController = this.controller;
                        adSessionController.omidActivated = false;
                    }
                }

                // The partner is created only once. A failure clears omidActivated, so the next
                // code-0 run repeats activation before trying the partner again.
                if (this.controller.omidActivated && this.controller.omidPartner == null) {

                    AdSessionController adSessionController = this.controller;
                    try {
                        adSessionController.omidPartner = Partner.createPartner("AdColony", "4.8.0");
                    } catch (IllegalArgumentException e) {
                        Helpers.forwardToController(true, ((StringBuilder) Helpers.createWithText(27, "IllegalArgumentException when creating Omid Partner").c).toString(), 0, 0);
                        adSessionController = this.controller;
                        adSessionController.omidActivated = false;
                    }

                }
            }
            break;
            case 1: {

                JsonObjectWrapper postReq = new JsonObjectWrapper();
                JsonUtils.putString(postReq, "url", AdSessionController.LAUNCH_URL);
                JsonUtils.putString(postReq, "content_type", "application/json");

                ConfigRequest configRequest = this.controller.getConfigRequest();

                JsonObjectWrapper allConfigs = null;
                // The fetch runs on the current thread through call(), so a code-1 run blocks
                // until it returns. Code 2 exists to run it on a fresh thread.
                if (!configRequest.settings.cached) {
                    try {
                        ConfigFetchCallable callable = new ConfigFetchCallable(configRequest, 2000L, 0);
                        JsonObjectWrapper fetched = JsonUtils.wrapResponse(configRequest.getUrl(), (JsonObjectWrapper) callable.call());
                        fetched.remove("launch_metadata");
                        allConfigs = fetched;
                    } catch (Exception e) {
                        // fall back to the defaults below
                    }
                }
                // Any exception in the fetch, or a cached configuration, leaves allConfigs null,
                // which selects the defaults. Both paths strip launch_metadata before the
                // configuration becomes the request content.
                if (allConfigs == null) {
                    allConfigs = JsonUtils.wrapResponse(configRequest.getUrl(), configRequest.getDefaults());
                    allConfigs.remove("launch_metadata");
                }

                JsonUtils.putString(postReq, "content", allConfigs.toString());

                JsonUtils.putString(postReq, "url", AdSessionController.LAUNCH_URL);

                // Dictionary names are added only when the controller enables them; otherwise the
                // request has no dictionaries_mapping key.
                if (controller.useDictionaries) {
                    JsonObjectWrapper dictionary = new JsonObjectWrapper();
                    JsonUtils.putString(dictionary, "request", "la-req-01");
                    JsonUtils.putString(dictionary, "response", "la-res-01");

                    JsonUtils.putObject(postReq, "dictionaries_mapping", dictionary);
                }

                AdMessage postMsg = new AdMessage(0, postReq, "WebServices.post");
                LaunchRequest launchRequest = new LaunchRequest(postMsg, new BridgeHandler(this, 27));

                // The reply is handled by the BridgeHandler built around this task, not inside
                // this method.
                this.controller.dispatcher.post(launchRequest);
            }
            break;
            case 2: {
                AdSettings settings = AdRuntime.getSessionController().getSettings();
                if (settings.enabled) {
                    // Each call starts its own thread, so running code 2 twice posts two launch
                    // requests.
                    new Thread(new AdControllerTask(controller, 1)).start();
                }
            }
            break;
            default: {
                // Reached by every code other than 0, 1 and 2.
                controller.stateManager.start();
            }
        }
    }
}
