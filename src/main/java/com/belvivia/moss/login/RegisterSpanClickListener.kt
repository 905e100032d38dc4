/*
 * A callable the register screen uses both to build the terms-of-service span and to handle clicks
 * on it. The constructor that is called decides the action, which is why the two constructors take
 * the same parameters in swapped order. The span built by action 0 wires its click to a new
 * action-1 instance that holds the same activity and weak reference.
 */
package com.belvivia.moss.login

import android.app.Activity
import android.text.SpannableString
import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.spannable.setSpan
import com.drake.spannable.span.HighlightSpan
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.toolkit.web.WebActivity
import java.lang.ref.WeakReference
import kotlin.text.MatchResult

/** Action 0 builds the terms-of-service link span, action 1 opens the terms-of-service page. */
class RegisterSpanClickListener : (Any?) -> Any? {
    val action: Int
    val activity: RegisterActivity
    val activityRef: WeakReference<Activity>

    constructor(activity: RegisterActivity, activityRef: WeakReference<Activity>) {
        this.action = 0
        this.activity = activity
        this.activityRef = activityRef
    }

    constructor(activityRef: WeakReference<Activity>, activity: RegisterActivity) {
        this.action = 1
        this.activityRef = activityRef
        this.activity = activity
    }

    override fun invoke(any: Any?): Any? {
        when (action) {
            0 -> {
                // Action 0 requires a MatchResult argument, or the cast throws.
                val matchResult = any as MatchResult
                return SpannableString(getStr(R.string.tos_link)).setSpan(
                    HighlightSpan(
                        activity.getColor(R.color.brand_8),
                        onClick = RegisterSpanClickListener(activityRef, activity)::invoke,
                    )
                )
            }
            else -> {
                val view = any as View
                // Opens the page only while the weakly held activity is still alive. Once it is
                // collected, the click does nothing and still returns Unit.
                activityRef.get()?.let { act ->
                    activity.startActivity(
                        WebActivity.createIntent(
                            act,
                            Language.getTermsOfServiceUrl()
                        )
                    )
                }
                return Unit
            }
        }
    }
}
