/*
 * Routes activity results for several screens through one callback, where type decides how target
 * and result are cast and handled. Type 0 reacts to a permission map, 1 relays a contact pick to
 * the host activity's caller, 2 checks a picked file's size before passing it to FileLauncher, 3
 * delivers chosen URIs to a file chooser callback, 4 refreshes the wallet, 5 fills a payout
 * address, and any other type refreshes the two-factor status. A target of the wrong class for its
 * type throws ClassCastException.
 */
package com.belvivia.moss.call

import android.app.Activity
import android.net.Uri
import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ActivityUtils
import com.belvivia.moss.contact.ContactListFragment
import com.belvivia.moss.media_preview.filetrasnfer.FileLauncher
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository
import com.belvivia.moss.office_account.RaldeNixActivity
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.util.CountlyUtils
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.wallet.WalletDashboardActivity
import com.belvivia.moss.wallet.model.WalletAccount
import com.belvivia.moss.wallet.payout.PayOutActivity
import com.belvivia.moss.wallet.settings.security.auth2f.Auth2FActivity
import com.hjq.toast.Toaster

/**
 * Shared activity result callback; [type] selects which screen [target] belongs to.
 */
class ContactResultCallback(
    private val target: Any,
    private val type: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (type) {
            0 -> {
                val activity = target as PermissionActivity
                // Unchecked cast: the map is keyed by permission name, with true meaning granted.
                val map = result as Map<String, Boolean>
                // Each denied permission shows its own dialog with a matching
                // PermissionBackHandler index, so one result can trigger several dialogs.
                if (map.containsKey("android.permission.CAMERA")
                    && !map.getValue("android.permission.CAMERA")
                ) {
                    ActivityUtils.showPermissionDialog(activity, 1, PermissionBackHandler(activity, 0))
                }
                if (map.containsKey("android.permission.RECORD_AUDIO")
                    && !map.getValue("android.permission.RECORD_AUDIO")
                ) {
                    ActivityUtils.showPermissionDialog(activity, 3, PermissionBackHandler(activity, 1))
                }
                // Notification permission only exists from API 33, so it is checked only there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && map.containsKey("android.permission.POST_NOTIFICATIONS")
                    && !map.getValue("android.permission.POST_NOTIFICATIONS")
                ) {
                    ActivityUtils.showPermissionDialog(activity, 5, PermissionBackHandler(activity, 2))
                }
                if (map.containsKey("android.permission.WRITE_EXTERNAL_STORAGE")
                    && !map.getValue("android.permission.WRITE_EXTERNAL_STORAGE")
                ) {
                    ActivityUtils.showPermissionDialog(activity, 6, PermissionBackHandler(activity, 3))
                }
                // Finishes only when every checked permission was granted
                if (map.isNotEmpty() && map.all {
                        // A POST_NOTIFICATIONS denial below API 33 is excused. An empty map never
                        // finishes, because isNotEmpty fails first.
                        it.value || (it.key == "android.permission.POST_NOTIFICATIONS" && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
                    }
                ) {
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }

            1 -> {
                val fragment = target as ContactListFragment
                val activityResult = result as ActivityResult
                // The picked data is forwarded unchanged to the hosting activity's caller.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    // A cancelled pick leaves the activity open; otherwise the back press closes
                    // it after the result is set.
                    fragment.activity?.setResult(Activity.RESULT_OK, activityResult.data)
                    fragment.activity?.onBackPressed()
                }
            }

            2 -> {
                val context = target as FragmentActivity
                // A null Uri, as when the picker is cancelled, skips everything.
                val uri = result as Uri?
                if (uri != null) {
                    try {
                        context.contentResolver
                            .query(uri, arrayOf("_display_name"), null, null, null)
                            ?.use { cursor ->
                                val columnIndex = cursor.getColumnIndex("_display_name")
                                // getColumnIndex returns -1 when the cursor lacks a _size column,
                                // which sends the code to the stream-reading branch.
                                val sizeIndex = cursor.getColumnIndex("_size")
                                // Only the first row is read; an empty cursor ends quietly with no
                                // callback and no toast.
                                if (cursor.moveToFirst()) {
                                    val name = cursor.getString(columnIndex)
                                    L.d("$name  $uri")
                                    var size: Long
                                    if (sizeIndex != -1) {
                                        size = cursor.getLong(sizeIndex)
                                    } else {
                                        // No size column: read the content to measure it
                                        size = 0L
                                        try {
                                            val stream = context.contentResolver.openInputStream(uri)
                                            if (stream != null) {
                                                // This reads the whole content into memory just to
                                                // count its bytes. A failure drops the pick.
                                                size = stream.use { it.readBytes() }.size.toLong()
                                            }
                                        } catch (e: Throwable) {
                                            L.d(e)
                                            // Leaves only the use block, so the cursor is still
                                            // closed and neither the toast nor the callback runs.
                                            return@use
                                        }
                                    }
                                    // The limit is in megabytes: with a limit of 100 the cutoff is
                                    // 104,857,600 bytes, and a file one byte larger shows the
                                    // toast instead of launching.
                                    if (size > FileRepository.getFileLimit() * 1048576L) {
                                        Toaster.show(
                                            getStr(
                                                R.string.file_size_tips_android,
                                                "${FileRepository.getFileLimit()}MB"
                                            )
                                        )
                                    } else {
                                        // Passes the name, Uri and byte size; nothing happens if
                                        // no callback is registered.
                                        FileLauncher.callback?.invoke(Triple(name, uri, size))
                                    }
                                }
                            }
                    } catch (e: Exception) {
                        // Failures in the query or the cursor are logged and recorded, and the
                        // pick is dropped.
                        L.d(e)
                        CountlyUtils.recordHandledException(e)
                    }
                }
            }

            3 -> {
                val activity = target as RaldeNixActivity
                val activityResult = result as ActivityResult
                val data = activityResult.data
                if (activityResult.resultCode == Activity.RESULT_OK && data != null) {
                    val clipData = data.clipData
                    val uri = data.data
                    // A multi-select clipData takes precedence over the single data Uri; if
                    // neither is present, the callback gets an empty array rather than null.
                    val uris: Array<Uri> = if (clipData != null) {
                        // Each clip item contributes its Uri in clip order.
                        Array(clipData.itemCount) { clipData.getItemAt(it).uri }
                    } else if (uri != null) {
                        arrayOf(uri)
                    } else {
                        emptyArray()
                    }
                    activity.fileChooserCallback?.onReceiveValue(uris)
                } else {
                    // Cancelled results or missing data deliver null.
                    activity.fileChooserCallback?.onReceiveValue(null)
                }
                // Cleared after each result so the callback receives at most one value.
                activity.fileChooserCallback = null
            }

            4 -> {
                val activity = target as WalletDashboardActivity
                val activityResult = result as ActivityResult
                // Other result codes leave the dashboard unchanged.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    activity.refreshWallet()
                }
            }

            5 -> {
                val activity = target as PayOutActivity
                val activityResult = result as ActivityResult
                val data = activityResult.data
                when (activityResult.resultCode) {
                    Activity.RESULT_OK -> {
                        // On RESULT_OK the address comes from the result_data extra; a null or
                        // empty string leaves the field as it was.
                        val address = data?.getStringExtra("result_data")
                        if (!address.isNullOrEmpty()) {
                            // replace removes every occurrence of the prefix, not just a leading
                            // one.
                            activity.binding.etAddress.setText(address.replace("nostr:", ""))
                        }
                    }

                    // This custom result code carries a WalletAccount parcelable, and its contact
                    // address fills the field.
                    6710886 -> {
                        val account = data?.getParcelableExtra<WalletAccount>("account_result_data")
                        if (account != null) {
                            activity.binding.etAddress.setText(account.contactAddress)
                        }
                    }

                    // This result code closes the payout screen.
                    125269879 -> activity.finish()
                }
            }

            else -> {
                val activity = target as Auth2FActivity
                val activityResult = result as ActivityResult
                // Only this custom result code triggers a refresh; RESULT_OK does not.
                if (activityResult.resultCode == 89478485) {
                    activity.viewModel.refreshAuthStatus()
                }
            }
        }
    }
}
