/*
 * Classifies media by file extension. The first init block fills two tables: one maps upper-case
 * extensions to a type code and MIME type, the other maps a MIME type back to a code. Path-based
 * checks look up the extension. Int-based checks test which band the code falls in: audio 1–7,
 * MIDI 11–13, video 21–26, image 31–35 or playlist 41–43.
 */
package com.ralbenex.hti.module.media

import java.util.Locale

object MediaFile  {
    // Audio file types
    const private val first_audio_file_type = 1
    /**
     * Each group's codes must stay within its first_ and last_ constants, because the
     * is...FileType checks test only those bounds.
     */
    const private val file_type_mp3 = 1
    const private val file_type_m4a = 2
    const private val file_type_wav = 3
    const private val file_type_amr = 4
    const private val file_type_awb = 5
    const private val file_type_wma = 6
    const private val file_type_ogg = 7
    const private val last_audio_file_type = 7

    // MIDI file types
    const private val first_midi_file_type = 11
    const private val file_type_mid = 11
    const private val file_type_smf = 12
    const private val file_type_imy = 13
    const private val last_midi_file_type = 13

    // Video file types
    const val first_video_file_type = 21
    /**
     * Video codes are public, unlike the others, so outside code can compare against them, as
     * loadFile does with file_type_mp4.
     */
    const val file_type_avi = 21
    const val file_type_mp4 = 22
    const val file_type_m4v = 23
    const val file_type_3gpp = 24
    const val file_type_3gpp2 = 25
    const val file_type_wmv = 26
    const val last_video_file_type = 26

    // Image file types
    private const val first_image_file_type = 31
    private const val file_type_jpeg = 31
    private const val file_type_gif = 32
    private const val file_type_png = 33
    private const val file_type_bmp = 34
    private const val file_type_wbmp = 35
    private const val last_image_file_type = 35


    // Playlist file types
    private const val first_playlist_file_type = 41
    private const val file_type_m3u = 41
    private const val file_type_pls = 42
    private const val file_type_wpl = 43
    private const val last_playlist_file_type = 43


    val unknown = "<unknown>"

    /**
     * getFileType returns the stored instance, and its fields are var, so assigning to them
     * changes what later lookups return.
     */
    class MediaFileType(var fileType: Int, var mimeType: String)

    //定义文件类型集合，mp3,mp4 等录像文件可以继续添加进。
    //key：文件后缀，value：文件类型
    private val sFileTypeMap = HashMap<String, MediaFileType>()
    //mime 类型
    private val sMimeTypeMap = HashMap<String, Int>()

    /**
     * The MIME map keeps the last code registered for a MIME type. For example, "video/mp4" maps
     * to 23 (M4V), not 22 (MP4).
     */
    private fun addFileType(extension: String, fileType: Int, mimeType: String) {
        sFileTypeMap[extension] = MediaFileType(fileType, mimeType)
        sMimeTypeMap[mimeType] = fileType
    }

    fun getFileType(path: String): MediaFileType? {
        // Only the text after the final dot counts, so "clip.final.mp4" gives "mp4". A path with
        // no dot returns null.
        val lastDot = path.lastIndexOf(".")
        if (lastDot < 0) return null
        // Uppercasing with Locale.ROOT matches the upper-case keys whatever the device locale, so
        // "a.Mp4" finds code 22. Extensions that are not registered give null.
        return sFileTypeMap[path.substring(lastDot + 1).uppercase(Locale.ROOT)]
    }

    fun isVideoFileType(path: String): Boolean {
        val type = getFileType(path)
        return type?.let {
            isVideoFileType(it.fileType)
        } ?: false
    }

    fun isAudioFileType(path: String): Boolean {
        val type = getFileType(path)
        return type?.let {
            isAudioFileType(it.fileType)
        } ?: false
    }


    fun getFileTypeForMimeType(mimeType: String): Int {
        val value = sMimeTypeMap[mimeType]
        // A MIME type that is not registered returns 0, which lies in no band, so every Int-based
        // check returns false for it.
        return value ?: 0
    }

