/*
 * Logs a failed group-state request, then turns it into a tagged UI message on the view model's
 * errorChannel. Code -11 selects the apply state with no text. Codes -12 and -14 give the
 * expired-invitation and member-limit texts.
 */
package com.belvivia.moss.contact.group.vm

import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.net.http.ApiHttpException
import com.belvivia.moss.sdk.util.L

internal class GroupStateErrorHandler(private val viewModel: GroupInfoVM) {

    suspend operator fun invoke(error: ApiHttpException) = with(viewModel) {
        L.e(error)
        when (error.code) {
            -11 -> {
                errorChannel.emit(UiState.Success(applyStateTag to ""))
            }

            -12 -> {
                errorChannel.emit(
                    UiState.Success(
                        errorStateTag to getStr(R.string.group_join_request_check_invitation_expired)
                    )
                )
            }

            -14 -> {
                errorChannel.emit(
                    UiState.Success(
                        errorStateTag to getStr(R.string.group_join_request_check_member_limit_reached_tip)
                    )
                )
            }

            else -> {
                // Because + binds tighter than infix to, the code is appended to the fallback
                // text, so code 500 yields the tip followed by "500".
                errorChannel.emit(
                    UiState.Success(
                        errorStateTag to getStr(R.string.universal_fallback_action_failed_with_error_code_tip) + error.code
                    )
                )
            }
        }
    }
}
