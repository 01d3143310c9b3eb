/*
 * One file entry that fastjson2 fills from JSON keys of the same names, except that size_str maps
 * to sizeStr. unit defaults to the text "null", not a null value.
 */
package com.ralbenex.hti.module.media2

import com.alibaba.fastjson2.annotation.JSONField

class DeviceFile {
    @field:JSONField(name = "size")
    var size = 0.0

    @field:JSONField(name = "name")
    var name: String = ""

    @field:JSONField(name = "size_str")
    var sizeStr: String = ""

    @field:JSONField(name = "unit")
    var unit: String = "null"

    @field:JSONField(name = "mtime")
    var mtime: String = ""

    @field:JSONField(name = "type")
    var type: String = ""

    @field:JSONField(name = "thumb")
    var thumb: String = ""
}
