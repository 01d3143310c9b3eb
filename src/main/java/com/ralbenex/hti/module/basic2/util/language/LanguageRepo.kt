/*
 * Saves the chosen locale in an MMKV store with the ID LanguageRepo, wrapped in a Parcelable Info.
 * local() returns the saved locale, or defaultLocal when none is stored.
 */
package com.ralbenex.hti.module.basic2.util.language

import android.os.Parcel
import android.os.Parcelable

import com.tencent.mmkv.MMKV
import com.ralbenex.libs.util.mmkv.MMKVOwner
import com.ralbenex.libs.util.mmkv.MMKVProperty

import java.io.Serializable
import java.util.Locale

object LanguageRepo : MMKVOwner {

    override val kv: MMKV = MMKV.mmkvWithID("LanguageRepo")

    /**
     * A missing entry decodes to Info(null), which makes local() return defaultLocal.
     */
    private var languageInfo: Info by MMKVProperty(
        { kv.decodeParcelable(it, Info::class.java) ?: Info(null) },
        { kv.encode(first, second) }
    )

    var defaultLocal: Locale = Locale.ROOT

    fun saveLocal(locale: Locale) {
        languageInfo = Info(locale)
    }

    fun local(): Locale = languageInfo.local ?: defaultLocal


    data class Info(val local: Locale?) : Parcelable, Serializable {
        override fun describeContents(): Int = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The locale is written as a Serializable and read back with readSerializable in
            // createFromParcel, so both sides must change together.
            parcel.writeSerializable(this.local)
        }

        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel): Info = Info(parcel.readSerializable() as Locale?)
            override fun newArray(size: Int): Array<Info?> {
                return arrayOfNulls(size)
            }
        }
    }

}
