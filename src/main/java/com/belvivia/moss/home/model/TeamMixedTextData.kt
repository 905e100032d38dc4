/*
 * Text part of a mixed team message, parcelable, that can render itself with clickable web links.
 */
package com.belvivia.moss.home.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

import android.text.SpannableStringBuilder
import android.text.util.Linkify
import androidx.appcompat.app.AppCompatActivity
import java.lang.ref.WeakReference

/**
 * A text part of a mixed team message.
 */
@Parcelize
data class TeamMixedTextData(val text: String) : Parcelable {
    fun getRichMessage(activityRef: WeakReference<AppCompatActivity>): CharSequence {
        val builder = SpannableStringBuilder(text)
        // Only web URLs are linked, and each call builds a new spannable from text.
        Linkify.addLinks(builder, Linkify.WEB_URLS)
        return builder
    }
}
