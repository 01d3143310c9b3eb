/*
 * Resolves a ViewModel class from the owner's generic superclass type arguments, then obtains the
 * instance from a ViewModelProvider scoped to an activity, a fragment or a fragment's host
 * activity, using the given factory when one is passed.
 */
package com.ralbenex.libs.ui.vm

import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Creates ViewModels whose class is taken from the class type arguments of the owner's
 * generic superclass; [position] selects which of those class arguments is used.
 */
object ViewModelUtil {
    fun <VM : ViewModel> createViewModel(activity: ComponentActivity, factory: ViewModelProvider.Factory? = null, position: Int): VM {
        // Only plain Class arguments are kept before indexing, so with type arguments <A, List<X>,
        // B> position 1 selects B; a non-generic superclass fails the cast and an out-of-range
        // position throws.
        val type: Type? = activity::class.java.genericSuperclass
        val vmClass: Class<VM> = (type as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<*>>()[position] as Class<VM>
        // Without a factory the provider's default one is used; an instance already stored for
        // that class is returned as is.
        factory?.let { return ViewModelProvider(activity, it)[vmClass] }
        return ViewModelProvider(activity)[vmClass]
    }

    fun <VM : ViewModel> createViewModel(fragment: Fragment, factory: ViewModelProvider.Factory? = null, position: Int): VM {
        val type: Type? = fragment::class.java.genericSuperclass
        val vmClass: Class<VM> = (type as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<*>>()[position] as Class<VM>
        factory?.let { return ViewModelProvider(fragment, it)[vmClass] }
        return ViewModelProvider(fragment)[vmClass]
    }


    /**
     * The class comes from the fragment, but the instance lives in the host activity's store and
     * is shared with it; requireActivity throws when detached.
     */
    fun <VM : ViewModel> createActivityViewModel(fragment: Fragment, factory: ViewModelProvider.Factory? = null, position: Int): VM {
        val type: Type? = fragment::class.java.genericSuperclass
        val vmClass: Class<VM> = (type as ParameterizedType).actualTypeArguments
            .filterIsInstance<Class<*>>()[position] as Class<VM>
        factory?.let { return ViewModelProvider(fragment.requireActivity(), it)[vmClass] }
        return ViewModelProvider(fragment.requireActivity())[vmClass]
    }
}