    fun isAudioFileType(fileType: Int): Boolean {
        // MIDI codes also count as audio, so a .mid or .imy path passes isAudioFileType.
        return fileType in first_audio_file_type..last_audio_file_type || fileType in first_midi_file_type..last_midi_file_type
    }

    /**
     * 判断文件是否是图片
     *
     * @param fileType
     * @return
     */
    fun isImageFileType(fileType: Int): Boolean {
        return fileType >= first_image_file_type && fileType <= last_image_file_type
    }

    /**
     * 判断文件是否是列表文件
     *
     * @param fileType
     * @return
     */
    fun isPlayListFileType(fileType: Int): Boolean {
        return fileType >= first_playlist_file_type && fileType <= last_playlist_file_type
    }

    /**
     * 判断文件是否都是 vedio 视频
     *
     * @param fileType 待判断的文件类型
     * @return
     */
    fun isVideoFileType(fileType: Int): Boolean {
        return (fileType >= first_video_file_type
                && fileType <= last_video_file_type)
    }

    /**
     * Kotlin runs initializers in declaration order, so this block needs both map declarations
     * above it. Otherwise the maps would still be null here.
     */
    init {
        // Audio
        addFileType("MP3", file_type_mp3, "audio/mpeg")
        addFileType("M4A", file_type_m4a, "audio/mp4")
        addFileType("WAV", file_type_wav, "audio/x-wav")
        addFileType("AMR", file_type_amr, "audio/amr")
        addFileType("AWB", file_type_awb, "audio/amr-wb")
        addFileType("WMA", file_type_wma, "audio/x-ms-wma")
        addFileType("OGG", file_type_ogg, "application/ogg")

        // MIDI
        addFileType("MID", file_type_mid, "audio/midi")
        // XMF and RTTTL reuse the MID code and MIME type, so a lookup cannot tell them apart from
        // .mid.
        addFileType("XMF", file_type_mid, "audio/midi")
        addFileType("RTTTL", file_type_mid, "audio/midi")
        addFileType("SMF", file_type_smf, "audio/sp-midi")
        addFileType("IMY", file_type_imy, "audio/imelody")

        // Video
        addFileType("AVI", file_type_avi, "video/x-msvideo")
        addFileType("MP4", file_type_mp4, "video/mp4")
        addFileType("M4V", file_type_m4v, "video/mp4")
        addFileType("3GP", file_type_3gpp, "video/3gpp")
        addFileType("3GPP", file_type_3gpp, "video/3gpp")
        addFileType("3G2", file_type_3gpp2, "video/3gpp2")
        addFileType("3GPP2", file_type_3gpp2, "video/3gpp2")
        addFileType("WMV", file_type_wmv, "video/x-ms-wmv")

        // Image
        addFileType("JPG", file_type_jpeg, "image/jpeg")
        addFileType("JPEG", file_type_jpeg, "image/jpeg")
        addFileType("GIF", file_type_gif, "image/gif")
        addFileType("PNG", file_type_png, "image/png")
        addFileType("BMP", file_type_bmp, "image/x-ms-bmp")
        addFileType("WBMP", file_type_wbmp, "image/vnd.wap.wbmp")

        // Playlists
        addFileType("M3U", file_type_m3u, "audio/x-mpegurl")
        addFileType("PLS", file_type_pls, "audio/x-scpls")
        addFileType("WPL", file_type_wpl, "application/vnd.ms-wpl")
    }

    private var sFileExtensions : String = ""

    /**
     * Runs after the table is filled and joins every registered extension with commas. The order
     * follows HashMap iteration, not registration order.
     */
    init {
        val builder = StringBuilder()
        sFileTypeMap.keys.forEach{
            if (builder.isNotEmpty()) {
                builder.append(',')
            }
            builder.append(it)
        }
        sFileExtensions = builder.toString()
    }
}
