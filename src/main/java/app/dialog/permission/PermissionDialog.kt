/*
 * Shows a modal dialog that explains why a permission is needed and reports the user's answer.
 * showPermissionReason inflates a custom layout into a MaterialDialog and fills the title and text
 * from a reason code. Both buttons and the dismiss event share one BooleanRef: a button click
 * stores the choice and dismisses, and dismissal passes the stored value to the callback. The
 * callback therefore gets true only after the confirm button, and false after cancel or any other
 * way of closing.
 */
package app.dialog.permission

import android.app.Activity
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.TextView
import com.afollestad.materialdialogs.DialogBehavior
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.ModalDialog
import com.afollestad.materialdialogs.utils.MDUtil
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.sdk.model.getStr
import kotlin.jvm.internal.Ref

class PermissionDialog(private val activity: Activity) {
    companion object
    private val builder: DialogBehavior = ModalDialog
    fun showPermissionReason(reason: Int, callback: (Boolean) -> Unit) {
        // Starts as false; ButtonClickListener writes it and DismissListener reads it.
        val clickResult = Ref.BooleanRef()
        val dialog = MaterialDialog(activity, builder)

        // 设置自定义视图（无垂直内边距）
        dialog.config["md.custom_view_no_vertical_padding"] = true
        val dialogLayout = dialog.view
        val contentLayout = dialogLayout.contentLayout
        // Throws IllegalStateException if a custom view is already attached, instead of adding a
        // second one.
        if (contentLayout.customView != null) {
            error("Custom view already set.")
        }
        // Inflated with attachToRoot false and then added explicitly, so contentLayout supplies
        // the layout params without attaching the view twice.
        contentLayout.customView = LayoutInflater.from(contentLayout.context)
            .inflate(R.layout.dialog_permission_reason, contentLayout, false)
        contentLayout.addView(contentLayout.customView)

        // 圆角 16dp
        MDUtil.assertOneSet("cornerRadius", 16f, null)
        val resources = dialog.windowContext.resources
        // applyDimension turns 16 dp into pixels and dividing by density turns it back, so
        // cornerRadius receives 16. At density 3, 16 dp is 48 px, and 48 / 3 = 16.
        dialog.cornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics) / resources.displayMetrics.density, null)
        // Keeps the dialog open until one of the button listeners calls dismiss.
        dialog.noAutoDismiss()
        // UI 引用
        val customView = dialogLayout.contentLayout.customView
            ?: error("You have not setup this dialog as a customView dialog.")
        // requireViewById throws if the inflated layout lacks any of these ids.
        val btnCancel: TextView = customView.requireViewById(R.id.btn_cancel)
        val btnConfirm: TextView = customView.requireViewById(R.id.btn_done)
        val txtReason: TextView = customView.requireViewById(R.id.txt_reason)
        val txtTitle: TextView = customView.requireViewById(R.id.tv_title)

        // Cleared first, so codes outside 1 to 6 show none of the permission texts.
        txtReason.text =""
        txtTitle.text =""

        // The reason code picks a string pair: 1 camera, 2 album, 3 microphone, 4 storage, 5
        // notification, 6 read-write. Other codes match no branch.
        when (reason) {
            1 -> {
                txtReason.text = getStr(R.string.system_popup_camera_desc)
                txtTitle.text = getStr(R.string.system_popup_camera_title)
            }
            2 -> {
                txtReason.text = getStr(R.string.system_popup_album_desc)
                txtTitle.text = getStr(R.string.system_popup_album_title)
            }
            3 -> {
                txtReason.text = getStr(R.string.system_popup_microphone_desc)
                txtTitle.text = getStr(R.string.system_popup_microphone_title)
            }
            4 -> {
                txtReason.text = getStr(R.string.system_popup_storage_desc)
                txtTitle.text = getStr(R.string.system_popup_storage_title)
            }
            5 -> {
                // 通知权限
                txtReason.text = getStr(R.string.system_popup_notification_desc_android)
                txtTitle.text = getStr(R.string.system_popup_notification_title_android)
            }
            6->{
                txtReason.text = getStr(R.string.se_read_write_permission_content)
                txtTitle.text = getStr(R.string.se_read_write_permission_title)
            }
        }

        // 设置按钮监听器
        btnCancel.setOnClickListener(ButtonClickListener(clickResult, dialog, 0))
        btnConfirm.setOnClickListener(ButtonClickListener(clickResult, dialog, 1))

        // 监听 dialog 关闭事件
        dialog.setOnDismissListener(DismissListener(callback, clickResult))

        dialog.show()
    }
}
