/*
 * Bottom sheet that shares either an article or an account card. The two fields below are set from
 * the fragment arguments by RaldeNixShareFragment_Inject. The contact option opens the contact
 * picker with both values, type 3 and the "share_room" action. The moments option opens the
 * moments composer with only the article, and it is hidden when an account card is present. Each
 * route closes the sheet in its forward callback.
 */
package com.belvivia.moss.office_account

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheetDialog
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.setClickAction
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.xiaojinzi.component.impl.Router
import databinding.RaldeNixShareBinding

class RaldeNixShareFragment : BaseBottomSheetDialog<RaldeNixShareBinding>() {

    /**
     * Read from the "articleInfo" argument key, and stays null when that key is absent.
     */
    @AttrValueAutowiredAnno
    var articleInfo: RaldeNixArticleShareInfo? = null

    /**
     * Read from the "accountInfo" argument key; when it is non-null, the moments option is hidden.
     */
    @AttrValueAutowiredAnno
    var accountInfo: RaldeNixShareInfo? = null

    override fun createBinding() = RaldeNixShareBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnCancel.setClickAction { dismiss() }
        binding.raldeNixShareContact.setClickAction {
            // Both parcelables are passed even when one of them is null, so the contact screen has
            // to work out which kind of share it received.
            Router.with(this@RaldeNixShareFragment)
                .host("contact")
                .path("/select")
                .putParcelable("shareOfficeArticle", articleInfo)
                .putParcelable("shareRaldeNix", accountInfo)
                .putInt("type", 3)
                .putString("selectAction", "share_room")
                .forward {
                    // dismissAllowingStateLoss avoids an IllegalStateException if the callback
                    // runs after the host's state has been saved.
                    dismissAllowingStateLoss()
                }
        }
        // Sharing an account card to moments is not offered
        if (accountInfo != null) {
            binding.raldeNixShareMoments.hide()
        }
        // The listener is attached even when the view is hidden; only articleInfo is passed on, so
        // the account card never reaches moments.
        binding.raldeNixShareMoments.setClickAction {
            Router.with(activity)
                .host("moments")
                .path("/create")
                .putParcelable("articleInfo", articleInfo)
                .forward {
                    dismissAllowingStateLoss()
                }
        }
    }
}
