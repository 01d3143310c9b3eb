/*
 * Stand-in for Tencent's MMKV (com.tencent:mmkv), whose native library does not load on the JVM.
 * Only the members the app calls. Each store (one per ID) is a map of ints, booleans and
 * Parcelables (kept as their Parcel bytes), loaded from <filesDir>/mmkv/<ID> when opened and
 * written back on every change to the folder of the latest initialize, so values survive a
 * restart of the app.
 */
package com.tencent.mmkv

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import java.io.File
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

class MMKV private constructor(private val mmapID: String) {

    private val file get() = File(root(), mmapID)

    @Suppress("UNCHECKED_CAST")
    private val values: HashMap<String, Any> =
        if (file.exists()) ObjectInputStream(file.inputStream()).use { it.readObject() as HashMap<String, Any> } else HashMap()

    private fun put(key: String, value: Any?): Boolean = synchronized(this) {
        if (value == null) values.remove(key) else values[key] = value
        file.parentFile?.mkdirs()
        ObjectOutputStream(file.outputStream()).use { it.writeObject(values) }
        true
    }

    fun encode(key: String, value: Int): Boolean = put(key, value)

    fun encode(key: String, value: Boolean): Boolean = put(key, value)

    fun encode(key: String, value: Parcelable?): Boolean = put(key, value?.let {
        val parcel = Parcel.obtain()
        try {
            it.writeToParcel(parcel, 0)
            parcel.marshall()
        } finally {
            parcel.recycle()
        }
    })

    fun decodeInt(key: String, defaultValue: Int): Int = synchronized(this) { values[key] as? Int ?: defaultValue }

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = synchronized(this) { values[key] as? Boolean ?: defaultValue }

    @Suppress("UNCHECKED_CAST")
    fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>): T? {
        val bytes = synchronized(this) { values[key] as? ByteArray } ?: return null
        val creator = tClass.getField("CREATOR").get(null) as Parcelable.Creator<T>
        val parcel = Parcel.obtain()
        try {
            parcel.unmarshall(bytes, 0, bytes.size)
            parcel.setDataPosition(0)
            return creator.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    companion object {
        private var rootDir: File? = null

        /** Must run before any store is opened; returns the folder the stores live in. */
        @JvmStatic
        fun initialize(context: Context): String =
            File(context.filesDir, "mmkv").also { rootDir = it }.absolutePath

        /** Opens the store with this ID, reading what was saved in it before. */
        private fun root() = rootDir ?: throw IllegalStateException("You should Call MMKV.initialize() first.")

        @JvmStatic
        fun mmkvWithID(mmapID: String): MMKV = MMKV(mmapID)
    }
}
