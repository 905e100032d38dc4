package com.belvivia.moss.base.model

/**
 * Lookups by string must compare type, not name; they differ, e.g. officialAccount.
 */
enum class WsCategory(val type: String) {
    MOMENTS("moments"),
    OFFICIAL_ACCOUNT("officialAccount")
}
