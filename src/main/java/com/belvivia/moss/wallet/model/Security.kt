/*
 * Request and response bodies of the wallet's security settings, amount checks, address book,
 * service agreements, authorization page, red packets, transfers and withdrawals. Every signed
 * action extends WalletSignReq and declares pinCode and mfaCode again, so the two travel with the
 * action's own fields. CheckTransferAmountReq and CheckRedPacketAmountReq carry the amounts as
 * strings and are answered by CheckAmountData. Its isPassVerify tells whether the action may go
 * without the PIN or 2FA code. Response fields are nullable or have defaults, so a field the
 * server leaves out reads as null, false, 0 or an empty string.
 */
package com.belvivia.moss.wallet.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The body of a secure action: the user signs it with the PIN, the 2FA code, or both; a field left
 * null is not sent.
 */
open class WalletSignReq(
    open var pinCode: String? = null,
    open var mfaCode: String? = null,
)

/** Sets the first PIN; newPinCode is encrypted with iv. */
class SetPinCodeReq(
    var newPinCode: String? = null,
    var iv: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** Replaces the PIN; pinCode is the current one. */
class ModifyPinCodeReq(
    var newPinCode: String? = null,
    var iv: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** Replaces a forgotten PIN, signed with the 2FA code. */
class ResetPinCodeReq(
    var newPinCode: String? = null,
    var iv: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** Sets the daily amount above which a transfer needs the PIN or 2FA code. */
class VerifyPassAmountReq(
    var amount: String? = null,
    var symbol: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** Asks whether an amount may be sent to a receiver without going over the daily limits. */
data class CheckTransferAmountReq(
    val symbol: String,
    val amount: String,
    val receiver: String,
)

/** Asks whether a red packet of count shares may be sent to the group without going over the daily limits. */
data class CheckRedPacketAmountReq(
    val symbol: String,
    val groupId: String,
    val count: String,
)

/** The answer of an amount check; isPassVerify: the amount needs no PIN or 2FA code. */
data class CheckAmountData(
    val isPassVerify: Boolean = false,
)

/**
 * result defaults to false, so a response that lacks the field reads as a failed check.
 */
data class VerifyPinCodeData(
    val result: Boolean = false,
)

/**
 * As with VerifyPinCodeData, a missing result reads as false.
 */
data class VerifyPassAmountData(
    val result: Boolean = false,
)

/** The daily limit the user set, and the choices of amount. */
data class VerifyConfigData(
    val amount: String? = null,
    val symbol: String? = null,
    val amounts: List<String>? = null,
)

/**
 * PayOutVM's address check returns this. The flag is nullable, so a missing answer (null) stays
 * distinct from false.
 */
data class VerifyAddressData(
    val isWithdrawAddressVerified: Boolean? = null,
)

/** A new 2FA key: the secret and its QR image (base64), both encrypted with iv. */
data class WalletMfaData(
    val topoPassword: String = "",
    val qrCode: String = "",
    val iv: String = "",
)

/** The answer of opening the wallet. */
data class WalletInitData(
    val result: Boolean = false,
    val walletId: String? = null,
)

/** What to tell the user before the wallet account is deleted. */
data class DeleteWalletAccountAlertInfo(
    val title: String? = null,
    val content: String? = null,
)

/** How an account of the address book is reached. */
enum class WalletAccountType(val value: Int) {
    // value is the number used in the Int type fields of WalletAccountData, WalletAccount and
    // WalletAccountCreateReq. It must stay unique, because valueOfType returns the first match.
    ADDRESS(1),
    PUBKEY(2);

    companion object {
        /**
         * Searches the entries in order. A null or unknown number gives null, e.g. valueOfType(2)
         * is PUBKEY and valueOfType(3) is null, so callers must handle a missing type.
         */
        fun valueOfType(type: Int?): WalletAccountType? = entries.firstOrNull { it.value == type }
    }
}

/** An address book entry as the server sends it. */
data class WalletAccountData(
    val id: String? = null,
    val type: Int? = null,
    val contactNickname: String? = null,
    val contactAddress: String? = null,
    val contactPubkey: String? = null,
)

/** An address book entry with the contact's profile. */
@Parcelize
data class WalletAccount(
    val id: String? = null,
    val type: Int? = null,
    val contactNickname: String? = null,
    val contactAddress: String? = null,
    val contactPubkey: String? = null,
    val contactImage: String? = null,
    val contactRealName: String? = null,
) : Parcelable {
    /**
     * Only the contact's real name. contactNickname is not read here, so name is null whenever the
     * profile has no real name.
     */
    val name: String?
        get() = contactRealName

    /**
     * Reads contactImage unchanged.
     */
    val avatar: String?
        get() = contactImage
}

/**
 * Body for adding an address book entry. walletId and type must be given when it is built; type is
 * an Int in the form of WalletAccountType.value. The contact fields are var and may be set after
 * construction.
 */
class WalletAccountCreateReq(
    val walletId: String,
    val type: Int,
    var contactNickname: String? = null,
    var contactAddress: String? = null,
    var contactPubkey: String? = null,
)

/** The service agreements the user must sign before using the wallet. */
data class WalletServiceAgreementDataRes(
    val agreementLogo: String? = null,
    val agreementList: List<WalletServiceAgreementData>? = null,
)

/**
 * One agreement of the list. agreementId reads 0 when the server omits it.
 */
data class WalletServiceAgreementData(
    val agreementId: Int = 0,
    val title: String? = null,
    val path: String? = null,
)

/** The state of opening the wallet, as the authorization page shows it. */
enum class WalletAuthStatus {
    /**
     * The four states that the authorization page's item classes below carry.
     */
    NORMAL,
    PROGRESS,
    SUCCESS,
    FAILED,
}

/**
 * Rows of the authorization page: the icon, action button and disagree items each hold the status
 * they are drawn for, so a new status means a new item.
 */
class WalletAuthItemIcon(val status: WalletAuthStatus)

class WalletAuthItemActionBtn(val status: WalletAuthStatus)

class WalletAuthItemActionDisagree(val status: WalletAuthStatus)

/**
 * Carries no data. The tips row looks the same in every status.
 */
class WalletAuthItemTips

/** The body of creating a red packet in a group. */
class RedPacketCreateReq(
    var symbol: String? = null,
    var amount: String? = null,
    var count: Int? = null,
    var redEnvelopeType: String? = null,
    var groupId: String? = null,
    var note: String? = null,
    /** The group's key, that the packet's chat message is wrapped to. */
    var groupPubkey: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** The body of a transfer to a contact (receiver is a pubkey), signed like every secure action. */
class TransferReq(
    var symbol: String? = null,
    var amount: String? = null,
    var receiver: String? = null,
    var note: String? = null,
    var groupId: String? = null,
    /** The group's key of a group transfer, that its chat message is wrapped to. */
    var groupPubkey: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()

/** The body of a withdrawal of amount to an address on a network. */
class WithdrawReq(
    var symbol: String? = null,
    var amount: String? = null,
    var network: String? = null,
    var address: String? = null,
    // Declared here too: the JSON adapter writes only the properties a class declares itself.
    override var pinCode: String? = null,
    override var mfaCode: String? = null,
) : WalletSignReq()
