/*
 * Shows a focusable popup, 184dp wide and sized to its content, that closes on an outside touch
 * and lists four wallet tool entries. Picks go to WalletToolsItemHandler together with this popup,
 * the context and refreshResult.
 */
package wallet

import android.content.Context
import android.widget.PopupWindow
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.wallet.model.MoreItem

class WalletToolsPopup(private val context: Context, private val refreshResult: ActivityResultLauncher<Intent>) :
    PopupWindow() {

    init {
        isFocusable = true
        contentView = MoreWindowView(context)
        val width = DimenUtils.dpToPx(184)
        setWidth(width)
        height = -2
        isOutsideTouchable = true

        // Rows appear in this list order.
        val items = listOf(MoreItem.SECURITY,MoreItem.PREFERENCES,MoreItem.BENEFICIARY_ACCOUNT,MoreItem.SERVICE_AGREEMENT)

        (contentView as MoreWindowView).setItems(items, WalletToolsItemHandler(this, context, refreshResult))
    }

}
