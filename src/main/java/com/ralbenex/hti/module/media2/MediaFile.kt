/*
 * Maps file-name extensions to a numeric file-type code and a MIME type, and sorts the numeric
 * codes into audio (including MIDI), video, image and playlist families. The init block fills both
 * lookup maps once, when the object is first accessed. getFileType takes a path's text after its
 * last dot, upper-cases it and looks it up. The path overloads of isVideoFileType and
 * isAudioFileType pass the result to the numeric overloads, which test whether a code lies in a
 * family's inclusive bounds.
 */
package com.ralbenex.hti.module.media2

import java.util.Locale

object MediaFile {
    val unknown: String = "<unknown>"

    /**
     * Each family has its own block of codes between a first and last bound. The range checks only
     * work while every code of a family lies inside its bounds, so adding a code means placing it
     * in the block and moving the last bound.
     */
    private const val first_audio_file_type = 0x01
    private const val file_type_mp3 = 0x01
    private const val file_type_m4a = 0x02
    private const val file_type_wav = 0x03
    private const val file_type_amr = 0x04
    private const val file_type_awb = 0x05
    private const val file_type_wma = 0x06
    private const val file_type_ogg = 0x07
    private const val last_audio_file_type = 0x07

    private const val first_midi_file_type = 0x0b
    private const val file_type_mid = 0x0b
    private const val file_type_smf = 0x0c
    private const val file_type_imy = 0x0d
    private const val last_midi_file_type = 0x0d

    /**
     * Unlike the other families, the video codes and bounds are public, so callers can compare
     * against them directly.
     */
    const val first_video_file_type = 0x15
    const val file_type_avi = 0x15
    const val file_type_mp4 = 0x16
    const val file_type_m4v = 0x17
    const val file_type_3gpp = 0x18
    const val file_type_3gpp2 = 0x19
    const val file_type_wmv = 0x1a
    const val last_video_file_type = 0x1a

    private const val first_image_file_type = 0x1f
    private const val file_type_jpeg = 0x1f
    private const val file_type_gif = 0x20
    private const val file_type_png = 0x21
    private const val file_type_bmp = 0x22
    private const val file_type_wbmp = 0x23
    private const val last_image_file_type = 0x23

    private const val first_playlist_file_type = 0x29
    private const val file_type_m3u = 0x29
    private const val file_type_pls = 0x2a
    private const val file_type_wpl = 0x2b
    private const val last_playlist_file_type = 0x2b

    /**
     * getFileType returns the instance stored in the map, and its fields are var, so changing them
     * also changes every later lookup of that extension.
     */
    class MediaFileType(var fileType: Int, var mimeType: String)

    /**
     * Keys are upper-case extensions without the dot, such as "MP4".
     */
    private val sFileTypeMap: HashMap<String, MediaFileType> = HashMap()
    /**
     * Several extensions share a MIME type, and the last one registered wins. "video/mp4" maps to
     * M4V's 0x17 rather than MP4's 0x16 because M4V is added after MP4.
     */
    private val sMimeTypeMap = HashMap<String, Int?>()

    /**
     * Registering an extension a second time replaces its earlier entry.
     */
    private fun addFileType(extensions: String, fileType: Int, mimeType: String) {
        sFileTypeMap[extensions] = MediaFileType(fileType, mimeType)
        sMimeTypeMap[mimeType] = fileType
    }

    fun getFileType(path: String): MediaFileType? {
        // Only the last dot counts: "clip.old.MP4" gives "MP4". A dot only in a directory, as in
        // "/a.b/file", gives "b/file", which matches nothing and returns null.
        val lastDot = path.lastIndexOf(".")
        if (lastDot < 0)
            return null
        // Locale.ROOT keeps "mid" mapping to "MID" whatever the device locale's casing rules.
        return sFileTypeMap[path.substring(lastDot + 1).uppercase(Locale.ROOT)]
    }

    fun isVideoFileType(path: String): Boolean {
        val type = getFileType(path)
        // An unknown or missing extension gives false rather than an error.
        return type?.let { isVideoFileType(it.fileType) } ?: false
    }

    fun isAudioFileType(path: String): Boolean {
        val type = getFileType(path)
        return type?.let { isAudioFileType(it.fileType) } ?: false
    }

    fun getFileTypeForMimeType(mimeType: String): Int {
        // 0 lies outside every family's range, so every numeric check returns false for an
        // unregistered MIME type.
        return sMimeTypeMap[mimeType] ?: 0
    }

    /**
     * MIDI codes count as audio. 0x0c (SMF) gives true, but 0x0a falls in the gap between the
     * families and gives false.
     */
    fun isAudioFileType(fileType: Int): Boolean {
        return (fileType in first_audio_file_type..last_audio_file_type) ||
                (fileType in first_midi_file_type..last_midi_file_type)
    }

    fun isImageFileType(fileType: Int): Boolean {
        return fileType in first_image_file_type..last_image_file_type
    }

    fun isPlayListFileType(fileType: Int): Boolean {
        return fileType in first_playlist_file_type..last_playlist_file_type
    }

    fun isVideoFileType(fileType: Int): Boolean {
        return fileType in first_video_file_type..last_video_file_type
    }

    private var sFileExtensions: String

    init {
        addFileType("MP3", file_type_mp3, "audio/mpeg")
        addFileType("M4A", file_type_m4a, "audio/mp4")
        addFileType("WAV", file_type_wav, "audio/x-wav")
        addFileType("AMR", file_type_amr, "audio/amr")
        addFileType("AWB", file_type_awb, "audio/amr-wb")
        addFileType("WMA", file_type_wma, "audio/x-ms-wma")
        addFileType("OGG", file_type_ogg, "application/ogg")

        addFileType("MID", file_type_mid, "audio/midi")
        // XMF and RTTTL reuse the MID code, so all three classify the same way.
        addFileType("XMF", file_type_mid, "audio/midi")
        addFileType("RTTTL", file_type_mid, "audio/midi")

        addFileType("SMF", file_type_smf, "audio/sp-midi")
        addFileType("IMY", file_type_imy, "audio/imelody")
        addFileType("AVI", file_type_avi, "video/x-msvideo")
        addFileType("MP4", file_type_mp4, "video/mp4")
        addFileType("M4V", file_type_m4v, "video/mp4")
        addFileType("3GP", file_type_3gpp, "video/3gpp")
        addFileType("3GPP", file_type_3gpp, "video/3gpp")
        addFileType("3G2", file_type_3gpp2, "video/3gpp2")
        addFileType("3GPP2", file_type_3gpp2, "video/3gpp2")
        addFileType("WMV", file_type_wmv, "video/x-ms-wmv")

        addFileType("JPG", file_type_jpeg, "image/jpeg")
        addFileType("JPEG", file_type_jpeg, "image/jpeg")
        addFileType("GIF", file_type_gif, "image/gif")
        addFileType("PNG", file_type_png, "image/png")
        addFileType("BMP", file_type_bmp, "image/x-ms-bmp")
        addFileType("WBMP", file_type_wbmp, "image/vnd.wap.wbmp")

        addFileType("M3U", file_type_m3u, "audio/x-mpegurl")
        addFileType("PLS", file_type_pls, "audio/x-scpls")
        addFileType("WPL", file_type_wpl, "application/vnd.ms-wpl")

        val builder = StringBuilder()
        for (key in sFileTypeMap.keys) {
            if (builder.isNotEmpty())
                builder.append(',')
            builder.append(key)
        }
        sFileExtensions = builder.toString()
    }
}
