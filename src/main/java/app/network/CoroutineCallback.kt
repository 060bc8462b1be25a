/*
 * Bridges a Retrofit callback to a suspended coroutine: each response or failure resumes the
 * continuation given at construction, and mode decides how a response becomes a result. Retrofit
 * calls either onResponse or onFailure once per call, which fits a continuation that can be
 * resumed only once.
 */
package app.network

import kotlin.KotlinNullPointerException
import kotlinx.coroutines.CancellableContinuation
import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Invocation
import retrofit2.Response

class CoroutineCallback(val continuation: CancellableContinuation<Any?>, val mode: Int) : Callback<Any?> {

    // 0: successful response with a body, 1: non-null body, 2: nullable body, otherwise the raw response
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        when (mode) {
            0 -> {
                // Mode 0 resumes with the whole Response rather than the body, so callers still
                // see headers and status code.
                if (response.isSuccessful && response.body() != null) {
                    continuation.resumeWith(Result.success(response))
                } else {
                    // The failure message carries the code and error text. For example, a 404 with
                    // error body "missing" gives "responseCode=404, missing", and with no error
                    // body the text ends in "null".
                    val responseCode = response.code()
                    val errorBody = response.errorBody()?.string()
                    val errorString = "responseCode=$responseCode, $errorBody"
                    continuation.resumeWith(Result.failure(Exception(errorString)))
                }
            }
            1 -> {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody == null) {
                        // The Invocation tag Retrofit attaches to the request names the interface
                        // method that made the call; here it is used only to build the error
                        // message.
                        val invocation = call.request().tag(Invocation::class.java)
                                ?: throw KotlinNullPointerException()
                        val method = invocation.method()
                        val service = method.declaringClass
                        val m = service.getName()
                        val m2 = method.name
                        val errorMessage = "Response from $m.$m2 was null but response body type was declared as non-null"
                        continuation.resumeWith(Result.failure(KotlinNullPointerException(errorMessage)))
                    } else {
                        continuation.resumeWith(Result.success(responseBody))
                    }
                } else {
                    // HttpException keeps the response, so callers can still read its code and
                    // error body.
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            2 -> {
                if (response.isSuccessful) {
                    // In mode 2 a successful response with no body resumes with null instead of
                    // failing.
                    continuation.resumeWith(Result.success(response.body()))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
            else -> continuation.resumeWith(Result.success(response))
        }
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (mode) {
            // Every mode passes transport failures through unchanged.
            0 -> continuation.resumeWith(Result.failure(t))
            1 -> continuation.resumeWith(Result.failure(t))
            2 -> continuation.resumeWith(Result.failure(t))
            else -> continuation.resumeWith(Result.failure(t))
        }
    }
}
