/*
 * Keeps a chronometer start time, null until set, across configuration changes.
 */
package com.lorvono.zxx.a22x.activity

import androidx.lifecycle.ViewModel

class ChronometerViewModel : ViewModel() {
    var startTime: Long? = null
}
