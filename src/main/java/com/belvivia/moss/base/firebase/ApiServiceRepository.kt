/*
 * Shared repository object; the call classes cache services here per base URL.
 */
package com.belvivia.moss.base.firebase

import com.belvivia.moss.sdk.net.http.BaseRepository

object ApiServiceRepository : BaseRepository<ApiService>() {
    val instance get() = this
}
