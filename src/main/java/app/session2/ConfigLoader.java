/*
 * Fetches the configuration over HTTP on a new single-thread executor, and scheduleRetry tries
 * again after 3 seconds while the count it is given is positive. The URL is the dispatcher's base
 * URL followed by /config and a query that carries the API key and a hash of that query keyed by
 * the secret.
 */
package app.session2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.fragment.util.FragmentEffectUtils;
import retry.RetryTask;

public final class ConfigLoader extends PermissionUtils {
    public static final int TYPE_DEFAULT;
    public ApiClient dispatcher;

    static {
        TYPE_DEFAULT = 0;
    }

    @Override
    public final void applyConfig (final DialogFragment sessionConfig) {

    }

    public final void fetchConfig(final SessionCallback callback, final int retryTimeout) {
        // The outcome goes to t0.d_2, which is built with this loader, the callback and
        // retryTimeout.
        t0.d_2 cb = new t0.d_2(this, callback, retryTimeout);
        this.dispatcher.getClass();
        String str = "?a=" + d1_2.instance.config.apiKey;
        // The hash covers only the ?a= part and is appended as the h parameter.
        String apiString = FragmentEffectUtils.INSTANCE.concat3(str, "&h=", StringUtils.hash(str, d1_2.instance.config.secret));
        final String sdkConfigUrl = FragmentEffectUtils.INSTANCE.appendThreeStrings(new StringBuilder(), (String) this.dispatcher.baseUrl, "/config", apiString);
        Executors.newSingleThreadExecutor().execute(new HttpRequestTask(this.dispatcher, sdkConfigUrl, cb));
    }

    @Override
    public final void loadConfig (final SessionCallback callback) {
        // Loading starts with a retry value of 3.
        fetchConfig(callback, 3);
    }

    public static void scheduleRetry(final ConfigLoader loader, final SessionCallback callback, final int retryTimeout) {
        loader.getClass();
        ScheduledExecutorService execService = Executors.newSingleThreadScheduledExecutor();
        // Zero or a negative value stops retrying and calls onError if a callback was given;
        // otherwise a RetryTask runs after 3000 ms.
        if (retryTimeout > 0) {
            int delay = 3000;
            TimeUnit unit = TimeUnit.MILLISECONDS;
            RetryTask runnable = new RetryTask(loader, callback, retryTimeout, 10, 0);
            execService.schedule(runnable, delay, unit);
            return;
        } else if (callback != null) {
            callback.onError();
        }
    }
}
