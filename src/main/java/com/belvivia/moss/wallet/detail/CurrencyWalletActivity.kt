/*
 * Shows one wallet asset's detail: its icon, symbol, available balance, an unavailable-balance
 * line and its transaction list. walletAsset must be set before initView runs, or the screen backs
 * out. initView fills the header, hands the RecyclerView to TransactionListAdapterHolder and
 * starts collecting transactionsState into StateCollector. Only after that does it request
 * transactions, so the first result already has a collector.
 */
package com.belvivia.moss.wallet.detail

import androidx.core.content.ContextCompat
import androidx.core.graphics.Insets
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.base.BaseActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import androidx.lifecycle.ViewModelProvider
import com.belvivia.moss.base.util.ImageUtils
import com.drake.brv.utils.divider
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.base.util.setHighlightTextColor
import com.belvivia.moss.sdk.util.PriceUtils
import com.belvivia.moss.wallet.detail.vm.WalletDetailViewModel
import com.belvivia.moss.wallet.model.WalletAsset
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.belvivia.moss.wallet.databinding.CurrencyWalletBinding
import kotlinx.coroutines.launch
import app.wallet.list.TransactionListAdapterHolder
import java.math.BigDecimal

class CurrencyWalletActivity : BaseActivity<WalletDetailViewModel, CurrencyWalletBinding>() {
	/**
	 * Transaction type sent with each loadTransactions call from this screen.
	 */
	val type = 1

	companion object {
		const val DEFAULT_TYPE = 0
	}

	@AttrValueAutowiredAnno
	var walletAsset: WalletAsset? = null

	/**
	 * Stays null until initView runs, and StateCollector writes pages into its inner adapter
	 * through safe calls.
	 */
	var adapter: TransactionListAdapterHolder? = null

	override fun createBinding(): CurrencyWalletBinding {
		return CurrencyWalletBinding.inflate(layoutInflater)
	}

	override fun createViewModel(): WalletDetailViewModel {
		return ViewModelProvider(this)[WalletDetailViewModel::class.java]
	}

	override fun initView() {
		// Back out if no asset was passed in, since every later step reads it.
		if (walletAsset == null) {
			onBackPressed()
			return
		}

		val asset = walletAsset!!

		// 设置Toolbar
		binding.currencyWalletToolbar.setupBackTitle(asset.displayName, {
			WalletNav.open(this@CurrencyWalletActivity)
		}, true)

		binding.flTransactionHistoryMore.setClickAction {
			DepositSendNav.openDepositSend(this, asset)
		}

		// 设置资产基本信息
		ImageUtils.loadImageWithDefaults(binding.ivCurrency, null, asset.iconUrl)
		binding.tvCurrency.text = asset.symbol
		binding.tvAvailableBalanceTitle.text = "${
			getString(R.string.crypto_wallet_asset_detail_available_balance)
		}（${asset.symbol}）"
		// A zero or negative balance shows the formatted text directly. A positive balance too
		// small to display shows "<" plus one unit of the last decimal: with balanceDecimals 2,
		// movePointLeft gives 0.01, so the label reads "<0.01".
		val balance = BigDecimal(asset.balance)
		if (balance > BigDecimal.ZERO) {
			if (PriceUtils.isSmallerThanDisplayPrecision(
					balance,
					asset.balanceDecimals
				)
			) {
				binding.tvAvailableBalance.text =
					"<${BigDecimal("1").movePointLeft(asset.balanceDecimals)}"
			} else {
				binding.tvAvailableBalance.text = asset.balanceFormatted
			}
		} else {
			binding.tvAvailableBalance.text = asset.balanceFormatted
		}
		setHighlightTextColor(binding.tvFrozenBalance, 
			"${
				getString(
					R.string.crypto_wallet_asset_detail_unavailable_balance
				)
			}  ${asset.valueFormatted}",
			asset.valueFormatted,
			ContextCompat.getColor(this, R.color.text_color_secondary)
		)
		// 设置RecyclerView
		binding.currencyWalletRecycler.divider(R.drawable.bg_middle_divider)
		adapter = TransactionListAdapterHolder(this, binding.currencyWalletRecycler)

		// 设置历史交易
		lifecycleScope.launch {
			repeatOnLifecycle(Lifecycle.State.CREATED) {
				viewModel.transactionsState.collect(StateCollector(this@CurrencyWalletActivity))
			}
		}
		// 请求历史交易
		viewModel.loadTransactions(type, asset.symbol)
	}

	/**
	 * Pads the bottom of the list by the bottom inset and returns the insets with bottom set to 0,
	 * leaving left, top and right as received.
	 */
	override fun applyWindowInsets(insets: Insets): Insets {
		binding.currencyWalletRecycler.setPadding(
			0,
			0,
			0,
			insets.bottom
		)
		return Insets.of(insets.left, insets.top, insets.right, 0)
	}

}
