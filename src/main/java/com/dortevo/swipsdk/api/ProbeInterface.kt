/*
 * Calls the health endpoint; the Unit body means only the status matters.
 */
package com.dortevo.swipsdk.api

import retrofit2.Response
import retrofit2.http.GET

interface ProbeInterface {
    
    @GET("health")
    suspend fun checkApiHealth(): Response<Unit>
    
}
