// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
@file:JvmName("ServiceKt")

package com.xiaojinzi.component.impl.service

import kotlin.reflect.KClass

/**
 * The service registered for this interface under name, or null.
 */
fun <T : Any> service(clazz: KClass<T>, name: String = ""): T? = ServiceManager.get(clazz, name)

inline fun <reified T : Any> service(name: String = ""): T? = ServiceManager.get(T::class, name)

@JvmName("serviceOf")
fun <T : Any> KClass<T>.service(name: String = ""): T? = ServiceManager.get(this, name)
