/*
 * Wraps one object of one of many kinds and acts for it through several callback interfaces. The
 * int type set by each constructor records which kind data holds, and each method casts data to
 * the kind it expects, so a method works only on an instance built for that kind. JSONArray-backed
 * instances (type 25) act as a locked list: the add methods append, and getString, getObject,
 * toArray and containsString read, all under a lock on the array itself. Other paths handle a
 * launch response, a gzipped POST, a content provider query and WebView message delivery. Menu and
 * window-inset callbacks are forwarded into private members of AndroidX views by reflection.
 */
package app.bridge

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat
import androidx.core.view.ContentInfoCompat
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.di.Helpers
import app.ad.b1_2
import app.ad.d3
import app.ad.f3_2
import app.ad.g2_2
import app.ad.h1_2
import app.ad.i1_2
import app.ad.o_2
import app.ad.s0_2
import app.ad.s1_2
import app.ad.u1_2
import app.ad.v1_2
import app.ad.x3_2
import app.ad.y1_2
import app.components.v0_2
import app.tasks.i_2
import app.tasks.n_2
import z.k_2
import java.io.DataOutputStream
import java.io.File
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.net.HttpURLConnection
import java.net.URL
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream
import org.chromium.support_lib_boundary.IsomorphicObjectBoundaryInterface
import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.json.JSONArray
import org.json.JSONException

/**
 * Multi-purpose callback holder: [type] selects which kind of object [data] wraps
 * and how the shared methods behave.
 */
