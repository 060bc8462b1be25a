package app.topics

/** One topic of a topics answer: taxonomy version, model version and topic id. */
data class TopicEntry(val taxonomyVersion: Long, val modelVersion: Long, val topicId: Int)
