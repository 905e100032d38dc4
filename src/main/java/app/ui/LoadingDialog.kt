/*
 * Dialog on the TransparentDialog theme showing the dialog_loading layout; touches outside don't
 * dismiss it, but back still cancels it by default.
 */
package app.ui

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.app.android.R

class LoadingDialog(context: FragmentActivity) : Dialog(context, R.style.TransparentDialog) {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        setCanceledOnTouchOutside(false)
    }
}
