package com.ralbenex.libs.ui.binding

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * An activity whose content is the ViewBinding named as its (or an ancestor's) type argument.
 */
interface ActivityBinding<VB : ViewBinding> {
    val binding: VB

    fun Activity.setContentViewWithBinding()
}

class ActivityBindingDelegate<VB : ViewBinding> : ActivityBinding<VB> {
    private lateinit var _binding: VB

    override val binding: VB
        get() = _binding

    @Suppress("UNCHECKED_CAST")
    override fun Activity.setContentViewWithBinding() {
        _binding = bindingClass(javaClass).getMethod("inflate", LayoutInflater::class.java)
            .invoke(null, layoutInflater) as VB
        setContentView(_binding.root)
    }
}

/**
 * Walks up the generic superclasses of [owner] to the first ViewBinding type argument, so owners
 * that inherit their binding type from a generic base class are served too.
 */
internal fun bindingClass(owner: Class<*>): Class<*> {
    var type: Type? = owner.genericSuperclass
    while (type != null) {
        val raw = if (type is ParameterizedType) {
            type.actualTypeArguments.firstOrNull { it is Class<*> && ViewBinding::class.java.isAssignableFrom(it) }
                ?.let { return it as Class<*> }
            type.rawType as Class<*>
        } else type as? Class<*>
        type = raw?.genericSuperclass
    }
    throw IllegalArgumentException("${owner.name} names no ViewBinding type argument.")
}
