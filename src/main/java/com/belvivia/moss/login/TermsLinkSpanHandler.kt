/*
 * Builds the clickable terms-of-service link for the login screen. Kind 0 turns a regex match into
 * the tos_link string, with a brand-coloured HighlightSpan applied through applySpanToAll. That
 * span's click handler is a kind 1 instance, which opens the terms URL in WebActivity. The two
 * public constructors differ only in argument order, and that order selects the kind.
 */
package com.belvivia.moss.login

import android.app.Activity
import android.text.SpannableString
import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.spannable.span.HighlightSpan
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.toolkit.web.WebActivity
import app.spans.applySpanToAll
import java.lang.ref.WeakReference

class TermsLinkSpanHandler private constructor(
    private val kind: Int,
    private val activity: LoginActivity,
    private val activityRef: WeakReference<Activity>,
) : (Any?) -> Any {
    constructor(activity: LoginActivity, activityRef: WeakReference<Activity>) : this(
        0,
        activity,
        activityRef,
    )
    constructor(activityRef: WeakReference<Activity>, activity: LoginActivity) : this(
        1,
        activity,
        activityRef,
    )

    override fun invoke(value: Any?): Any =
        when (kind) {
            0 -> {
                value as MatchResult
                SpannableString(getStr(R.string.tos_link)).applySpanToAll(
                    HighlightSpan(
                        activity.getColor(R.color.brand_8),
                        onClick = TermsLinkSpanHandler(activityRef, activity)::invoke,
                    ),
                )
            }

            else -> {
                value as View
                // The WeakReference is read at click time, and if its activity is gone nothing
                // opens.
                activityRef.get()?.let { tosActivity ->
                    activity.startActivity(
                        WebActivity.createIntent(
                            tosActivity,
                            Language.termsOfServiceUrl,
                        ),
                    )
                }
                // Returns Unit because the function type requires a non-null Any.
                Unit
            }
        }
}
