/*
 * Fetches the remote configuration as a Response, with no authorization header.
 */
package com.dortevo.swipsdk.api

import com.dortevo.swipsdk.api.model.ConfigResponse
import retrofit2.Response
import retrofit2.http.GET

interface ConfigInterface {

    
    @GET("v1/config.json")
    suspend fun getConfig(): Response<ConfigResponse>
    
}
