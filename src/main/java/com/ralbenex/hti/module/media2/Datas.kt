/*
 * Holds a list of DeviceFile entries, which stays null until assigned.
 */
package com.ralbenex.hti.module.media2

class Datas {
    var files: List<DeviceFile>? = null
}
