// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * The chain handed to interceptor index: proceed runs the next interceptor with the (possibly
 * changed) request. The last interceptor opens the target and does not proceed.
 */
class InterceptorChain internal constructor(
    private val interceptors: List<RouterInterceptor>,
    private val index: Int,
    private val request: RouterRequest,
) : RouterInterceptor.Chain {

    override fun request(): RouterRequest = request

    override suspend fun proceed(request: RouterRequest): RouterResult {
        if (index >= interceptors.size) {
            throw IllegalStateException("the last interceptor must not proceed")
        }
        return interceptors[index].intercept(InterceptorChain(interceptors, index + 1, request))
    }

}
