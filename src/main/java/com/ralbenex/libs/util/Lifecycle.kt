/*
 * Wraps optional lambdas in one DefaultLifecycleObserver added to the owner's lifecycle, so a
 * caller can hook a few events without writing an observer class; a null block leaves that event
 * empty.
 */
package com.ralbenex.libs.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Runs the given blocks on the owner's lifecycle events; the observer is removed on destroy.
 */
fun LifecycleOwner.doOnLifecycle(
    onCreate: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onResume: (() -> Unit)? = null,
    onPause: (() -> Unit)? = null,
    onStop: (() -> Unit)? = null,
    onDestroy: (() -> Unit)? = null
) = lifecycle.addObserver(object : DefaultLifecycleObserver {
    // An observer added after the owner has moved past CREATED still receives the events it
    // missed, in order, so onCreate and onStart run at once in that case.
    override fun onCreate(owner: LifecycleOwner) { onCreate?.invoke() }
    override fun onStart(owner: LifecycleOwner) { onStart?.invoke() }
    override fun onResume(owner: LifecycleOwner) { onResume?.invoke() }
    override fun onPause(owner: LifecycleOwner) { onPause?.invoke() }
    override fun onStop(owner: LifecycleOwner) { onStop?.invoke() }
    override fun onDestroy(owner: LifecycleOwner) {
        // Removing before running the block means the observer is detached even when onDestroy
        // throws.
        owner.lifecycle.removeObserver(this)
        onDestroy?.invoke()
    }
})
