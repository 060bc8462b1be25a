/*
 * Invalid-data error that also carries the list of missing fields.
 */
package app.error

class MissingFieldsException(val missingFields: List<*>, message: String?, cause: MissingFieldsException?) : InvalidDataException(message, cause)
