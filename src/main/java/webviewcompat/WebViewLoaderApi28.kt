/*
 * Returns the WebView implementation's class loader; the call needs API level 28 or later.
 */
package webviewcompat

import android.webkit.WebView
import androidx.annotation.RequiresApi

@RequiresApi(28)
object WebViewLoaderApi28 {
    @JvmStatic
    fun getWebViewClassLoader(): ClassLoader = WebView.getWebViewClassLoader()
}
