/*
 * Chooses how requests are built and responses are converted according to sdkVersion, falling back
 * to the base TopicsClient otherwise.
 */
package topics2

import app.dispatch.TopicsBuilders

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import helpers.StringResources

class VersionedTopicsClient(manager: TopicsManager, val sdkVersion: Int) : TopicsClient(manager) {

    /**
     * Versions 0, 1, 2 and 4 also pass request.recordObservation. Version 3, versions 5 and above,
     * and negative values use the base request, which ignores it.
     */
    override fun buildRequest(request: AnalysisResult): GetTopicsRequest = when (sdkVersion) {
        0, 1, 2, 4 -> TopicsBuilders.withRecordObservation(
            TopicsBuilders.withAdsSdkName(TopicsBuilders.newBuilder()),
            request.recordObservation
        ).build()
        else -> super.buildRequest(request)
    }

    override fun convertResponse(response: GetTopicsResponse): TopicsResponse {
        return when (sdkVersion) {
            // Versions 0 and 2 convert through StringResources. Version 1, for example, records
            // observations but uses the base conversion.
            0, 2 -> StringResources.toTopicsResponse(response)
            else -> super.convertResponse(response)
        }
    }
}
