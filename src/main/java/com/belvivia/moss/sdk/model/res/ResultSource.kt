/*
 * Tags where a result came from; each constant carries its lowercase form string.
 */
package com.belvivia.moss.sdk.model.res

enum class ResultSource(val form: String) {
    NETWORK("network"),
    CACHE("cache")
}
