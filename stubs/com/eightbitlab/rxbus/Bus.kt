package com.eightbitlab.rxbus

import rx.Observable
import rx.Subscription
import rx.subjects.PublishSubject
import rx.subjects.SerializedSubject
import rx.subscriptions.CompositeSubscription

/**
 * Stand-in for rxbus 1.0 (com.eightbitlab.rxbus), which no registry serves: an event bus on
 * RxJava 1. Events reach, on the sender's thread, every subscriber of their class; a subscriber's
 * subscriptions end with unregister.
 */
object Bus {

    val bus = SerializedSubject<Any, Any>(PublishSubject.create())

    private val subscriptions = HashMap<Any, CompositeSubscription>()

    inline fun <reified T : Any> observe(): Observable<T> = bus.ofType(T::class.java)

    fun send(event: Any) {
        bus.onNext(event)
    }

    fun register(subscriber: Any, subscription: Subscription) {
        subscriptions.getOrPut(subscriber) { CompositeSubscription() }.add(subscription)
    }

    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.unsubscribe()
    }
}

fun Subscription.registerInBus(subscriber: Any) {
    Bus.register(subscriber, this)
}
