/*
 * A single constant, so every request built from this type asks for the network answer.
 */
package com.belvivia.moss.moments.data

/**
 * How a user's moments preview may use the local HTTP cache (sent lowercased in the "LocalCache"
 * header): only the network answer counts.
 */
enum class UserCacheType {
    ONLY_REMOTE,
}
