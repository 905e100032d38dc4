/*
 * Models of the wallet dashboard and its settings. They cover the server's WalletData with one
 * WalletAsset per held currency, and the rows the dashboard list shows. They also cover the fiat
 * currencies and rates that values can be shown in, and the limits, per-currency switches and fee
 * rules from the server. Amounts and limits are decimal strings, not numbers, so screens parse
 * them: PayOutActivity turns balance and the withdraw fee's value into BigDecimal and uses zero
 * when parsing fails. Nullable fields stay null when the server leaves them out; the others take
 * the defaults shown.
 */
package com.belvivia.moss.wallet.model

import android.os.Parcelable
import com.bW9zYXZpMTYy.android_20260217205401.R
import kotlinx.parcelize.Parcelize

/**
 * The user's wallet as the server sends it: the total value in the chosen fiat currency and one
 * asset per currency the wallet holds.
 */
data class WalletData(
    val walletId: String? = null,
    val currencyPrefix: String = "",
    val value: String = "0",
    val valueFormatted: String = "0.00",
    val assets: List<WalletAsset> = emptyList(),
)

/**
 * One currency of the wallet. Balances are decimal strings; the *Formatted fields are what the
 * screens show, and the decimals tell how many places a balance or value is shown with.
 */
@Parcelize
data class WalletAsset(
    val symbol: String = "",
    val displayName: String = "",
    val iconUrl: String? = null,
    val balance: String = "0",
    val balanceDecimals: Int = 2,
    val balanceFormatted: String = "0",
    val value: String = "0",
    val valueDecimals: Int = 2,
    val valueFormatted: String = "0.00",
    val tokenId: String? = null,
) : Parcelable

/** The dashboard's first row: total value, its currency prefix and the user's npub. */
data class WalletHomeHeader(
    val prefix: String,
    val amount: String,
    val npub: String,
)

/** The title row above the asset list. */
data class WalletAssetHeader(
    val icon: Int,
    val title: Int,
)

/** A notice shown at the top of the dashboard about the wallet's security settings. */
data class WalletHomeSecurityTip(
    val notice: String,
)

/** A finance service entry of the wallet service list. */
data class CryptoFinanceData(
    val title: String? = null,
    val icon: String? = null,
    val darkModeIcon: String? = null,
    val link: String? = null,
)

/** A fiat currency the wallet can show values in. */
data class CurrencyData(
    val currency: String = "",
    val symbol: String? = null,
    val name: String? = null,
)

/**
 * The fiat currencies the user can pick. The list is empty when the server sends none.
 */
data class WalletCurrencyData(
    val currencies: List<CurrencyData> = emptyList(),
)

/** Rates of each wallet currency to the user's fiat currency, by symbol. */
data class ExchangeRatesData(
    val currency: String? = null,
    val rates: Map<String, String> = emptyMap(),
)

/** Wallet settings from the server: the common limits and every currency's switches. */
data class WalletConfigData(
    val wallet: WalletCommonConfigData = WalletCommonConfigData(),
    val symbols: List<WalletSymbolData>? = null,
)

/** Daily limits that apply to every transfer and red packet of the user. */
data class WalletCommonConfigData(
    val transferValueDayLimit: String? = null,
    val transferCountDayLimit: Int? = null,
    val redEnvelopeValueDayLimit: String? = null,
    val redEnvelopeCountDayLimit: Int? = null,
    val redEnvelopeMaxCount: Int? = null,
)

/** What one currency may be used for. */
data class WalletSymbolData(
    val symbol: String = "",
    val isOpen: Boolean? = null,
    val isRedEnvelope: Boolean? = null,
    val isTransfer: Boolean? = null,
    val isWithdraw: Boolean? = null,
)

/** The fee rules of the user per currency. */
data class WalletUserInfoData(
    val userInfoList: List<WalletUserInfo> = emptyList(),
)

/**
 * One currency's fee rules. PayOutActivity picks the first entry whose symbol equals the asset's
 * symbol and uses withdrawFee.value as the fee.
 */
data class WalletUserInfo(
    val tokenId: String? = null,
    val symbol: String? = null,
    val transferFee: WalletFee? = null,
    val withdrawFee: WalletFee? = null,
)

/**
 * A fee rule: "fixed" takes value as it is, any other method takes value as a rate of the amount,
 * kept between minLimit and maxLimit (a zero or missing maxLimit means no upper bound).
 */
data class WalletFee(
    val calcMethod: String? = null,
    val value: String? = null,
    val minLimit: String? = null,
    val maxLimit: String? = null,
)

/** The menu entries of the wallet's more and tools popups. */
enum class MoreItem(val title: Int, val icon: Int) {
    // title and icon are resources. All entries use the same icon, so only the title tells them
    // apart on screen.
    ACCOUNT_NOSTR_PUBKEY(R.string.crypto_wallet_more_account_pubkey, R.drawable.ic_wallet_more_item),
    ACCOUNT_ADDRESS(R.string.crypto_wallet_more_account_address, R.drawable.ic_wallet_more_item),
    SECURITY(R.string.crypto_wallet_security_page_title, R.drawable.ic_wallet_more_item),
    PREFERENCES(R.string.crypto_wallet_preference_page_title, R.drawable.ic_wallet_more_item),
    BENEFICIARY_ACCOUNT(R.string.crypto_wallet_more_beneficiary_account, R.drawable.ic_wallet_more_item),
    SERVICE_AGREEMENT(R.string.crypto_wallet_more_service_agreement, R.drawable.ic_wallet_more_item),
}