open class BridgeHandler(@JvmField val data: Any?, @JvmField var type: Int) :
    MenuBuilder.Callback, AccessibilityViewCommand, OnApplyWindowInsetsListener, WebMessageListenerBoundaryInterface, d3 {

    // Kind 9 controls the soft keyboard of view.
    constructor(view: View) : this(view as Any, 9)

    /**
     * Kind 10 holds the insets controller obtained for window and view, not either of them.
     */
    constructor(window: Window, view: View) : this(WindowCompat.getInsetsController(window, view), 10)

    /**
     * For any i but 17 the group itself is stored and must be non-null; for 17 its overlay is
     * stored instead, and a null group then fails at the !! with a NullPointerException.
     */
    constructor(i: Int, data: ViewGroup?) : this(
        if (i != 17) {
            data ?: throw IllegalArgumentException("host must be non-null")
        } else {
            data!!.overlay
        },
        i
    )

    /**
     * Kind 7 holds an unstable client for the provider serving uri, which may be null; close and h
     * both check for null.
     */
    constructor(context: Context, uri: Uri) : this(
        context.contentResolver.acquireUnstableContentProviderClient(uri),
        7
    )

    /**
     * Kind 8 holds a ContentInfoCompat builder made from the clip with i as its source, not the
     * clip itself.
     */
    constructor(data: ClipData, i: Int) : this(
        ContentInfoCompat.Builder(data, i),
        8
    )

    constructor(data: WorkDatabase) : this(data, 21)

    /**
     * All type 25 constructors wrap a JSONArray; this one starts empty, and execute uses it to
     * collect sessions.
     */
    constructor() : this(JSONArray(), 25)

    constructor(data: FontRequest) : this(data, 5)

    /**
     * Throws JSONException when s is not the text of a JSON array.
     */
    @Throws(JSONException::class)
    constructor(s: String) : this(JSONArray(s), 25)

    constructor(data: JSONArray) : this(data, 25)

    /**
     * When request.p is false only manager.d() runs; otherwise request.o is parsed, and the reply
     * decides whether to keep the stored response, queue a download, or log a disable.
     */
    override fun a(request: f3_2, message: h1_2, headers: MutableMap<Any, Any>?) {
        // data must be a u1_2 here; its c field is the manager used by every step below.
        val manager = (data as u1_2).c
        if (request.p) {
            val response = com.bumptech.glide.d_2.b(request.o, "Parsing launch response")
            manager.l()
            com.bumptech.glide.d_2.g(response, "sdkVersion", "4.8.0")
            // The parsed response is paired with a path built from manager.h.b plus a fixed
            // suffix; the same path is deleted below if reading the controller fields fails.
            com.bumptech.glide.d_2.F(response, (manager.h.b as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141")
            try {
                // Any exception reading controller, url, sha1 or status, or thrown by manager.i,
                // lands in the catch, which only deletes that file; w, x and y keep whatever was
                // set before the failure.
                val controllerInfo = response.u("controller")
                manager.w = controllerInfo.x("url")
                manager.x = controllerInfo.x("sha1")
                manager.y = response.x("status")
                manager.i(response)
                if (h4.l_2.a()) {
                    h4.l_2.b()
                }
            } catch (e: Exception) {
                try {
                    File((manager.h.b as String) + "026ae9c9824b3e483fa6c71fa88f57ae27816141").delete()
                } catch (e2: Exception) {
                }
            }
            // A status of disable, unless g2_2.H is set, deletes the file under the second suffix
            // and logs, then falls through to the manager.F check below.
            if (manager.y.equals("disable") && !g2_2.H) {
                try {
                    File((manager.h.b as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5").delete()
                } catch (e: Exception) {
                }
                val s = (Helpers.createWithText(
                    27,
                    "Launch server response with disabled status. Disabling AdColony " + "until next launch."
                ).c as StringBuilder).toString()
                k_2.g().n().d(true, s, 0, 1)
                h4.d_2.f()
            } else {
                // By precedence this reads (w non-empty and y non-empty) or H, so a set H queues
                // the download even with both fields empty.
                if (!manager.w.equals("") && !manager.y.equals("") || g2_2.H) {
                    // With manager.F set and a stored response whose controller sha1 equals the
                    // new one, the new response replaces it and the method returns without
                    // downloading.
                    if (manager.F) {
                        val t = manager.t
                        // A null stored response skips the comparison and goes straight to the
                        // mismatch log and the download.
                        if (t != null && t.u("controller").x("sha1").equals(response.u("controller").x("sha1"))) {
                            manager.t = response
                            return
                        }
                        Helpers.forwardToController(
                            true,
                            (Helpers.createWithText(27, "Controller sha1 does not match, downloading new controller.").c as StringBuilder).toString(),
                            0,
                            1
                        )
                    }
                    // The download request takes its url from w and its target from the
                    // second-suffix path, is queued through manager.b with a v1_2 built on the
                    // manager, and the new response is stored before returning.
                    val downloadInfo = b1_2()
                    com.bumptech.glide.d_2.g(downloadInfo, "url", manager.w)
                    com.bumptech.glide.d_2.g(
                        downloadInfo, "filepath",
                        (manager.h.b as String) + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5"
                    )
                    manager.b.b(f3_2(h1_2(0, downloadInfo, "WebServices.download"), v1_2(manager)))
                    manager.t = response
                    return
                }
                // Reached when w or y is empty and H is not set; control then continues to the
                // manager.F check.
                Helpers.forwardToController(
                    true,
                    (Helpers.createWithText(
                        27,
                        "Missing controller status or URL. Disabling AdColony until next " + "launch."
                    ).c as StringBuilder).toString(),
                    0,
                    0
                )
            }
            // Only the disable and missing-field paths get here, since the download and
            // matching-sha1 paths return; when manager.F is not set the failure is logged and
            // manager.j() runs.
            if (!manager.F) {
                val s = (Helpers.createWithText(
                    27, "Incomplete or disabled launch server response. " +
                    "Disabling AdColony until next launch."
                ).c as StringBuilder).toString()
                k_2.g().n().d(false, s, 0, 0)
                manager.j()
            }
        } else {
            manager.d()
        }
    }

    /**
     * Behaviour depends on type: 26 sends a success object for a module, 28 counts down, and every
     * other type gathers sessions to restore.
     */
    fun execute() {
        when (type) {
            26 -> {
                // The object is built and sent only when data is not also a g2_2; message.a and b
                // run only when getMessage returns non-null.
                if ((data as s1_2) !is g2_2) {
                    val jsonObject = b1_2()
                    val module: s0_2 = data as s1_2
                    com.bumptech.glide.d_2.l(jsonObject, "success", true)
                    com.bumptech.glide.d_2.k(module.getModuleId(), jsonObject, "id")
                    val message = (data as s1_2).getMessage()
                    if (message != null) {
                        message.a(jsonObject).b()
                    }
                }
            }
            28 -> {
                val manager = data as y1_2
                // Decrements manager.W and calls manager.b() only when it reaches exactly zero; a
                // count already at zero goes to -1 without calling it.
                if (--manager.W == 0) {
                    manager.b()
                }
            }
            else -> {
                // Every other type casts data to g2_2; when its module is not yet initialized,
                // sessions whose l is not 4, 5 or 6 are collected into a fresh array.
                if (!(data as g2_2).getModuleInitialized()) {
                    val jsonArray = BridgeHandler()
                    val adSessionController = k_2.g().k()
                    val arrayList = ArrayList<o_2>()
                    // Sessions are copied to a list first, so the second loop works on a snapshot
                    // of the concurrent map's values.
                    for (adSession in (adSessionController.d as ConcurrentHashMap<Any?, o_2>).values) {
                        val i = adSession.l
                        if (i != 4 && i != 5 && i != 6) {
                            arrayList.add(adSession)
                        }
                    }
                    for (adSession in arrayList) {
                        val jsonObject2 = b1_2()
                        com.bumptech.glide.d_2.g(jsonObject2, "ad_session_id", adSession.g)
                        // A null h is written as an empty string for ad_id; the other fields are
                        // written as they are.
                        var adId = adSession.h
                        if (adId == null) {
                            adId = ""
                        }
                        com.bumptech.glide.d_2.g(jsonObject2, "ad_id", adId)
                        com.bumptech.glide.d_2.g(jsonObject2, "zone_id", adSession.i)
                        com.bumptech.glide.d_2.g(jsonObject2, "ad_request_id", adSession.k)
                        jsonArray.addObject(jsonObject2)
                    }
                    com.bumptech.glide.d_2.h((data as g2_2).getInfo(), "ads_to_restore", jsonArray)
                }
            }
        }
    }

    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        // Accessibility "page forward" on the pager this provider serves.
        val pager = view as ViewPager2
        val nextItem = pager.currentItem + 1
        val viewPager2 = pager
        // Returns true even when user input is disabled and the page does not move; when it does
        // move, the change is animated.
        if (viewPager2.isUserInputEnabled) {
            viewPager2.setCurrentItem(nextItem, true)
        }
        return true
    }

    /**
     * Releases the client held by kind 7; a null client, from a provider that could not be
     * acquired, is ignored.
     */
    fun close() {
        val client = data as ContentProviderClient?
        if (client != null) {
            client.release()
        }
    }

    /**
     * Every JSONArray append and read locks on the array itself, so concurrent adds and reads on
     * this instance do not interleave.
     */
    fun add(json: app.ad.JsonObjectWrapper) {
        synchronized(data as JSONArray) {
            (data as JSONArray).put(json.jsonObject)
        }
    }

    fun addObject(jsonObject: b1_2) {
        synchronized(data as JSONArray) {
            (data as JSONArray).put(jsonObject.a)
        }
    }

    /**
     * Returns false without acting unless the module is initialized and the request is non-null
     * and for the main frame; past that check it returns true in both branches, consuming the
     * navigation.
     */
    fun shouldOverrideUrl(webResourceRequest: WebResourceRequest?): Boolean {
        if (!(data as s0_2).getModuleInitialized() || webResourceRequest == null || !webResourceRequest.isForMainFrame()) {
            return false
        }
        // The URL from s0_2.o on data wins; the request's own URL is used only when that one is
        // null.
        var parse: Uri? = null
        val url = s0_2.o(data as s0_2)
        if (url != null) {
            parse = Uri.parse(url)
        }
        if (parse == null) {
            parse = webResourceRequest.url
        }
        val url2 = parse
        if (url2 != null) {
            // After firing a VIEW intent for the URL, it reports WebView.redirect_detected to the
            // parent container's module id, or to 0 without a parent, and passes the session id to
            // both tracker calls.
            x3_2.i(Intent("android.intent.action.VIEW", url2), false)
            val jsonObject = b1_2()
            com.bumptech.glide.d_2.g(jsonObject, "url", url2.toString())
            val str = (data as s0_2).getAdSessionId()
            com.bumptech.glide.d_2.g(jsonObject, "ad_session_id", str)
            val parentContainer = (data as s0_2).getParentContainer()
            h1_2(if (parentContainer != null) parentContainer.moduleId else 0, jsonObject, "WebView.redirect_detected").b()
            val sessionTracker = k_2.g().a()
            sessionTracker.d((data as s0_2).getAdSessionId())
            sessionTracker.h((data as s0_2).getAdSessionId())
        } else {
            // The null-URL case only logs through the controller and still returns true.
            val errorLog = v0_2(27)
            errorLog.x((data as s0_2).k() + "shouldOverrideUrlLoading called with null request url, with ad id: ")
            Helpers.forwardToController(true, (errorLog.c as StringBuilder).toString(), 0, 0)
        }
        return true
    }

    override fun onMenuItemSelected(menu: MenuBuilder, menuItem: MenuItem): Boolean {
        // The menu view's item click listener (a Toolbar's own handler when it hosts the view)
        // decides; ActionMenuView keeps it in a private field.
        val menuView = data as ActionMenuView
        // The private field is read by reflection on each call; a null listener yields false.
        val listener = fieldOf(menuView, ActionMenuView::class.java, "mOnMenuItemClickListener") as ActionMenuView.OnMenuItemClickListener?
        return listener != null && listener.onMenuItemClick(menuItem)
    }

    override fun onApplyWindowInsets(view: View, windowInsetsCompat: WindowInsetsCompat): WindowInsetsCompat {
        // CoordinatorLayout stores the insets, updates its status bar background and asks for a
        // layout in its private setWindowInsets.
        val layout = data as CoordinatorLayout
        // The method is looked up on every call, and its return value is what this listener
        // returns.
        val setWindowInsets = CoordinatorLayout::class.java.getDeclaredMethod("setWindowInsets", WindowInsetsCompat::class.java)
        setWindowInsets.isAccessible = true
        return setWindowInsets.invoke(layout, windowInsetsCompat) as WindowInsetsCompat
    }

    /**
     * Both features are reported for every instance, whatever its type.
     */
    override fun getSupportedFeatures(): Array<String> {
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }

    /**
     * Queries with the fixed selection "query = ?", so selectionArgs supplies that one value;
     * returns null when no client is held or the remote call throws, logging the failure.
     */
    fun h(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = data as ContentProviderClient? ?: return null
        try {
            return client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Compares through optString, so a non-string element matches its string form, for example a
     * stored 5 matches "5"; an empty array returns false.
     */
    fun containsString(str: String): Boolean {
        synchronized(data as JSONArray) {
            for (i in 0 until (data as JSONArray).length()) {
                if (getString(i) == str) {
                    return true
                }
            }
            return false
        }
    }

    /**
     * data must be a URL; the body is str encoded with i1_2.a, gzipped and sent as JSON.
     */
    fun postData(str: String) {
        var dataOutputStream: DataOutputStream? = null
        var outputStream: OutputStream? = null
        var streamClosed = false
        var httpURLConnection: HttpURLConnection? = null
        try {
            httpURLConnection = (data as URL).openConnection() as HttpURLConnection
            httpURLConnection.requestMethod = "POST"
            httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
            httpURLConnection.setRequestProperty("Content-Type", "application/json")
            httpURLConnection.doInput = true
            httpURLConnection.doOutput = true
            outputStream = GZIPOutputStream(httpURLConnection.outputStream)
            dataOutputStream = DataOutputStream(outputStream)
            dataOutputStream.write(str.toByteArray(i1_2.a))
            // Closing the data stream here finishes the gzip output before the response is read;
            // the flag stops the finally block from closing it a second time.
            dataOutputStream.close()
            streamClosed = true
            // Reading responseCode sends the request and waits for the status line; the code
            // itself is discarded.
            httpURLConnection.responseCode
        } finally {
            // Cleanup runs whether or not the write succeeded, and ends by disconnecting.
            if (dataOutputStream != null && !streamClosed) {
                dataOutputStream.close()
            }
            outputStream?.close()
            if (httpURLConnection != null) {
                if (httpURLConnection.inputStream != null) {
                    httpURLConnection.inputStream.close()
                }
                httpURLConnection.disconnect()
            }
        }
    }

    /**
     * Reads the length without taking the lock the other accessors use.
     */
    fun length2(): Int {
        return (data as JSONArray).length()
    }

    fun addString(str: String) {
        synchronized(data as JSONArray) {
            (data as JSONArray).put(str)
        }
    }

    /**
     * Casts obj to FontInfo, throwing ClassCastException for anything else; n does the same for
     * the italic flag.
     */
    fun m(obj: Any?): Int {
        return (obj as FontsContractCompat.FontInfo).weight
    }

    fun n(obj: Any?): Boolean {
        return (obj as FontsContractCompat.FontInfo).isItalic
    }

    /**
     * An index out of range or holding a non-object yields b1_2() built with no arguments, not
     * null or an exception.
     */
    fun getObject(i: Int): b1_2 {
        synchronized(data as JSONArray) {
            val jsonObject = (data as JSONArray).optJSONObject(i)
            return if (jsonObject != null) {
                b1_2(jsonObject)
            } else {
                b1_2()
            }
        }
    }

    /**
     * Unwraps the boundary message, wraps each port in a v0_2, builds a j3.c_2 from the payload
     * and hands it, with a peer for the reply proxy, to the j3.d_2 held in data.
     */
    override fun onPostMessage(
        view: WebView,
        message: InvocationHandler,
        sourceOrigin: Uri,
        isMainFrame: Boolean,
        replyProxy: InvocationHandler
    ) {
        val wmbi = lp.a_2.c(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = wmbi.getPorts()
        val webMessagePorts = arrayOfNulls<v0_2>(ports.size)
        for (i in ports.indices) {
            webMessagePorts[i] = v0_2(ports[i])
        }
        val webMessage: j3.c_2?
        if (n_2.a.b()) {
            val wmpbi = lp.a_2.c(
                WebMessagePayloadBoundaryInterface::class.java,
                wmbi.getMessagePayload()
            ) as WebMessagePayloadBoundaryInterface
            val payloadType = wmpbi.getType()
            if (payloadType != 0) {
                if (payloadType != 1) {
                    webMessage = null
                } else {
                    webMessage = j3.c_2(wmpbi.getAsArrayBuffer(), webMessagePorts)
                }
            } else {
                webMessage = j3.c_2(wmpbi.getAsString(), webMessagePorts)
            }
        } else {
            webMessage = j3.c_2(wmbi.getData(), webMessagePorts)
        }
        if (webMessage != null) {
            val iobi: IsomorphicObjectBoundaryInterface =
                lp.a_2.c(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The peer comes from the proxy, given a k3.h_2 wrapping it, and is cast to i_2 before
            // delivery.
            val peer = iobi.getOrCreatePeer(k3.h_2(iobi, 0)) as i_2
            (data as j3.d_2).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, peer)
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        // Forwards menu mode changes to the view's private mMenuBuilderCallback; nothing happens
        // when it is null.
        val callback = fieldOf(data as ActionMenuView, ActionMenuView::class.java, "mMenuBuilderCallback") as MenuBuilder.Callback?
        if (callback != null) {
            callback.onMenuModeChange(menu)
        }
    }

    /**
     * Looks up name only on type itself, not its superclasses, throwing NoSuchFieldException when
     * absent, and makes it accessible before reading it from owner.
     */
    private fun fieldOf(owner: Any, type: Class<*>, name: String): Any? {
        val field = type.getDeclaredField(name)
        field.isAccessible = true
        return field.get(owner)
    }

    fun toArray(): Array<b1_2?> {
        // Holds the lock for the whole copy, so the length cannot change between sizing and
        // filling; getObject re-enters the same lock.
        synchronized(data as JSONArray) {
            val jsonObjectArr = arrayOfNulls<b1_2>((data as JSONArray).length())
            for (i in 0 until (data as JSONArray).length()) {
                jsonObjectArr[i] = getObject(i)
            }
            return jsonObjectArr
        }
    }

    fun getString(i: Int): String {
        // Out-of-range or null entries give an empty string through optString.
        synchronized(data as JSONArray) { return (data as JSONArray).optString(i) }
    }

    fun addInt(i: Int) {
        synchronized(data as JSONArray) { (data as JSONArray).put(i) }
    }

    override fun toString(): String {
        // Only type 25 prints the array's JSON text, read under the lock; other types use the
        // default Object form.
        return when (type) {
            25 -> synchronized(data as JSONArray) { (data as JSONArray).toString() }
            else -> super.toString()
        }
    }
}
