package com.belvivia.moss.base.eventbus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.onStart
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object CoroutineEventBus {

    /** The bus itself, for callers that reach it as an instance. */
    @JvmField
    val instance: CoroutineEventBus = this

    private val flows = ConcurrentHashMap<KClass<*>, MutableSharedFlow<Any>>()
    private val stickyEvents = ConcurrentHashMap<KClass<*>, Any>()

    @Synchronized
    private fun getOrCreateFlow(kc: KClass<*>): MutableSharedFlow<Any> {
        var flow = flows[kc]
        if (flow == null) {
            // extraBufferCapacity of 64 lets tryEmit succeed without suspending until 64 events
            // are queued ahead of the slowest subscriber.
            flow = MutableSharedFlow(extraBufferCapacity = 64)
            // putIfAbsent returns the flow already stored, so every caller for a class shares one
            // instance.
            flow = flows.putIfAbsent(kc, flow) ?: flow
        }
        return flow
    }

    fun <T : Any> observe(eventType: KClass<T>): Flow<T> {
        val flow = getOrCreateFlow(eventType)
        // The key is the exact runtime class, so an event posted as a subclass does not reach
        // observers of its parent type.
        return flow.filterIsInstance(eventType)
    }

    fun subscribeSticky(eventType: KClass<*>): Flow<Any> {
        // The sticky value is read once, when this is called; events stored later arrive only
        // through the flow.
        val stickyEvent: Any? = stickyEvents[eventType]
        val flow = getOrCreateFlow(eventType).filterIsInstance(eventType)
        return if (stickyEvent != null) {
            flow.onStart {
                emit(stickyEvent)
            }
        } else {
            flow
        }

    }

    /** The events of type T. */
    inline fun <reified T : Any> observe(): Flow<T> = observe(T::class)

    /** The events of [eventType], starting with the sticky one when there is one. */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeSticky(eventType: KClass<T>): Flow<T> = subscribeSticky(eventType) as Flow<T>

    /**
     * The events of type T, starting with the sticky one when there is one.
     */
    @Suppress("UNCHECKED_CAST")
    inline fun <reified T : Any> observeSticky(): Flow<T> = subscribeSticky(T::class) as Flow<T>

    fun post(event: Any) {
        val flow = getOrCreateFlow(event::class)
        // tryEmit drops the event without suspending when the buffer is full, and it is lost if
        // nothing is subscribed yet.
        flow.tryEmit(event)
    }

    fun postSticky(event: Any) {
        // Only the latest sticky event per class is kept; it is replayed to each new sticky
        // subscriber.
        stickyEvents[event::class] = event
        val flow = getOrCreateFlow(event::class)
        flow.tryEmit(event)
    }

}
