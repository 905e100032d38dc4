/*
 * On back press, saves or clears the input draft. On the square page it also stores the cursor,
 * page, scroll position and loaded rows, then finishes the activity. Drafts are keyed by the
 * target pubkey, or by "square" when there is none.
 */
package com.belvivia.moss.moments.ui.moments.square

import androidx.activity.OnBackPressedCallback
import androidx.recyclerview.widget.LinearLayoutManager
import app.moments.data.MomentsConfig2
import com.belvivia.moss.base.cache.MomentsCache
import com.belvivia.moss.base.model.MomentsSquareConfig

class SaveInputBackCallback(
    private val activity: MomentsSquareActivity
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val text = activity.binding.etMomentsInput.text
        if (!text.isNullOrEmpty()) {
            MomentsConfig2.inputDrafts[activity.targetPubkey ?: "square"] =
                text.toString()
        } else {
            if (MomentsConfig2.inputDrafts.containsKey(activity.targetPubkey ?: "square")) {
                MomentsConfig2.inputDrafts.remove(activity.targetPubkey ?: "square")
            }
        }
        // draftCache is cleared on every exit, whatever happened to the draft.
        MomentsConfig2.draftCache.clear()

        if (activity.targetPubkey == null) {
            val mLayoutManager = activity.binding.rvMoments.layoutManager as? LinearLayoutManager
            // Only the square page, which has no target pubkey, is cached; the position is -1 when
            // the layout manager isn't a LinearLayoutManager.
            MomentsCache.saveSquareConfig(
                MomentsSquareConfig(activity.feedCursor, activity.feedPage, mLayoutManager?.findFirstVisibleItemPosition() ?: -1),
                System.currentTimeMillis(),
            )
            activity.listHelper?.adapter?.items?.let { MomentsCache.saveSquarePages(it) }
        }

        // The callback is enabled from construction and replaces the default back action, so the
        // page closes only because of this call.
        activity.finish()
    }
}
