/*
 * The address is read on every call, so a changed AppConfig.baseUrl takes effect at the next call,
 * and returning to an earlier address reuses the service already made for it.
 */
package com.belvivia.moss.base.data

import com.belvivia.moss.sdk.net.http.BaseRepository
import com.belvivia.moss.sdk.net.http.HttpModule
import activitytracker.AppConfig

/**
 * The repository's Retrofit service for the current backend address, created once per address
 * and kept in the repository's cache.
 */
internal inline fun <reified S : Any> BaseRepository<S>.service(): S {
    val baseUrl = AppConfig.baseUrl()
    return apiServices.getOrPut(baseUrl) {
        HttpModule.getRetrofit(baseUrl).create(S::class.java)
    } as S
}
