package com.ralbenex.hti.module.media2

/**
 * Body of the device's HTTP answers: code "200" on success (201 recording, 202 connected to PC),
 * and for file lists the files under data.
 */
class HttpResponse {
    var code: String? = null
    var data: Datas? = null
}
