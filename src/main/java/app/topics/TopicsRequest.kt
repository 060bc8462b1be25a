/*
 * Request parameters as a data class: equality covers both fields, while toString uses the
 * platform request's name.
 */
package app.topics

data class TopicsRequest(val adsSdkName: String, val shouldRecordObservation: Boolean) {

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=$adsSdkName, shouldRecordObservation=$shouldRecordObservation"
    }
}
