/*
 * Declares the Retrofit endpoints for contacts. One posts a ContactOrder with the language code in
 * the path, and the other reads group join state from query parameters. Both suspend and return an
 * ApiResponse wrapper.
 */
package com.belvivia.moss.contact.data

import com.belvivia.moss.sdk.model.req.ContactOrder
import com.belvivia.moss.sdk.model.res.ApiResponse
import com.belvivia.moss.sdk.model.res.ContactOrderRes
import com.belvivia.moss.sdk.model.res.GroupGenerate
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface ApiService {

    @POST("/api/v1/translateProcess/{language}")
    suspend fun contactOrder(@Path("language") languageCode: String, @Body body: ContactOrder): ApiResponse<ContactOrderRes>

    @GET("/api/v1/group/join")
    suspend fun groupState(@QueryMap map: Map<String, String?>): ApiResponse<GroupGenerate>
}
