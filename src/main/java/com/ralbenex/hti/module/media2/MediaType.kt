/*
 * Three media kinds: all, picture and video.
 */
package com.ralbenex.hti.module.media2

enum class MediaType {
    ALL,
    PICTURE,
    VIDEO
}
