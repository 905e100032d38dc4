/*
 * Builds relay subscription filters as an immutable data class serialized with Moshi. The
 * single-letter tag fields map to "#x" keys, and a null field sets no constraint on that
 * attribute. Each companion factory fills one fixed mix of authors, kinds, tags and time bounds,
 * and several of them pin authors to AppConfig.serverPubkey. matches then applies the same filter
 * locally to an Event, joining the time window, kind, id, author and tag checks with AND.
 */
package com.belvivia.moss.sdk.nostr.model

import com.squareup.moshi.Json
import activitytracker.AppConfig

data class Filter(
    val ids: List<String>? = null,
    val authors: List<String>? = null,
    val kinds: List<Int>? = null,
    @Json(name = "#d")
    val d: List<String>? = null,
    @Json(name = "#e")
    val e: List<String>? = null,
    @Json(name = "#p")
    val p: List<String>? = null,
    @Json(name = "#t")
    val t: List<String>? = null,
    @Json(name = "#k")
    val k: List<String>? = null,
    @Json(name = "#i")
    val i: List<String>? = null,
    val since: Long? = null,
    val until: Long? = null,
    val limit: Int? = null
) {
    companion object {
        val MAX_LIMIT = 200
        /**
         * Matches by event id alone, with no kind or time bound.
         */
        fun createEventIds(eventIds: List<String>): Filter {
            return Filter(ids = eventIds)
        }

        /**
         * Keys on the d tag equal to pubkey, so an event from any author tagged with that key
         * qualifies; the next factory instead requires pubkey as the author.
         */
        fun createMetadataExtraFilter(
            pubkey: String,
            since: Long?,
            until: Long?,
            limit: Int?
        ): Filter {
            return Filter(
                kinds = listOf(Event.Kind.MOSS_USER_METADATA_EXTRA_INFO),
                d = listOf(pubkey),
                since = since,
                until = until,
                limit = limit
            )
        }

        fun createActiveMetadataExtraFilter(
            pubkey: String,
            since: Long?,
            until: Long?,
            limit: Int?
        ): Filter {
            return Filter(
                authors = listOf(pubkey),
                kinds = listOf(Event.Kind.MOSS_USER_METADATA_EXTRA_INFO),
                since = since,
                until = until,
                limit = limit
            )
        }

        /**
         * Builds the p list in the order mPK, then groupIds, then genPubKeys; null or empty lists
         * add nothing and duplicates are kept. Example: mPK "m", groupIds ["g1"] and genPubKeys []
         * give p ["m","g1"]. The caller's kinds strings go into the k tag, while kinds itself is
         * fixed to GIFT_WARP.
         */
        fun createGiftWarpFilter(
            mPK: String,
            kinds: List<String>,
            since: Long,
            until: Long?,
            groupIds: List<String>?,
            genPubKeys: List<String>?,
            limit: Int?
        ): Filter {
            val list = arrayListOf(mPK)

            if (groupIds?.isNotEmpty() == true) {
                list.addAll(groupIds)
            }

            if (genPubKeys?.isNotEmpty() == true) {
                list.addAll(genPubKeys)
            }

            return Filter(
                p = list,
                kinds = listOf(Event.Kind.GIFT_WARP),
                k = kinds,
                since = since,
                until = until,
                limit = limit
            )

        }

        /**
         * Selects state events by i-tag hash with no time window or limit.
         */
        fun createDMHistoryTransferStateMsg(
            hashes: List<String>
        ): Filter {

            return Filter(
                authors = listOf(AppConfig.serverPubkey),
                kinds = listOf(Event.Kind.TRANSFER_STATE_MESSAGE),
                i = hashes,
            )
        }

        /**
         * Runs the same server-authored TRANSFER_MESSAGE query as createTransferMsg, but keys it
         * on the i tag with the hash instead of the p tag with a pubkey.
         */
        fun createRoomTransferMsg(
            sha256: String,
            since: Long,
            until: Long?,
            limit: Int? = null
        ): Filter {
            return Filter(
                authors = listOf(AppConfig.serverPubkey),
                kinds = listOf(Event.Kind.TRANSFER_MESSAGE),
                i = listOf(sha256),
                since = since,
                until = until,
                limit = limit
            )
        }

        fun createTransferMsg(pubkey: String, since: Long, until: Long?, limit: Int? = null) =
            Filter(
                authors = listOf(AppConfig.serverPubkey),
                kinds = listOf(Event.Kind.TRANSFER_MESSAGE),
                p = listOf(pubkey),
                since = since,
                until = until,
                limit = limit
            )

        fun createHistoryGroupServerMsg(pubkeys: List<String>, since: Long, until: Long?) =
            Filter(
                authors = listOf(AppConfig.serverPubkey),
                kinds = listOf(1004, 1405),
                p = pubkeys,
                since = since,
                until = until
            )

        fun createGroupServerMsg(pubkeys: List<String>, since: Long, until: Long?) = Filter(
            authors = listOf(AppConfig.serverPubkey),
            kinds = listOf(1004, 1405),
            p = pubkeys,
            since = since,
            until = until
        )

        fun createGroupHistoryTransferStateMsg(
            ks: List<String>, since: Long, until: Long?, limit: Int? = null
        ) = Filter(
            authors = listOf(AppConfig.serverPubkey),
            kinds = listOf(Event.Kind.TRANSFER_STATE_MESSAGE),
            p = ks,
            since = since,
            until = until,
            limit = limit
        )

        /**
         * Requests both transfer kinds in one filter, so an event of either kind tagged with any
         * key in ks matches.
         */
        fun createTransferMsgAndStateMsg(
            ks: List<String>, since: Long, until: Long?, limit: Int? = null
        ) = Filter(
            authors = listOf(AppConfig.serverPubkey),
            kinds = listOf(Event.Kind.TRANSFER_MESSAGE, Event.Kind.TRANSFER_STATE_MESSAGE),
            p = ks,
            since = since,
            until = until,
            limit = limit
        )

        fun createDirectCallMsg(pubkeys: List<String>, since: Long, until: Long?, limit: Int? = null) =
            Filter(
                authors = listOf(AppConfig.serverPubkey),
                kinds = listOf(104, 1404),
                p = pubkeys,
                since = since,
                until = until,
                limit = limit
            )

        fun createProfileFilter(pubkeys: List<String>) = Filter(
            authors = pubkeys,
            kinds = listOf(Event.Kind.METADATA),
        )

        fun createContactListFilter(pubkey: String) = Filter(
            authors = listOf(pubkey),
            kinds = listOf(Event.Kind.CONTACT_LIST),
        )

        /**
         * Takes events authored by the bot key whose d tag is one of the generated pubkeys, from
         * since onward with no upper bound.
         */
        fun createGroupMemberAlias(botPubKey: String, genPubKeys: List<String>, since: Long) =
            Filter(
                authors = listOf(botPubKey),
                kinds = listOf(Event.Kind.MOSS_GROUP_RECEIVE_MEMBER_ALIAS),
                d = genPubKeys,
                since = since
            )

        /**
         * isSelf picks the side. When true, pubkey goes into authors (messages it sent); when
         * false, it goes into p (messages tagged to it). The other field stays null and adds no
         * constraint.
         */
        fun createDirectMessageFilter(
            isSelf: Boolean,
            pubkey: String,
            since: Long?,
            until: Long?,
            limit: Int?
        ): Filter {
            return Filter(
                authors = if (isSelf) listOf(pubkey) else null,
                kinds = listOf(Event.Kind.DIRECT_MESSAGE, Event.Kind.DIRECT_BURN_MESSAGE),
                p = if (!isSelf) listOf(pubkey) else null,
                since = since,
                until = until,
                limit = limit
            )
        }

        /**
         * Covers one direction of a conversation only: messages authored by sourcePubkey and
         * tagged to targetPubkey.
         */
        fun createSingleDirectMessageFilter(
            sourcePubkey: String,
            targetPubkey: String,
            limit: Int,
            since: Long,
            until: Long?
        ): Filter {
            return Filter(
                authors = listOf(sourcePubkey),
                kinds = listOf(Event.Kind.DIRECT_MESSAGE, Event.Kind.DIRECT_BURN_MESSAGE),
                p = listOf(targetPubkey),
                since = since,
                until = until,
                limit = limit
            )
        }

        /**
         * When isSelf is true, only authors is set and genPubKeys is ignored. Otherwise p holds
         * pubkey followed by any genPubKeys. Example: isSelf false, pubkey "a" and genPubKeys
         * ["b"] give p ["a","b"] with no authors.
         */
        fun deletedEvent(
            isSelf: Boolean,
            pubkey: String,
            genPubKeys: List<String>?,
            since: Long?,
            until: Long?
        ): Filter {
            val list = arrayListOf(pubkey)

            if (genPubKeys?.isNotEmpty() == true) {
                list.addAll(genPubKeys)
            }

            return Filter(
                authors = if (isSelf) listOf(pubkey) else null,
                kinds = listOf(Event.Kind.DELETE_EVENT),
                p = if (isSelf) null else list,
                since = since,
                until = until
            )
        }

        /**
         * Asks for friendship and burn-config events addressed to pubkey through the d tag.
         * createActiveMossFriendFilter asks for the same kinds authored by pubkey.
         */
        fun createMossFriendFilter(
            pubkey: String,
            since: Long?,
            until: Long?,
            limit: Int?
        ): Filter {
            return Filter(
                kinds = listOf(
                    Event.Kind.MOSS_FRIENDSHIP,
                    Event.Kind.BURN_CONFIG
                ),
                d = listOf(pubkey),
                since = since,
                until = until,
                limit = limit
            )
        }

        fun createActiveMossFriendFilter(
            pubkey: String,
            since: Long?,
            until: Long?,
            limit: Int?
        ): Filter {
            return Filter(
                authors = listOf(pubkey),
                kinds = listOf(
                    Event.Kind.MOSS_FRIENDSHIP,
                    Event.Kind.BURN_CONFIG
                ),
                since = since,
                until = until,
                limit = limit
            )
        }

        /**
         * A null pubkey leaves authors open, and d and p are passed through unchanged.
         */
        fun createKeepInfoFilter(
            pubkey: String? = null,
            kinds: List<Int>,
            since: Long?,
            until: Long?,
            d: List<String>?,
            p: List<String>?
        ): Filter {
            return Filter(
                authors = pubkey?.let { listOf(it) },
                kinds = kinds,
                d = d,
                p = p,
                since = since,
                until = until
            )
        }

        /**
         * Create filter for real-time relay events tagged with the given pubkey
         */
        fun realtimeRelays(pubkey: String): Filter {
            return Filter(kinds = listOf(Event.Kind.MOSS_REALTIME_RELAYS), p = listOf(pubkey))
        }
    }

    /**
     * Returns true when this tag filter is unset. Otherwise it collects the second element of
     * every tag whose first element equals index. It fails when nothing is collected and passes
     * when any collected value is in filter. Example: filter ["a"] with tags [["p","b"],["p","a"]]
     * collects ["b","a"] and returns true; a lone ["p"] tag contributes nothing.
     */
    private fun checkTags(filter: List<String>?, index: String, event: Event): Boolean {
        if (filter == null) {
            return true
        }
        // Each tag is read with firstOrNull(), so an empty tag list is skipped.
        val list = event.tags.filter { it.firstOrNull() == index }.mapNotNull { it.getOrNull(1) }
        if (list.isEmpty()) return false
        return list.any { filter.contains(it) }
    }

    /**
     * Elvis binds tighter than >=, so a null until becomes Long.MAX_VALUE and a null since becomes
     * 0, which opens that side of the window; both bounds are inclusive. Every other check passes
     * when its field is null, and the && chain stops at the first failing test. limit plays no
     * part here.
     */
    fun matches(event: Event): Boolean {
        return until ?: Long.MAX_VALUE >= event.createdAt
                && (kinds == null || kinds.contains(event.kind))
                && (ids == null || ids.contains(event.id))
                && checkTags(t, "t", event)
                && checkTags(p, "p", event)
                && checkTags(e, "e", event)
                && checkTags(k, "k", event)
                && (authors == null || authors.contains(event.pubkey))
                && (since ?: 0L) <= event.createdAt
    }
}
