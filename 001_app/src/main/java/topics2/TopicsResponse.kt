/*
 * Holds plain and encrypted topics. Equality ignores order: both lists are compared as sets after
 * their sizes match.
 */
package topics2

import app.collect.EmptyLists

import java.util.Objects

class TopicsResponse(val topics: List<ContentLambda>, val encryptedTopics: List<*>) {
    /**
     * Without encrypted topics, that list is EmptyLists.EMPTY.
     */
    constructor(topics: List<ContentLambda>) : this(topics, EmptyLists.EMPTY)

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is TopicsResponse -> false
            // Size checks come first. Because sets drop duplicates, [a, a, b] still equals [a, b,
            // b].
            topics.size != other.topics.size -> false
            encryptedTopics.size != other.encryptedTopics.size -> false
            else -> HashSet(topics) == HashSet(other.topics) && HashSet(encryptedTopics) == HashSet(other.encryptedTopics)
        }
    }

    /**
     * Hashes the same sets that equals compares, so equal responses hash alike.
     */
    override fun hashCode(): Int = Objects.hash(HashSet(topics), HashSet(encryptedTopics))

    override fun toString(): String = "GetTopicsResponse: Topics=$topics, EncryptedTopics=$encryptedTopics"
}
