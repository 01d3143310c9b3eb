/*
 * Two media kinds, picture and video, each constructed with a lowercase label.
 */
package com.ralbenex.hti.module.media2

enum class FileType(name:String) {
    PICTURE("picture"),
    VIDEO("video")
}
