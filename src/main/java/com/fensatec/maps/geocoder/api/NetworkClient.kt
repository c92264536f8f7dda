package com.fensatec.maps.geocoder.api

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.URL
import java.net.UnknownHostException
import javax.net.ssl.HttpsURLConnection

private const val CONNECT_TIMEOUT = 3000 // milliseconds
private const val READ_TIMEOUT = 3000 // milliseconds
/**
 * The buffer size only sets the chunk size per read; readStream keeps reading until end of stream,
 * so the body itself is not capped at this length.
 */
private const val REPONSE_MAX_LENGTH = 1024 // size in bytes of the buffer used to read the answer

class NetworkClient() {
    /**
     * Sends [request] as a GET query and returns the response body,
     * or null if the host cannot be resolved.
     * Throws NetworkException on an HTTP error code or any I/O failure.
     */
    fun requestFromLocationName(request: String): String? {
        var response: String? = null
        var inputStream: InputStream? = null
        var connection: HttpsURLConnection? = null
        try {
            val url = URL(request)
            val conn = url.openConnection() as HttpsURLConnection
            connection = conn
            conn.readTimeout = READ_TIMEOUT
            conn.connectTimeout = CONNECT_TIMEOUT
            conn.requestMethod = "GET"
            conn.doInput = true
            // Starts the query
            conn.connect()
            val responseCode = conn.getResponseCode()
            if (responseCode != HttpsURLConnection.HTTP_OK)
                // This throw is not an IOException, so it is not caught and rethrown by the
                // IOException handler; the finally block still disconnects.
                throw NetworkException     ("HTTP error code: $responseCode")
            // Retrieve the response body as an InputStream.
            inputStream = conn.getInputStream()
            inputStream?.let {
                response = readStream(it, REPONSE_MAX_LENGTH)
            }
        } catch(ignore: UnknownHostException) {
            // no response
        } catch (e: IOException) {
            throw NetworkException(e)
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close()
                } catch (e: IOException) {
                    // An exception thrown here replaces any exception already propagating from the
                    // try block, and disconnect below is then skipped.
                    throw NetworkException(e)
                }

            }
            connection?.disconnect()
        }
        return response
    }

    /**
     * Read input stream to string.
     */
    @Throws(IOException::class)
    private fun readStream(stream: InputStream, maxLength: Int): String {
        val result = ByteArrayOutputStream()
        val buffer = ByteArray(maxLength)
        var bytesRead = stream.read(buffer)
        while (bytesRead != -1) {
            result.write(buffer, 0, bytesRead)
            bytesRead = stream.read(buffer)
        }
        // Bytes are decoded only after the whole body is collected, so a multi-byte UTF-8
        // character split across chunks still decodes correctly.
        return result.toString("UTF-8")
    }

}
