package com.belvivia.moss.sdk.nostr.model.nip11

/**
 * A relay information document (NIP-11).
 */
data class NIP11Data(
    val name: String? = null,
    val description: String? = null,
    val pubkey: String? = null,
    val contact: String? = null,
    val supported_nips: List<Double>? = null,
    val software: String? = null,
    val version: String? = null,
    val icon: String? = null,
    val limitation: Limitation? = null,
    val relay_countries: List<String>? = null,
    val tags: List<String>? = null,
    val posting_policy: String? = null,
    val payments_url: String? = null,
) {
    data class Limitation(
        val max_message_length: Int? = null,
        val max_subscriptions: Int? = null,
        val max_filters: Int? = null,
        val max_limit: Int? = null,
        val max_subid_length: Int? = null,
        val max_event_tags: Int? = null,
        val max_content_length: Int? = null,
        val min_pow_difficulty: Int? = null,
        val auth_required: Boolean? = null,
        val payment_required: Boolean? = null,
        val restricted_writes: Boolean? = null,
        val created_at_lower_limit: Long? = null,
        val created_at_upper_limit: Long? = null,
    )
}
