/*
 * Forwards the request to the client's wrapped service and returns its result.
 */
package topics

import topics2.TopicsRequest

internal suspend fun doTopicsRequestBlocking(auth: TopicsClient, flags: TopicsRequest) =
    auth
        .service
        .getTopics(
            flags
        )
