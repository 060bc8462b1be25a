/*
 * Invalid-data error for an unrecognised field, optionally built from its index.
 */
package app.error


open class UnknownFieldException : InvalidDataException {

    constructor(index: Int) : this("An unknown field for index $index")

    constructor(message: String) : super(message)
}
