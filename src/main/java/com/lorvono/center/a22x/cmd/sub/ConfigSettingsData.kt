/*
 * Holds the integer settings nested under data in the settings JSON. Each JSONField name fixes the
 * key written for its property, and every field starts at 0.
 */
package com.lorvono.center.a22x.cmd.sub

import com.alibaba.fastjson2.annotation.JSONField

class ConfigSettingsData {

    @JSONField(name = "pip")
    var pip: Int = 0

    @JSONField(name = "pipPosition")
    var pipPosition: Int = 0

    @JSONField(name = "hotTrack")
    var hotTrack: Int = 0

    @JSONField(name = "eCompass")
    var eCompass: Int = 0

    @JSONField(name = "calibration")
    var calibration: Int = 0

    @JSONField(name = "rav")
    var rav: Int = 0

    @JSONField(name = "iconHide")
    var iconHide: Int = 0
}
