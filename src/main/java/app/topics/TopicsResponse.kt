/*
 * Holds the topic entries returned for a request, with equality and hash built on their sets.
 */
package app.topics

import java.util.Objects

class TopicsResponse(val topics: List<TopicEntry>) {

    // The order of the topics does not matter for equality.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TopicsResponse) return false
        // Lists of equal length with the same distinct entries match, for example [a, a, b] and
        // [a, b, b].
        if (topics.size != other.topics.size) return false
        return HashSet(topics) == HashSet(other.topics)
    }

    override fun hashCode(): Int {
        // Hashing the same set keeps hashCode consistent with equals.
        return Objects.hash(HashSet(topics))
    }

    override fun toString(): String {
        return "Topics=$topics"
    }
}
