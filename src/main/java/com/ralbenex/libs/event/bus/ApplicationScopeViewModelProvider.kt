/*
 * Owns a single process-wide ViewModelStore, so a given class asked for from any screen returns
 * the same instance until the store is cleared.
 */
package com.ralbenex.libs.event.bus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.ralbenex.libs.util.application

/** View models that live as long as the application, shared by every screen. */
object ApplicationScopeViewModelProvider : ViewModelStoreOwner {
    private val store = ViewModelStore()

    override fun getViewModelStore(): ViewModelStore = store

    /**
     * Lazy, so the factory reads application only on first use.
     */
    private val provider by lazy {
        ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
    }

    fun <T : ViewModel> getApplicationScopeViewModel(modelClass: Class<T>): T = provider[modelClass]
}
