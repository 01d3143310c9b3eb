package com.ralbenex.libs.ui.state

import android.view.View
import androidx.annotation.DrawableRes
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * What a [BasicToolbarViewDelegate] binds: title, left button, right text and icon, visibility,
 * and [extras] for properties that toolbar delegates add through [toolbarExtras].
 */
class ToolbarConfig(
    @set:JvmName("assignTitle") var title: String? = null,
    var navBtnType: NavBtnType = NavBtnType.ICON,
) {
    @DrawableRes
    var navIcon: Int? = null
    var navText: String? = null
    var onNavClickListener: View.OnClickListener? = null
    var rightText: String? = null
    var onRightTextClickListener: View.OnClickListener? = null
    @DrawableRes
    var rightIcon: Int? = null
    var onRightIconClickListener: View.OnClickListener? = null
    var isGone: Boolean = false
    val extras = HashMap<String, Any?>()

    fun setTitle(title: String?) {
        this.title = title
    }

    fun navIcon(@DrawableRes icon: Int, listener: View.OnClickListener) {
        navIcon = icon
        onNavClickListener = listener
    }

    fun rightText(text: String, listener: View.OnClickListener) {
        rightText = text
        onRightTextClickListener = listener
    }

    fun rightIcon(@DrawableRes icon: Int, listener: View.OnClickListener) {
        rightIcon = icon
        onRightIconClickListener = listener
    }
}

/**
 * A property of [ToolbarConfig] kept in its extras under the property's name; unset reads null.
 */
@Suppress("UNCHECKED_CAST")
fun <T : ToolbarConfig, V> toolbarExtras() = object : ReadWriteProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V = thisRef.extras[property.name] as V

    override fun setValue(thisRef: T, property: KProperty<*>, value: V) {
        thisRef.extras[property.name] = value
    }
}
