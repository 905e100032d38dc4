/*
 * Builds a vertical BRV list on the given RecyclerView, maps each row model type to its layout and
 * binds every row in one onBind block by runtime type. The public tips list is the backing data:
 * callers change it and then assign it to adapter.models, as addTip does. Clicks on an asset row
 * or on the header's transactions view start other activities from the passed activity.
 */
package com.belvivia.moss.wallet

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.sdk.model.UiError
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.wallet.databinding.RecyclerErrorWalletHomeBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemAssetsEmptyBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletAssetBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletAssetHeaderBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletHeaderBinding
import com.belvivia.moss.wallet.databinding.RecyclerItemWalletSecurityTipsBinding
import com.belvivia.moss.wallet.detail.CurrencyWalletActivity
import com.belvivia.moss.wallet.model.WalletAsset
import com.belvivia.moss.wallet.model.WalletAssetHeader
import com.belvivia.moss.wallet.model.WalletHomeHeader
import com.belvivia.moss.wallet.model.WalletHomeSecurityTip
import com.belvivia.moss.wallet.transaction.TransactionsActivity
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

/**
 * The dashboard's rows (security tips, the total, the asset header, the assets or the empty tip,
 * or an error) and the adapter that shows them. The collectors edit tips and hand it to the
 * adapter.
 */
class WalletHomeList(private val activity: BaseActivity<*, *>, recyclerView: RecyclerView) {

    /**
     * Holds the rows in display order; changes show only once the list is assigned to
     * adapter.models.
     */
    val tips: MutableList<Any> = ArrayList()

    val adapter: BindingAdapter = recyclerView.linear().setup {
        addType<WalletHomeSecurityTip>(R.layout.recycler_item_wallet_security_tips)
        addType<WalletHomeHeader>(R.layout.recycler_item_wallet_header)
        addType<WalletAssetHeader>(R.layout.recycler_item_wallet_asset_header)
        addType<WalletAsset>(R.layout.recycler_item_wallet_asset)
        // An Int row is a string resource id, shown as the empty-assets tip through getStr.
        addType<Int>(R.layout.recycler_item_assets_empty)
        addType<UiError>(R.layout.recycler_error_wallet_home)
        onBind {
            when (val model = getModel<Any?>()) {
                is WalletHomeSecurityTip -> getBinding<RecyclerItemWalletSecurityTipsBinding>().tip.text = model.notice
                is WalletHomeHeader -> getBinding<RecyclerItemWalletHeaderBinding>().apply {
                    // The prefix goes straight in front of the amount, e.g. prefix "$" and amount
                    // "12.50" give "$12.50".
                    totalValue.text = "${model.prefix}${model.amount}"
                    npub.text = model.npub
                }
                is WalletAssetHeader -> getBinding<RecyclerItemWalletAssetHeaderBinding>().apply {
                    icon.setImageResource(model.icon)
                    title.text = getStr(model.title)
                }
                is WalletAsset -> getBinding<RecyclerItemWalletAssetBinding>().apply {
                    icon.loadImage(null, model.iconUrl)
                    // Only an empty display name falls back to the symbol; a blank one is shown as
                    // it is.
                    name.text = model.displayName.ifEmpty { model.symbol }
                    // Balance and symbol are joined by one space, e.g. "0.25 BTC".
                    balance.text = "${model.balanceFormatted} ${model.symbol}"
                    value.text = model.valueFormatted
                }
                is Int -> getBinding<RecyclerItemAssetsEmptyBinding>().tip.text = getStr(model)
                is UiError -> getBinding<RecyclerErrorWalletHomeBinding>().errorStatePage
                    .showState(R.drawable.ic_wallet_error, model.message.orEmpty(), "")
            }
        }
        // An asset opens its currency page; the header opens every transaction.
        onClick(R.id.wallet_asset_item) {
            // The clicked row's WalletAsset goes along as the walletAsset extra.
            activity.startActivity(
                Intent(activity, CurrencyWalletActivity::class.java).putExtra("walletAsset", getModel<WalletAsset>())
            )
        }
        onClick(R.id.wallet_header_transactions) {
            activity.startActivity(Intent(activity, TransactionsActivity::class.java))
        }
    }

    /** A tip goes first, once: an equal tip already shown is not added again. */
    fun addTip(tip: WalletHomeSecurityTip) {
        // Every security tip is removed first, so the list keeps at most one and the new one is
        // always the top row.
        tips.removeIf { it is WalletHomeSecurityTip }
        tips.add(0, tip)
        // Assigning models again makes the adapter show the changed list.
        adapter.models = tips
    }
}
