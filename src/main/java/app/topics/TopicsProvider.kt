/*
 * Fetches ad topics from the platform TopicsManager and converts them to app-level types.
 * createRequest builds the platform request, and fetchTopics suspends on getTopics and then maps
 * each returned topic to a TopicEntry. Subclasses change only how the request is built.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsProvider(val topicsManager: TopicsManager) {

    open fun createRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
                .setAdsSdkName(request.adsSdkName)
                .build()
    }

    /**
     * Delegates to fetchTopics, which calls back into this provider's createRequest, so overrides
     * take effect.
     */
    open suspend fun p(request: TopicsRequest): TopicsResponse {
        return fetchTopics(this, request)
    }

    companion object {
        suspend fun fetchTopics(topicsProvider: TopicsProvider, request: TopicsRequest): TopicsResponse {
            val getTopicsRequest = topicsProvider.createRequest(request)
            val getTopicsResponse = suspendCancellableCoroutine<GetTopicsResponse> { continuation ->
                topicsProvider.topicsManager.getTopics(getTopicsRequest, Runnable::run, continuation.asOutcomeReceiver())
            }

            val response = ArrayList<TopicEntry>()
            // Topic order is kept, and an empty topic list gives an empty response.
            for (topic in getTopicsResponse.topics) {
                response.add(TopicEntry(
                        topic.taxonomyVersion,
                        topic.modelVersion,
                        topic.topicId))
            }
            return TopicsResponse(response)
        }
    }
}
