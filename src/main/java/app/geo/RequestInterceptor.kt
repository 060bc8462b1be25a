/*
 * An OkHttp interceptor that appends a lang query parameter with the device's language code for
 * kind 1 only. Every other kind passes the request through untouched.
 */
package app.geo

import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/** Kind 1 (Geoapify) asks for results in the device language; other kinds send the request unchanged. */
class RequestInterceptor(private val kind: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (kind != 1) return chain.proceed(request)
        // The language is read on every request, so a locale change applies at once; for example,
        // a French locale adds lang=fr.
        val url = request.url().newBuilder().addQueryParameter("lang", Locale.getDefault().language).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
