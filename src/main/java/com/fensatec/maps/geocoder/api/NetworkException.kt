/*
 * Unchecked exception that NetworkClient throws for non-OK HTTP responses and for wrapped I/O
 * failures.
 */
package com.fensatec.maps.geocoder.api

class NetworkException: RuntimeException {
    constructor():super()

    constructor(message: String):super (message)

    constructor(message: String, cause: Throwable): super (message, cause)

    constructor(cause: Throwable): super(cause)

}
