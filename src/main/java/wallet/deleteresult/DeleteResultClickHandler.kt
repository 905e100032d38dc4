/*
 * Handles clicks on the delete-result screen by kind. Kind 0 either goes to the app's root route
 * or reopens DeleteWalletAccountActivity, and every other kind finishes the activity.
 */
package wallet.deleteresult

import android.content.Intent

import com.belvivia.moss.base.manager.AppContextHolder
import com.belvivia.moss.wallet.settings.account.delete.DeleteWalletAccountActivity
import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity
import com.xiaojinzi.component.impl.Router


class DeleteResultClickHandler(val activity: DeleteWalletAccountResultActivity, val kind: Int) : (Any?) -> Any? {
    override fun invoke(view: Any?): Any? {
        when (kind) {
            0 -> {
                // With argsType 0, app context state is reset and the router goes to app "/" with
                // source 1 and CLEAR_TOP. A kind-1 handler is passed to forward so that this
                // activity finishes.
                if (activity.argsType == 0) {
                    AppContextHolder.reset()
                    Router.with(activity)
                        .host("app")
                        .path("/")
                        .putInt("source", 1)
                        .addIntentFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .forward(DeleteResultClickHandler(activity, 1))
                } else {
                    // Any other argsType opens DeleteWalletAccountActivity and finishes this
                    // screen.
                    val intent = DeleteWalletAccountActivity.IntentFactory.createIntent(activity)
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            1 -> {
                activity.finish()
            }
            else -> {
                activity.finish()
            }
        }
        return Unit

    }

}
