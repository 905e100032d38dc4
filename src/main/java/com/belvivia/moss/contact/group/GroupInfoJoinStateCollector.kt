/*
 * Renders each join-flow `UiState` onto the group-join screen. On Success it dismisses loading and
 * rejects invitations older than seven days. It then either offers a plain join button, or
 * verifies the invitation's Schnorr signature before showing the group details or an error. On
 * Error it only dismisses loading. It reads `createdAt`, `sig`, `groupId`, `sharedPubkey`,
 * `picture` and `name` from the activity, so these must be set before a Success arrives.
 */
package com.belvivia.moss.contact.group

import com.belvivia.moss.base.util.loadGroupImage
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import fr.acinq.secp256k1.Hex
import kotlinx.coroutines.flow.FlowCollector
import activitytracker.AppConfig

internal class GroupInfoJoinStateCollector<T>(
    private val activity: GroupInfoActivity
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        // A value that is not a `UiState` throws `ClassCastException` here.
        when (val state = value as UiState<*>) {
            is UiState.Loading -> {
            }

            is UiState.Success -> {
                val binding = activity.binding
                val vm = activity.viewModel
                activity.dismissLoading()

                // Invitations are valid for seven days after creation
                val invitationExpired = (AppConfig.currentTimeSeconds() - activity.createdAt) > (7 * 24 * 60 * 60)

                // 7*24*60*60 is 604800 seconds. With `createdAt` 1000, a current time of 605800
                // still passes, while 605801 shows the expired message and stops.
                if (invitationExpired) {
                    activity.showJoinError(getStr(R.string.group_join_request_check_invitation_expired))
                    return
                }

                // The data must be a `Pair`. Its `first` is matched against the view model's tags,
                // and for the error tag its `second` must be a `String`.
                val data = state.data as Pair<*, *>

                // Any tag other than the apply or error tag skips the signature check and binds
                // the button with code 3.
                if (data.first != vm.applyStateTag && data.first != vm.errorStateTag) {
                    binding.groupJoinOk.setText(R.string.group_join_request_check_join_button)
                    binding.groupJoinOk.setTextColor(activity.getColor(R.color.white_1))
                    binding.groupJoinOk.setBackgroundResource(R.drawable.bg_positive_btn)
                    binding.groupJoinOk.setOnClickListener(GroupInfoClickListener(activity,3))
                    return
                }

                // The invitation signature covers groupId followed by createdAt
                val isSignatureOk = activity.sig?.let { signature ->
                    activity.groupId?.let { groupId ->
                        activity.sharedPubkey?.let { sharedPubkey ->
                            SchnorrUtils.verifySignature(
                                Hex.decode(signature),
                                Sha256Utils.digest(
                                    (groupId + activity.createdAt).toByteArray(),
                                ),
                                Hex.decode(sharedPubkey)
                            )
                        }
                    }
                } ?: false

                // A missing `sig`, `groupId` or `sharedPubkey` makes `isSignatureOk` false, which
                // shows the expired message. The digest covers `groupId` followed by the decimal
                // text of `createdAt`, so "g1" and 42 sign "g142".
                val signatureValid = (AppConfig.currentTimeSeconds() - activity.createdAt) <= (7 * 24 * 60 * 60) && isSignatureOk

                if(signatureValid){
                    // The apply tag shows the activity's picture and name and binds code 2. The
                    // error tag shows `data.second` as the error.
                    if (data.first == vm.applyStateTag) {
                        binding.groupJoinAvatar.loadGroupImage(activity.picture)
                        binding.groupJoinName.text = activity.name
                        binding.groupJoinOk.setText(R.string.group_join_request_check_join_button)
                        binding.groupJoinOk.setTextColor(activity.getColor(R.color.white_1))
                        binding.groupJoinOk.setBackgroundResource(R.drawable.bg_positive_btn)
                        binding.groupJoinOk.setOnClickListener(GroupInfoClickListener(activity,2))
                        return
                    }

                    activity.showJoinError(data.second as String)
                }else{
                    activity.showJoinError(getStr(R.string.group_join_request_check_invitation_expired))
                    return
                }
            }

            is UiState.Error -> activity.dismissLoading()

            is UiState.Default -> {}
            else -> {}
        }
    }

}
