/*
 * On each page change, it saves the page info and position, retitles the toolbar and toggles the
 * bottom bar on the activity.
 */
package com.belvivia.moss.media_preview

import com.flyjingfish.openimagelib.beans.d_2
import kotlin.jvm.internal.Ref
import listener.MediaSelectListener

class PreviewPageChangeListener(
    private val activity: MomentsLocalPreviewActivity,
    private val pageIndexHolder: Ref.IntRef,
    private val pageCountHolder: Ref.IntRef,
) : MediaSelectListener {
    override fun onPageSelected(info: d_2, pos: Int) {
        activity.previewInfo = info
        pageIndexHolder.element = pos

        // The title is one-based: position 0 of 5 pages shows 1/5, and the count is read at every
        // call.
        activity.rootBinding.toolbar.setTitle(
            (pos + 1).toString() + "/" + pageCountHolder.element)
        // A null info or an empty URL both pass false.
        if (!activity.previewInfo?.imageUrl.isNullOrEmpty()) {
            activity.updateBottomBar(true)
        } else {
            activity.updateBottomBar(false)
        }
    }
}
