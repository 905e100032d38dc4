/*
 * Handles a group profile action whose code is fixed when the listener is built. Code 0 signs the
 * group id plus a timestamp with the current user's key, then opens a QR code screen carrying a
 * group apply link. Code 1 and every other code show GroupLeaveFragment in mode 1 or 3 and
 * register a GroupLeaveResultListener in mode 0 or 1 to receive its result.
 */
package com.belvivia.moss.home.conversation.profile

import android.view.View
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.repo.flow.GroupKeyRepo
import app.repo.flow.GroupMetadataRepo
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.home.conversation.profile.vm.ConversationProfileViewModel
import com.belvivia.moss.base.ui.fragment.GroupLeaveFragment
import com.belvivia.moss.sdk.model.schema.GroupMetadata
import com.belvivia.moss.sdk.nostr.data.utils.SchnorrUtils
import com.belvivia.moss.sdk.nostr.data.utils.Sha256Utils
import com.belvivia.moss.sdk.util.toHexString
import com.belvivia.moss.toolkit.qr.QRCodeActivity
import fr.acinq.secp256k1.Hex
import activitytracker.AppConfig

class GroupActionClickListener(
    private val groupMetadata: GroupMetadata, private val activity: ConversationProfileActivity, private val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val cu = UserProfileManager.getCurrentUser()
                // With no current user the click does nothing.
                cu?.run {
                    val ca = AppConfig.timestamp()
                    // The signed text is the group id followed by the timestamp, and a null id
                    // becomes the text null; ca also goes into the link and intent, so both carry
                    // the exact signed value.
                    val payload = groupMetadata.id + ca
                    val ht = Sha256Utils.digest(payload.toByteArray())
                    // The SHA-256 digest is Schnorr-signed with the hex-decoded secret key, and
                    // the signature is hex-encoded for the link.
                    val sig = SchnorrUtils.sign(ht, Hex.decode(this.secretKey)).toHexString()
                    // The stored group key's pubkey is tried first, then the group record's
                    // adminKey; if both miss, the value is null and the link carries the text
                    // null.
                    val adminpk = groupMetadata.id?.let { GroupKeyRepo.instance.findByPubkey(it) }?.pubkey
                        ?: groupMetadata.id?.let { GroupMetadataRepo.instance.queryGroup(it) }?.adminKey
                    val groupId = groupMetadata.id
                    // The link is built on the scheme from resources and holds group id, admin
                    // key, name, picture, timestamp, the sharing user's pubkey and the signature.
                    val groupContent = "${activity.getString(R.string.APP_SCHEME)}://group_apply?groupId=${groupMetadata.id}&adminPubkey=${adminpk}&name=${groupMetadata.name}&picture=${groupMetadata.picture}&createdAt=${ca}&sharedPubkey=${cu.pubkey}&sig=${sig}"
                    val builder = ActivityIntents.IntentBuilder()
                    builder.setTargetClass(activity, QRCodeActivity::class.java)
                    val intent = builder.intent
                    intent.putExtra("type", "group")
                    intent.putExtra("groupId", groupId)
                    intent.putExtra("createdAt", ca)
                    intent.putExtra("groupContent", groupContent)
                    activity.startActivity(intent)
                }

            }

            1 -> {
                GroupLeaveFragment.newInstance(1, groupMetadata.name)
                    .show(activity.supportFragmentManager, "GroupLeaveFragment")

                // The result key matches the dialog tag and is bound to the activity's lifecycle;
                // registering again under this key replaces the earlier listener.
                activity.supportFragmentManager.setFragmentResultListener(
                    "GroupLeaveFragment", activity, GroupLeaveResultListener(activity, 0)
                )


            }

            else -> {

                // Every action code other than 0 and 1 ends up here, with dialog mode 3 and result
                // mode 1.
                GroupLeaveFragment.newInstance(3, groupMetadata.name)
                    .show(activity.supportFragmentManager, "GroupLeaveFragment")

                activity.supportFragmentManager.setFragmentResultListener(
                    "GroupLeaveFragment", activity, GroupLeaveResultListener(activity, 1)
                )

            }
        }
    }
}
