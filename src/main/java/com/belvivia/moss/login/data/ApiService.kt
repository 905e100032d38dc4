package com.belvivia.moss.login.data

import com.belvivia.moss.sdk.model.res.ApiResponse
import vh.f_2

interface ApiService {
    /**
     * Endpoint name is passed to the annotation; the call takes no arguments and returns an
     * untyped payload.
     */
    @f_2("register_user")
    suspend fun registerUser(): ApiResponse<Any>
}
