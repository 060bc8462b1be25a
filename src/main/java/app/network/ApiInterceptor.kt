/*
 * Rewrites each request's URL according to mode before passing the request down the chain.
 */
package app.network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the API credentials to each request: mode 0 geokeo ("api"), mode 2 Aeris ("client_id",
 * "client_secret"); other modes send the request unchanged. The keys are not in the code.
 */
class ApiInterceptor(private val mode: Int) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Edits a builder copy, so the original request stays unchanged until it is rebuilt.
        val url = request.url().newBuilder()
        when (mode) {
            0 -> url.addQueryParameter("api", "")
            2 -> url.addQueryParameter("client_id", "").addQueryParameter("client_secret", "")
            else -> return chain.proceed(request)
        }
        // Only modes 0 and 2 reach this line. The method, headers and body carry over unchanged;
        // only the URL differs.
        return chain.proceed(request.newBuilder().url(url.build()).build())
    }
}
