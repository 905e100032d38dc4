// Stand-in for the KComponent router library (com.xiaojinzi.component), which Maven Central does not serve.
package com.xiaojinzi.component.impl

/**
 * Runs before the target opens: proceed to go on, return or throw to stop.
 */
interface RouterInterceptor {

    suspend fun intercept(chain: Chain): RouterResult

    interface Chain {

        fun request(): RouterRequest

        suspend fun proceed(request: RouterRequest): RouterResult

    }

}
