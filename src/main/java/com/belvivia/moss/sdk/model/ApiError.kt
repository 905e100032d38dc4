/*
 * Turns numeric server error codes into UiError objects that pair a code with a display message.
 * Both convert overloads end in one when expression. The ApiHttpException overload passes its code
 * and message on, and each matched code builds a fresh instance of a nested UiError subclass. Each
 * subclass fixes its own code and looks up its text through getStr when it is constructed, so the
 * message reflects the resources at that moment. Unmatched codes fall back to a generic server
 * error that carries the code.
 */
package com.belvivia.moss.sdk.model

import com.app.android.R
import com.belvivia.moss.sdk.net.http.ApiHttpException

/**
 * The codes are const val so they can serve as when branch labels in convert, and each number has
 * to equal the code the server sends for that case.
 */
object ApiError {
    const val VERIFY_FAST_ERROR = 5125
    const val ALREADY_SET_MFA_ERROR = 5130
    const val NOT_SET_MFA_ERROR = 5128
    const val MFA_INVALID_ERROR = 5126
    const val PIN_CODE_INVALID_ERROR = 5124
    const val ALREADY_SET_PIN_CODE_ERROR = 5120
    const val NOT_SET_PIN_CODE_ERROR = 5121
    const val ALREADY_ACTIVE_MFA_ERROR = 5137
    const val MFA_QRCODE_EXPIRED_ERROR = 5135
    const val FREEZE_ERROR = 5139
    const val SAFE_CHECK_FAILED_ERROR = 5141
    const val VERIFY_WITHDRAW_ADDRESS_ERROR = 5140
    const val WITHDRAW_TIMES_EXCEEDED_ERROR = 5412
    const val WITHDRAW_AMOUNT_EXCEEDED_ERROR = 5411
    const val WITHDRAW_BOTH_EXCEEDED_ERROR = 5413
    const val TRANSFER_TIMES_EXCEEDED_ERROR = 5497
    const val TRANSFER_AMOUNT_EXCEEDED_ERROR = 5496
    const val TRANSFER_BOTH_EXCEEDED_ERROR = 5498
    const val SENDER_NOT_GROUP_MEMBER=5415
    const val RECEIVER_NOT_GROUP_MEMBER=5473
    const val WALLET_RED_PACKET_AMOUNT_EXCEEDED_ERROR = 5587
    const val WALLET_RED_PACKET_TIMES_EXCEEDED_ERROR = 5588
    const val WALLET_MAINTENANCE_ERROR = 5503
    const val WALLET_HAS_BEEN_DISABLED_ERROR = 5906
    const val JAPAN_IP_ERROR = 5999
    const val USER_REQUIRED_UPGRADE_ERROR = 5998
    /**
     * The user has not initialised the wallet
     */
    const val USER_NOT_INIT_WALLET_ERROR = 5142

    const val WALLET_ACCOUNT_FOUND_ERROR = 5500

    /**
     * Wallet agreement not accepted
     */
    const val WALLET_AGREEMENT_NOT_ACCEPT_ERROR = 5600

    /**
     * Wallet account already terminated
     */
    const val WALLET_ALREADY_TERMINATED = 5143

    const val USER_NEED_TERMINATED_WALLET = 5905


    const val WALLET_RED_PACKET_SENDER_NOT_GROUP = 5578 // payer not in group
    const val WALLET_RED_PACKET_RECEIVER_NOT_GROUP = 5582 //payee not in group
    const val WALLET_RED_PACKET_EXPIRED_ERROR = 5583 //red packet expired
    const val WALLET_RED_PACKET_FINISH_ERROR = 5584 //red packet finished
    const val WALLET_RED_PACKET_REPEAT_ERROR = 5586 //red packet repeat
    /**
     * Example traces: -1 gives NetworkError; 5503 with message "down" gives
     * WalletMaintenanceError("down"); 9999 gives CommonWalletServerError(9999, generic tip + "：" +
     * "9999"). A new code needs a constant, a subclass and a branch here, or it falls into the
     * else branch. Only the maintenance branch reads message.
     */
    fun convert(code:Int, message:String?=null):UiError{
        return when (code) {
            -1 -> NetworkError()
            WALLET_ACCOUNT_FOUND_ERROR -> WalletAccountFoundError()
            USER_NOT_INIT_WALLET_ERROR -> UserNotInitWalletError()
            VERIFY_FAST_ERROR -> WalletVerifyFastError()
            // Both 5130 and 5137 land here, and the resulting error always reports 5137, so
            // callers cannot tell the two apart by its code.
            ALREADY_SET_MFA_ERROR, ALREADY_ACTIVE_MFA_ERROR -> WalletRepeatSetMfaError()
            NOT_SET_MFA_ERROR -> WalletNotSetMfaError()
            MFA_INVALID_ERROR -> WalletMfaInvalidError()
            PIN_CODE_INVALID_ERROR -> WalletPinCodeInvalidError()
            ALREADY_SET_PIN_CODE_ERROR -> WalletRepeatSetPinCodeError()
            NOT_SET_PIN_CODE_ERROR -> WalletNotSetPinCodeError()
            MFA_QRCODE_EXPIRED_ERROR -> WalletMfaQrcodeExpiredError()
            FREEZE_ERROR -> WalletFreezeError()
            SAFE_CHECK_FAILED_ERROR -> WalletSafeCheckFailedError()
            VERIFY_WITHDRAW_ADDRESS_ERROR -> WalletVerifyWithdrawAddressError()
            SENDER_NOT_GROUP_MEMBER-> WalletSenderNotGroupMemberError()
            RECEIVER_NOT_GROUP_MEMBER-> WalletReceiverNotGroupMemberError()

            WALLET_RED_PACKET_SENDER_NOT_GROUP->WalletRedPacketSenderNotGroupMemberError()
            WALLET_RED_PACKET_RECEIVER_NOT_GROUP->WalletRedPacketReceiverNotGroupMemberError()
            WALLET_RED_PACKET_EXPIRED_ERROR->WalletRedPacketExpiredError()
            WALLET_RED_PACKET_FINISH_ERROR->WalletRedPacketFinishedError()
            WALLET_RED_PACKET_REPEAT_ERROR->WalletRedPacketRepeatError()

            // Maintenance is the only case that shows the server's own text, and a null message
            // becomes an empty string.
            WALLET_MAINTENANCE_ERROR->WalletMaintenanceError(message?:"")
            else -> CommonWalletServerError(
                code,
                "${getStr(R.string.crypto_wallet_server_error_generic_tip)}${"："}$code"
            )
        }
    }
    /**
     * Convenience overload for HTTP failures, which hands the exception's code and message to the
     * when above unchanged.
     */
    fun convert(error:ApiHttpException):UiError{
        return convert(error.code,error.message)
    }

