/*
 * Function0 that returns the wrapped DeleteWalletAccountResultActivity as a BaseActivity;
 * ViewModelStoreProvider reads its activity field.
 */
package wallet.deleteresult

import com.belvivia.moss.wallet.settings.account.delete.result.DeleteWalletAccountResultActivity
import app.base.BaseActivity

import kotlin.jvm.functions.Function0 as Action

class ActivityProvider(val activity: DeleteWalletAccountResultActivity) : Action<BaseActivity<*, *>> {
    override fun invoke(): BaseActivity<*, *> {
        return activity
    }

}
