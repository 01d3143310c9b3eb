/*
 * Top-level settings payload, made of a pid string plus the nested settings, serialized with
 * fastjson2 under the keys that JSONField gives.
 */
package com.lorvono.center.a22x.cmd.sub

import com.alibaba.fastjson2.JSON
import com.alibaba.fastjson2.annotation.JSONField

class ConfigSettingsJson {
    @JSONField(name = "pid")
    var pid: String = ""

    @JSONField(name = "data")
    var data: ConfigSettingsData = ConfigSettingsData()

    fun toJsonString(): String = JSON.toJSONString(this)
}