    class WalletSenderNotGroupMemberError : UiError(
        SENDER_NOT_GROUP_MEMBER,
        getStr(R.string.crypto_wallet_gt_member_absent_popup_content)
    )


    /**
     * Uses the same payee-not-in-group text as WalletRedPacketReceiverNotGroupMemberError, but
     * with code 5473.
     */
    class WalletReceiverNotGroupMemberError : UiError(
        RECEIVER_NOT_GROUP_MEMBER,
        getStr(R.string.crypto_wallet_gt_payee_not_in_group_toast)
    )

    /**
     * Its message comes from the caller, not from a string resource, so it may be empty.
     */
    class WalletMaintenanceError(msg: String) : UiError(
        WALLET_MAINTENANCE_ERROR,
        msg
    )


    /**
     * Uses -1, the value convert maps back to this class, together with the network error toast
     * text.
     */
    class NetworkError : UiError(-1, getStr(R.string.toast_network_error))
    class UserNotInitWalletError : UiError(USER_NOT_INIT_WALLET_ERROR, getStr(R.string.toast_network_error))
    /**
     * Keeps the caller's code, unlike the other subclasses whose code is fixed, so unmapped server
     * codes stay visible to callers.
     */
    class CommonWalletServerError(code: Int, msg: String) : UiError(code, msg)

    class WalletAccountFoundError : UiError(
        WALLET_MAINTENANCE_ERROR,
        getStr(R.string.crypto_wallet_recipients_add_address_exists_toast)
    )

    /**
     * Shares the too-many-attempts text with WalletVerifyWithdrawAddressError, and only the code
     * differs.
     */
    class WalletVerifyFastError : UiError(
        VERIFY_FAST_ERROR,
         getStr(R.string.crypto_wallet_security_general_too_many_content)
    )

    class WalletRepeatSetMfaError : UiError(
        ALREADY_ACTIVE_MFA_ERROR,
        getStr(R.string.crypto_wallet_security_twofa_already_active)
    )

    class WalletNotSetMfaError : UiError(
        NOT_SET_MFA_ERROR,
        getStr(R.string.crypto_wallet_security_twofa_not_set)
    )

    /**
     * Its message is a fixed string rather than a resource, so it is not translated.
     */
    class WalletMfaQrcodeExpiredError : UiError(
        MFA_QRCODE_EXPIRED_ERROR,
        "topo key expired"
    )

    class WalletMfaInvalidError : UiError(
        MFA_INVALID_ERROR,
        getStr(R.string.crypto_wallet_security_twofa_verify_invalid_tip)
    )

    class WalletFreezeError : UiError(FREEZE_ERROR, getStr(R.string.crypto_wallet_security_twofa_verify_invalid_tip))
    class WalletVerifyWithdrawAddressError : UiError(
        VERIFY_WITHDRAW_ADDRESS_ERROR,
        getStr(R.string.crypto_wallet_security_general_too_many_content)
    )

    class WalletSafeCheckFailedError : UiError(
        SAFE_CHECK_FAILED_ERROR,
        getStr(R.string.crypto_wallet_security_verify_failed)
    )

    class WalletPinCodeInvalidError : UiError(
        PIN_CODE_INVALID_ERROR,
        getStr(R.string.crypto_wallet_security_pin_verify_invalid_tip)
    )

    class WalletRepeatSetPinCodeError : UiError(
        ALREADY_SET_PIN_CODE_ERROR,
        getStr(R.string.crypto_wallet_security_pin_already_set)
    )

    class WalletNotSetPinCodeError : UiError(
        NOT_SET_PIN_CODE_ERROR,
        getStr(R.string.crypto_wallet_security_pin_not_set)
    )

    class WalletRedPacketSenderNotGroupMemberError : UiError(
        WALLET_RED_PACKET_SENDER_NOT_GROUP,
        getStr(R.string.crypto_wallet_gt_payer_not_in_group_toast)
    )

    class WalletRedPacketReceiverNotGroupMemberError : UiError(
        WALLET_RED_PACKET_RECEIVER_NOT_GROUP,
        getStr(R.string.crypto_wallet_gt_payee_not_in_group_toast)
    )

    class WalletRedPacketExpiredError : UiError(
        WALLET_RED_PACKET_EXPIRED_ERROR,
        getStr(R.string.crypto_wallet_grp_recv_detail_summary_expired_prefix)
    )

    class WalletRedPacketFinishedError : UiError(
        WALLET_RED_PACKET_FINISH_ERROR,
        getStr(R.string.crypto_wallet_grp_open_packet_all_claimed_note)
    )

    class WalletRedPacketRepeatError : UiError(
        WALLET_RED_PACKET_REPEAT_ERROR,
        getStr(R.string.toast_network_error)
    )
}
