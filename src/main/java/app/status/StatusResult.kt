package app.status

/** A status update observed through LiveData; status 2 means the input was handled and can be cleared. */
class StatusResult(@JvmField val status: Int)
