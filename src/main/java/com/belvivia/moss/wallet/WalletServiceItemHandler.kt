/*
 * Handles two events on the wallet service screen, chosen by kind. Kind 0 treats its argument as
 * the clicked view, shows the loading spinner and routes to the wallet dashboard;
 * WalletServiceRouterCallback then hides the spinner. Any other kind treats its argument as a
 * binding view holder and fills in its finance item's icon and title.
 */
package com.belvivia.moss.wallet

import android.view.View
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.util.UiModeHelper
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.wallet.model.CryptoFinanceData
import com.xiaojinzi.component.impl.Router
import com.belvivia.moss.wallet.databinding.RecyclerItemFianceAdBinding

class WalletServiceItemHandler(val activity: WalletServiceActivity, val kind :Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        activity.run {
            when (kind) {
                0 -> {

                    val view = p1 as View
                    showLoading(true)
                    // forward passes the callback, so the spinner is hidden on success, cancel or
                    // error alike.
                    Router.with(this@run)
                        .host("wallet")
                        .path("/dashboard")
                        .forward(WalletServiceRouterCallback(activity = activity))
                }

                else -> {
                    val holder = p1 as BindingAdapter.BindingViewHolder
                    // The holder's model must be a CryptoFinanceData, otherwise this cast throws.
                    val item = holder.getModel<Any?>() as CryptoFinanceData
                    // 使用 ViewBinding 绑定 ICON
                    // 使用 ViewBinding 绑定 TITLE/TEXT
                    val binding: RecyclerItemFianceAdBinding =
                            // 首次绑定时通过反射调用绑定类的静态方法创建 ViewBinding 并缓存到 holder
                            (holder.viewBinding ?: (RecyclerItemFianceAdBinding::class.java
                                .getMethod("bind", View::class.java)
                                .invoke(null, holder.itemView) as RecyclerItemFianceAdBinding)
                                .apply { holder.viewBinding = this }) as RecyclerItemFianceAdBinding
                    val iconView = binding.icon
                    // In night mode item.icon is always used; only the other branch looks at
                    // darkModeIcon.
                    if (UiModeHelper.isNightMode(this)){
                        iconView.loadImage(null, item.icon)
                    }else{
                        // 深色模式图标为空白时回退到默认图标
                        iconView.loadImage(null, item.darkModeIcon?.ifBlank { null } ?: item.icon)
                    }
                    binding.text.text = item.title
                }
            }


        }

    }


}
