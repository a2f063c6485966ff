/*
 * Wraps the platform TopicsManager callback API in a suspend function. getTopics builds a request
 * with buildRequest, waits for the platform result, then maps it with convertResponse. Subclasses
 * change behavior by overriding those two hooks.
 */
package topics2

import app.dispatch.TopicsBuilders

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import callbacks.OutcomeCallback
import executors.CallbackAdapter

import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.ArrayList

abstract class TopicsClient(val mTopicsManager: TopicsManager) {

    /**
     * The default request sets only the ads SDK name and ignores the request argument.
     */
    open fun buildRequest(request: AnalysisResult): GetTopicsRequest =
        TopicsBuilders.withAdsSdkName(TopicsBuilders.newBuilder()).build()

    open fun convertResponse(response: GetTopicsResponse): TopicsResponse {
        val builder = ArrayList<ContentLambda>()
        // Each platform topic becomes a ContentLambda built from its taxonomy version, model
        // version and topic id, in response order.
        for (obj in response.topics) {
            val topic = TopicsBuilders.asTopic(obj)
            builder.add(ContentLambda(TopicsBuilders.taxonomyVersion(topic), topic.modelVersion, TopicsBuilders.topicId(topic)))
        }
        return TopicsResponse(builder)
    }

    open suspend fun getTopics(request: AnalysisResult): TopicsResponse {
        val req = buildRequest(request)
        // The coroutine stays suspended until the continuation handed to OutcomeCallback is
        // resumed. Cancelling the caller cancels this wait.
        val response = suspendCancellableCoroutine<GetTopicsResponse> { cont ->
            mTopicsManager.getTopics(req, CallbackAdapter(0), OutcomeCallback(cont))
        }
        return convertResponse(response)
    }
}
