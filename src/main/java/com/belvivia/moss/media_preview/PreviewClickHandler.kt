/*
 * Click handler shared by two screens, with kind choosing which one. Kind 0 opens the photo sheet
 * for the avatar's path and registers a kind-0 BottomSheetResultListener. Any other kind opens
 * MediaDeleteBottomSheetFragment and registers a kind-1 listener. The Refs passed in are handed on
 * unchanged, so the listener edits the caller's own count, position or path holder.
 */
package com.belvivia.moss.media_preview

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.luck.picture.lib.entity.LocalMedia
import kotlin.jvm.internal.Ref
import java.io.Serializable

class PreviewClickHandler(
    private val activity: AppCompatActivity,
    private val data: Any?,
    private val extra: Serializable?,
    private val kind: Int
) : (View) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                val avatarActivity = activity as AvatarPreviewActivity
                val media = data as LocalMedia
                val holder = extra as Ref.ObjectRef<String>
                // Self gives state 0 and anyone else gives 3. For example, viewing someone else's
                // avatar opens the sheet with state 3.
                val computedState = if (avatarActivity.isSelf) 0 else 3
                val photoSheet = PhotoSelectSheet.newInstance(media.path, computedState, 84, null)
                photoSheet.show(avatarActivity.supportFragmentManager, "SelectPhotoBottomSheetFragment")
                // Registering again under the same key replaces the earlier listener, so repeated
                // clicks leave a single listener. It is bound to the activity's lifecycle.
                avatarActivity.supportFragmentManager.setFragmentResultListener("selectPhotoBottomSheetFragment", avatarActivity, BottomSheetResultListener(avatarActivity, media, holder, 0))
            }
            else -> {
                val momentsActivity = activity as MomentsLocalPreviewActivity
                val remainingCount = data as Ref.IntRef
                val currentPosition = extra as Ref.IntRef
                MediaDeleteBottomSheetFragment().show(momentsActivity.supportFragmentManager, "MediaDeleteBottomSheetFragment")
                // The slot order changes here: remainingCount and currentPosition move to first
                // and second, and the activity moves to third, matching the casts in the
                // listener's non-zero branch.
                momentsActivity.supportFragmentManager.setFragmentResultListener("MediaDeleteBottomSheetFragment", momentsActivity, BottomSheetResultListener(remainingCount, currentPosition, momentsActivity, 1))
            }
        }
    }
}
