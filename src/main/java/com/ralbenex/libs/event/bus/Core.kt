/*
 * Each event name has two shared flows: a sticky one with a replay of one, and a plain one with
 * none. postEvent emits to both, and each observer collects only the flow that its isSticky picks.
 */
package com.ralbenex.libs.event.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Event bus: events are posted by name; observers get those posted while their owner is at least
 * in the given state. Sticky observers also get the last event posted before they started.
 */
class Core : ViewModel() {
    private val events = mutableMapOf<String, MutableSharedFlow<Any>>()
    private val stickyEvents = mutableMapOf<String, MutableSharedFlow<Any>>()

    /**
     * Locked because posts and observers may create the same name's flow from different threads;
     * whichever comes first creates it.
     */
    private fun flow(eventName: String, isSticky: Boolean) = synchronized(this) {
        (if (isSticky) stickyEvents else events).getOrPut(eventName) {
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    fun postEvent(eventName: String, value: Any, timeMillis: Long) {
        viewModelScope.launch {
            delay(timeMillis)
            // Emitted after the delay; for example, timeMillis 500 sends the value half a second
            // later. If nobody is observing yet, only the sticky flow keeps the value.
            flow(eventName, false).emit(value)
            flow(eventName, true).emit(value)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeEvent(
        lifecycleOwner: LifecycleOwner,
        eventName: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ) {
        lifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled below minState and restarts above it. A non-sticky observer
            // misses whatever was posted in between, while a sticky one is handed the last value
            // again, even if it already received it.
            lifecycleOwner.repeatOnLifecycle(minState) {
                // No type check happens here; a value of another type fails only where onReceived
                // uses it.
                withContext(dispatcher) { flow(eventName, isSticky).collect { onReceived(it as T) } }
            }
        }
    }
}
