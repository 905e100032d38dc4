/*
 * Fragment result listener that serves two screens, with kind deciding how the three untyped
 * constructor slots are cast. For kind 0, the slots hold the avatar activity, its LocalMedia and
 * the shared path holder, and a non-null file list from the photo sheet starts loadSelectedFile.
 * For any other kind, the slots hold two IntRefs and the moments preview activity, and a confirmed
 * delete removes the current item. PreviewClickHandler builds both variants, and the IntRefs and
 * holder it passes are shared objects, so changes made here are seen by the caller.
 */
package com.belvivia.moss.media_preview

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.DeleteMomentsMedia
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import kotlin.jvm.internal.Ref

class BottomSheetResultListener(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : FragmentResultListener {
    @Suppress("UNCHECKED_CAST")
    override fun onFragmentResult(s: String, bundle: Bundle) {
        when (kind) {
            0 -> {
                val activity = first as AvatarPreviewActivity
                val media = second as LocalMedia
                // Same ObjectRef that the caller keeps, so the path loadSelectedFile writes into
                // it is what UiStateCollector later checks.
                val holder = third as Ref.ObjectRef<String>
                when (s) {
                    "selectPhotoBottomSheetFragment" -> {
                        val filePaths = bundle.getStringArrayList("filePaths")
                        if (filePaths != null) {
                            // loadSelectedFile suspends, so it runs in the activity's
                            // lifecycleScope and is cancelled if the activity is destroyed.
                            activity.lifecycleScope.launch {
                                loadSelectedFile(activity, media, holder, filePaths)
                            }
                        }
                    }
                }
            }
            else -> {
                val remainingCount = first as Ref.IntRef
                val currentPosition = second as Ref.IntRef
                val activity = third as MomentsLocalPreviewActivity
                when (s) {
                    "MediaDeleteBottomSheetFragment" -> {
                        val isDelete = bundle.getBoolean("result_delete_key")
                        if (isDelete) {
                            // With a count of 3, the count drops to 2, the item is removed, and
                            // the screen stays open. With a count of 1, the count is left as it
                            // is, the item is removed, and the activity finishes.
                            if (remainingCount.element > 1) {
                                remainingCount.element--
                                CoroutineEventBus.instance.post(DeleteMomentsMedia(currentPosition.element))
                                activity.mediaAdapter.removeAt(currentPosition.element)
                            } else {
                                CoroutineEventBus.instance.post(DeleteMomentsMedia(currentPosition.element))
                                activity.mediaAdapter.removeAt(currentPosition.element)
                                // The last item is gone, so the preview screen closes.
                                activity.finish()
                            }
                        }
                    }
                }
            }
        }
    }
}
