/*
 * Fills the card dialog's two slots, receiver and card, from stored metadata. Each lookup runs on
 * the IO dispatcher, and the views are set after withContext returns to the caller's context, so
 * callers must be on the main thread. loadGroup fills one slot with the group and then loads
 * targetPubkey into the other slot, and loadUser picks its slot by isReceiver.
 */
package com.belvivia.moss.home.conversation

import app.repo.flow.GroupMetadataRepo
import app.repo.flow.UserMetadataRepo
import com.belvivia.moss.base.util.loadGroupImage
import com.belvivia.moss.base.util.loadImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/*
 * What the card dialog shows: who receives the card, and the contact or group on the card.
 */

/**
 * The group [groupId]: the card when a group is shared (sent to the target contact), else the
 * group that receives the card of the target contact.
 */
internal suspend fun loadGroup(groupId: String, dialog: SendCardDialogFragment) {
    val group = withContext(Dispatchers.IO) { GroupMetadataRepo.instance.queryGroup(groupId) }
    val binding = dialog.binding
    // When a group is shared, the group fills the card slot and the target contact becomes the
    // receiver; otherwise the group is the receiver and the contact fills the card slot.
    if (dialog.isShareGroup) {
        binding.sendContactCardAvatar.loadGroupImage(group?.picture)
        binding.sendContactCardName.text = group?.name
        // With no targetPubkey, the other slot is left as it is.
        dialog.targetPubkey?.let { loadUser(it, true, dialog) }
    } else {
        binding.sendContactReceiverAvatar.loadGroupImage(group?.picture)
        binding.sendContactReceiverName.text = group?.name
        dialog.targetPubkey?.let { loadUser(it, false, dialog) }
    }
}

/** The contact [pubkey] who receives the card. */
internal suspend fun loadSourceContact(pubkey: String, dialog: SendCardDialogFragment) =
    loadUser(pubkey, true, dialog)

/** The contact [pubkey] on the card. */
internal suspend fun loadTargetContact(pubkey: String, dialog: SendCardDialogFragment) =
    loadUser(pubkey, false, dialog)

/**
 * When isReceiver is true, the receiver avatar and name are filled; when false, the card avatar
 * and name are filled.
 */
private suspend fun loadUser(pubkey: String, isReceiver: Boolean, dialog: SendCardDialogFragment) {
    val user = withContext(Dispatchers.IO) { UserMetadataRepo.instance.findByPubkey(pubkey) }
    val binding = dialog.binding
    val avatar = if (isReceiver) binding.sendContactReceiverAvatar else binding.sendContactCardAvatar
    val name = if (isReceiver) binding.sendContactReceiverName else binding.sendContactCardName
    avatar.loadImage(pubkey, user?.picture)
    // Without stored metadata the name falls back to the raw pubkey, and the avatar is loaded with
    // a null picture.
    name.text = user?.showName ?: pubkey
}
