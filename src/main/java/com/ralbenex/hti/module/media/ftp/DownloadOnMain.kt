/*
 * Switches the caller onto the main dispatcher, runs an empty block and returns Unit.
 */
package com.ralbenex.hti.module.media.ftp

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun downloadOnMain() = withContext(Dispatchers.Main) {
}
