/*
 * Callbacks for a download run, with one set of overloads for the whole run and one for each named
 * file.
 */
package com.ralbenex.hti.module.media2

interface DownloadListener {
    fun onStart()
    fun onStart(index: Int, filename: String)
    fun onProgress(filename: String, progress: Int)
    fun onFinish(filename: String)
    fun onFinish()
    fun onFailed(e: Exception?)
}
