/*
 * Suspends to hop onto the main dispatcher, does nothing there, then resumes the caller.
 */
package com.ralbenex.hti.module.media.ftp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadOnMainEmpty() {
    withContext(Dispatchers.Main) {

    }
}
