/*
 * Lets a class hold MMKV-backed properties. Each read or write goes to the store at once, with
 * nothing cached.
 */
package com.ralbenex.libs.util.mmkv

import android.os.Parcelable
import com.tencent.mmkv.MMKV
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** Owns a store; its delegated properties keep their values there under the property's name. */
interface MMKVOwner {
    val kv: MMKV
}

class MMKVProperty<V>(
    private val decode: (String) -> V,
    private val encode: Pair<String, V>.() -> Boolean
) : ReadWriteProperty<MMKVOwner, V> {
    /**
     * The key is the property name, so renaming a property leaves its stored value behind.
     */
    override fun getValue(thisRef: MMKVOwner, property: KProperty<*>): V = decode(property.name)

    override fun setValue(thisRef: MMKVOwner, property: KProperty<*>, value: V) {
        (property.name to value).encode()
    }
}

/**
 * The default comes back when the key has never been written.
 */
fun MMKVOwner.mmkvInt(default: Int = 0) = MMKVProperty({ kv.decodeInt(it, default) }, { kv.encode(first, second) })

fun MMKVOwner.mmkvBool(default: Boolean = false) = MMKVProperty({ kv.decodeBool(it, default) }, { kv.encode(first, second) })

/**
 * Reified T gives decodeParcelable the class at runtime; a null result falls back to default.
 */
inline fun <reified T : Parcelable> MMKVOwner.mmkvParcelable(default: T) =
    MMKVProperty({ kv.decodeParcelable(it, T::class.java) ?: default }, { kv.encode(first, second) })
