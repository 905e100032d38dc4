package com.belvivia.moss.base.model

/**
 * Each type string is the lowercase form of its constant's name.
 */
enum class WsMomentsType(val type: String) {
    LIKE("like"),
    REPLY("reply"),
    POST("post")
}
