/*
 * Topics provider whose requests also carry the caller's choice on recording the observation,
 * whereas the base request sets only the SDK name.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class AndroidTopicsProvider(topicsManager: TopicsManager) : TopicsProvider(topicsManager) {

    override fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
                .setAdsSdkName(request.adsSdkName)
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build()
    }
}
