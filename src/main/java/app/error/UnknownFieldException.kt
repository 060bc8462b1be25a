package app.error

import com.applovin.impl.mediation.ads.e_2

open class UnknownFieldException : InvalidDataException {

    /**
     * Builds the message from the given field index.
     */
    constructor(index: Int) : this(e_2.h("An unknown field for index ", index))

    constructor(message: String) : super(message)
}
