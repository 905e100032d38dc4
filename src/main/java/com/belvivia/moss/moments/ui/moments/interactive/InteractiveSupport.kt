package com.belvivia.moss.moments.ui.moments.interactive

import android.content.Context
import app.repo.flow.ContactRepo
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.sdk.model.dto.ContactItemDto

/** A builder of an intent that opens [clazz] from this context. */
fun Context.intentBuilder(clazz: Class<*>): ActivityIntents.IntentBuilder =
    ActivityIntents.IntentBuilder().apply { setTargetClass(this@intentBuilder, clazz) }

/** The contact of [pubkey]; none for an interaction without an author. */
internal fun ContactRepo.getContactItem(pubkey: String?): ContactItemDto? =
    if (pubkey == null) null else getContactItem(pubkey)
