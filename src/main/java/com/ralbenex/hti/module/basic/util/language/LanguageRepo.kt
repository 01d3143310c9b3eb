/*
 * Persists the user's chosen locale in the MMKV store "LanguageRepo" as a Parcelable Info. When
 * nothing is stored, it reports defaultLocal, which is Locale.ROOT. saveLocal writes through the
 * delegated property, and local reads it back.
 */
package com.ralbenex.hti.module.basic.util.language

import android.os.Parcel
import android.os.Parcelable
import com.tencent.mmkv.MMKV
import com.ralbenex.libs.util.mmkv.MMKVOwner
import com.ralbenex.libs.util.mmkv.MMKVProperty
import java.io.Serializable
import java.util.Locale

object LanguageRepo : MMKVOwner {
    override val kv: MMKV = MMKV.mmkvWithID("LanguageRepo")

    /**[Local]默认语言信息*/
    var defaultLocal: Locale = Locale.ROOT

    /**[Local]保存默认语言信息*/
    fun saveLocal(locale: Locale) {
        // Each save replaces the whole Info through the property setter.
        languageInfo = Info(locale)
    }

    /**[Local]获得默认语言信息*/
    fun local(): Locale = languageInfo.local ?: defaultLocal


    /**
     * When decoding finds no value, the getter yields Info(null), so local() falls back to
     * defaultLocal.
     */
    private var languageInfo by MMKVProperty(
        { kv.decodeParcelable(it, Info::class.java) ?: Info(null) },
        { kv.encode(first, second) }
    )

    data class Info(
        val local: Locale?,//选择的语言(可能为空)
    ) : Parcelable, Serializable {

        override fun describeContents() = 0
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Locale is Serializable, so it travels in the parcel that way, and createFromParcel
            // reads it back with readSerializable.
            parcel.writeSerializable(local)
        }

        // Android finds the creator through the companion named CREATOR.
        companion object CREATOR : Parcelable.Creator<Info> {
            override fun createFromParcel(parcel: Parcel) = Info(
                parcel.readSerializable() as Locale?
            )

            override fun newArray(size: Int) = arrayOfNulls<Info>(size)
        }
    }
}
