package com.belvivia.moss.sdk.nostr.data.nip.nip05

/**
 * Log tag for this resolver.
 */
private const val TAG = "Nip05Resolver"
