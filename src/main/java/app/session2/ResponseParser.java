/*
 * Reads an HTTP response and decides whether the request succeeded, using the kind of the
 * EventStore behind the callback. The body is read line by line, gunzipped when the content
 * encoding is gzip, joined, and the connection is closed. Kind 1 needs status 200 and a JSON
 * status of "ok". The default rule needs the same, or accepts code 413. Kinds 2 and 3 need only
 * 200. Kind 5 also reads a resolved link, may send attribution, and sets a one-time flag before
 * starting a UrlLoaderTask.
 */
package app.session2;

import android.content.SharedPreferences;
import android.net.Uri;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import org.json.JSONException;
import org.json.JSONObject;

import config.ActivityModule;

public abstract class ResponseParser {
    public static int counter = 0;
    public static final String[] ignoredKeys = {"e", "global_properties"};

    /**
     * The callback is cast to EventStore without a check, so any other ResponseCallback
     * implementation throws ClassCastException here.
     */
    public static boolean handleResponse(d1_2 config, ResponseCallback responseCallback, long connectionCallback, int response, HttpURLConnection connection) throws IOException {
        connection.connect();
        int code = connection.getResponseCode();
        StringBuffer sb = new StringBuffer();
        InputStream inputStream = connection.getInputStream();
        // readLine strips line terminators, so a body such as "{\n\"status\":\"ok\"}" becomes
        // "{\"status\":\"ok\"}". JSON parsing is unaffected by this.
        BufferedReader bufferedReader = new BufferedReader(connection.getContentEncoding() != null && connection.getContentEncoding().equals("gzip") ? new InputStreamReader(new GZIPInputStream(inputStream)) : new InputStreamReader(inputStream));
        while (true) {
            String str = bufferedReader.readLine();
            if (str == null) {
                break;
            }
            sb.append(str);
        }
        String result = sb.toString();
        connection.disconnect();
        int tag0 = StringUtils.TAG;
        System.currentTimeMillis();
        EventStore eventStore = (EventStore) responseCallback;
        switch (eventStore.kind) {
            case 1: {
                if (code == 200) {
                    int i;
                    try {
                        // A missing status defaults to "", which counts as failure. The comparison
                        // ignores case, so "OK" also passes. Malformed JSON returns false.
                        if (new JSONObject(result).optString("status", "").equalsIgnoreCase("ok")) {
                            i = 1;
                        } else {
                            i = 0;
                        }
                    } catch (JSONException jE) {
                        int tag = StringUtils.TAG;
                        return false;
                    }
                    return i != 0;
                }
                return false;
            }
            case 2: {
                // Kinds 2 and 3 never look at the body.
                return code == 200;
            }
            case 3: {
                return code == 200;
            }
            case 5: {
                if (code == 200) {
                    JSONObject jO2;
                    String tag3;
                    try {
                        jO2 = new JSONObject(result);
                        if (!jO2.optString("status", "").equalsIgnoreCase("ok")) {
                            return false;
                        }
                        String tag1 = jO2.optString("ddl", null);
                        String tag2 = jO2.optString("deferred_passthrough", null);
                        if (!StringUtils.isEmpty(tag1) || !StringUtils.isEmpty(tag2)) {
                            int tag = SessionParams.TAG;
                        }
                        tag3 = jO2.optString("resolved_singular_link", null);
                    } catch (JSONException jE2) {
                        int tag = SessionParams.TAG;
                        return false;
                    }
                    // For kind 5, the EventStore target must be a SessionParams, because it is
                    // cast without a check.
                    SessionParams observable3 = (SessionParams) eventStore.target;
                    if (!StringUtils.isEmpty(tag3)) {
                        // The resolved link is only handled when the resolve-required parameter
                        // parses as true, and Boolean.parseBoolean ignores case.
                        String isOpenUrl2 = (String) observable3.get("singular_link_resolve_required");
                        if (isOpenUrl2 != null && Boolean.parseBoolean(isOpenUrl2)) {
                            String item = (String) observable3.get("__TIMESTAMP__");
                            // A missing timestamp leaves -1. A non-numeric value makes parseLong
                            // throw NumberFormatException out of this method. For example, a
                            // stored time 1500 ms before now gives elapsedSeconds 1.5.
                            long tag4 = -1;
                            if (!StringUtils.isEmpty(item)) {
                                tag4 = Long.parseLong(item);
                            }
                            double elapsedSeconds = (System.currentTimeMillis() - tag4) * 0.001;
                            if (elapsedSeconds < 0L) {
                                String tag1_1 = null;
                                Uri uri = Uri.parse(tag3);
                                if (uri != null) {
                                    boolean isOpenUrl = false;
                                    d1_2 instance = d1_2.instance;
                                    if (instance != null) {
                                        ActivityModule domains = instance.module;
                                        if (domains != null) {
                                            ArrayList linkDomains = domains.linkDomains;
                                            if (linkDomains != null && linkDomains.size() != 0) {
                                                Uri uri2 = uri.getScheme() == null ? Uri.parse("https://" + uri.toString()) : uri;
                                                Iterator iterator = d1_2.instance.module.linkDomains.iterator();
                                                while (iterator.hasNext()) {
                                                    String domain = (String) iterator.next();
                                                    if (uri2.getHost() != null && uri2.getHost().equals(domain)) {
                                                        isOpenUrl = true;
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Links on a configured domain, without a host or on sng.link carry the deep link as a query parameter
                                    if (isOpenUrl || uri.getHost() == null || uri.getHost().endsWith("sng.link")) {
                                        // _android_dl takes precedence, and _dl is read only when
                                        // _android_dl is absent.
                                        tag1_1 = uri.getQueryParameter("_android_dl");
                                        if (tag1_1 == null) {
                                            tag1_1 = uri.getQueryParameter("_dl");
                                        }
                                    }
                                }
                                if (tag1_1 != null) {
                                    uri.getQueryParameter("_p");
                                }
                            }
                        }
                    }
                    // first_time defaults to false, so attribution is sent only when the response
                    // explicitly says true.
                    if (jO2.optBoolean("first_time", false)) {
                        EventStore.sendAttribution(config);
                    }
                    // The "u" value is used as a preference key. It is committed synchronously
                    // before the loader thread starts, so a later response carrying the same value
                    // does not start a second loader.
                    String tag5 = (String) observable3.get("u");
                    if (!StringUtils.isEmpty(tag5) && !config.context.getSharedPreferences("singular-licensing-api", 0).getBoolean(tag5, false)) {
                        SharedPreferences.Editor edit = config.context.getSharedPreferences("singular-licensing-api", 0).edit();
                        edit.putBoolean(tag5, true);
                        edit.commit();
                        int tag = SessionParams.TAG;
                        new Thread(new UrlLoaderTask(0, eventStore, config, tag5)).start();
                    }
                    // Any 200 response with status "ok" succeeds, whatever the result of the link
                    // handling above.
                    return true;
                }
                return false;
            }
            default: {
                // 413 is reported as handled without reading the body, so a caller such as
                // CallbackTask drops the entry instead of resending it.
                if (code == 413) {
                    return true;
                }
                if (code != 200) {
                    return false;
                }
                try {
                    if (!new JSONObject(result).optString("status", "").equalsIgnoreCase("ok")) {
                        return false;
                    }
                } catch (JSONException jE3) {
                    int tag = StringUtils.TAG;
                    return false;
                }
                return true;
            }
        }
    }
}
