/*
 * Generic GET and POST requests each report a response code, a string and typed data through a
 * callback.
 */
package com.ralbenex.hti.module.media2

interface IHttpConnector {
    fun <T> reqGet(
        url: String,
        callback: ((responseCode: Int, again: String, data: T) -> Unit)
    )

    fun <T> reqPost(
        url: String,
        callback: ((responseCode: Int, again: String, data: T) -> Unit)
    )
}
