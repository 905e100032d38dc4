/*
 * Imports accounts shared by another installed app signed with the same key. run() finds packages
 * whose activities answer the sync intent action and reads the first row that one of their content
 * providers returns. It Base64-decodes and decrypts that row's data column, then deserializes a
 * user list through a stream that rejects classes outside known prefixes. A non-empty list is
 * saved through UserProfileManager and confirmed with a dialog.
 */
package com.belvivia.moss.login

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.util.Base64
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.ui.fragment.AlertDialogFragment
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.EncryptUtils
import java.io.ByteArrayInputStream
import java.io.InvalidClassException
import java.io.ObjectInputStream
import java.io.ObjectStreamClass

class AppIntroCoroutine(
    private val activity: AppIntroductionActivity,
) {
    fun run() {
        activity.showLoading(false)
        val pm = activity.packageManager
        val intent = Intent(activity.getString(R.string.SYNC_ACTION))
        // Packages are deduplicated and one debug package is excluded. Only packages matching this
        // app's signature are kept, sorted with the highest numeric underscore suffix first.
        val getProvider = pm.queryIntentActivities(intent, 0)
            .map { it.activityInfo.packageName }
            .distinct()
            .filter { it != "io.velrivel.android.debug" }
            .filter { pm.checkSignatures(activity.packageName, it) == PackageManager.SIGNATURE_MATCH }
            .sortedWith(UnderscoreSuffixComparator<String>())
        // First provider that answers with at least one row
        val cursor = getProvider.firstNotNullOfOrNull { packageName ->
            val uri = Uri.parse("content://$packageName.provider/data?source=YOUR_SOURCE_TOKEN")
            val cursor = activity.contentResolver.query(
                uri,
                null,
                null,
                null,
                null,
            )
            // Null or empty cursors are skipped, so the next package in sorted order is tried.
            return@firstNotNullOfOrNull if (cursor?.moveToFirst() == true) cursor else null
        }
        if (cursor == null) {
            activity.dismissLoading()
        } else {
            // getColumnIndexOrThrow throws if the row has no data column.
            val encryptedData = cursor.getString(
                cursor.getColumnIndexOrThrow("data"),
            )
                .let { Base64.decode(it, Base64.NO_WRAP) }
            val decrypted = EncryptUtils.decryptShareData(encryptedData)
            // Loading is cleared before the emptiness check, so an empty list also clears it but
            // saves nothing and shows no dialog.
            readSharedUsers(decrypted)
                .let { @Suppress("UNCHECKED_CAST") it as MutableList<User> }
                .also { activity.dismissLoading() }
                .takeIf { it.isNotEmpty() }
                ?.let { shared ->
                    shared.forEach { shared ->
                        shared.isCurrent = false
                        // Both flags are cleared on every imported user, so none is saved as
                        // current or logged in.
                        shared.isLoginSuccess = false
                    }
                    shared
                }?.let { users ->
                    UserProfileManager.saveUsers(users)
                    // This is registered before show(), so a result posted under this key reaches
                    // AppIntroResultListener with kind 1.
                    activity.supportFragmentManager.setFragmentResultListener(
                        "alert_dialog_request_key",
                        activity,
                        AppIntroResultListener(activity, 1),
                    )
                    val fragment = AlertDialogFragment.newInstanceDefaults(
                        null,
                        R.string.update_popup_chats_sync_success_content_android,
                        null,
                        R.string.universal_done_button,
                    )
                    fragment.show(activity.supportFragmentManager, "AlertDialogFragment")
                }
        }
    }

    private fun readSharedUsers(data: ByteArray): Any? =
        object : ObjectInputStream(ByteArrayInputStream(data)) {
            override fun resolveClass(desc: ObjectStreamClass): Class<*> {
                val name = desc.name.let {
                    // Array names reduce to their element name: "[Ljava.lang.String;" becomes
                    // "java.lang.String;", which matches java.lang. The name "[I" becomes "I",
                    // whose single character skips the prefix check.
                    if (it.startsWith("[")) it.trimStart('[').removePrefix("L") else it
                }
                if (name.length > 1 && SHARED_CLASS_PREFIXES.none { name.startsWith(it) }) {
                    throw InvalidClassException(desc.name, "Unexpected class in shared data")
                }
                return super.resolveClass(desc)
            }
        }.use { it.readObject() }

    private companion object {
        val SHARED_CLASS_PREFIXES = listOf(
            "java.lang.",
            "java.util.",
            "kotlin.",
            "com.belvivia.moss.",
        )
    }
}
