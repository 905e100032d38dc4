/*
 * Shows a focusable popup, 184dp wide and sized to its content, that closes on an outside touch
 * and lists the single ACCOUNT_ADDRESS entry. A picked entry goes to TransferLambdaDispatcher with
 * this popup and refreshResult.
 */
package wallet

import android.content.Context
import android.widget.PopupWindow
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.wallet.model.MoreItem
import com.belvivia.moss.wallet.transfer.TransferLambdaDispatcher

class WalletMorePopup(val hostContext: Context, refreshResult: ActivityResultLauncher<Intent>) :
    PopupWindow() {

    init {
        isFocusable = true
        contentView = MoreWindowView(hostContext)
        val width = DimenUtils.dpToPx(184)
        setWidth(width)
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        height = -2
        isOutsideTouchable = true

        val items = listOf(MoreItem.ACCOUNT_ADDRESS)

        (contentView as MoreWindowView).setItems(items) { TransferLambdaDispatcher(6, this, refreshResult).invoke(it) }
    }
}
