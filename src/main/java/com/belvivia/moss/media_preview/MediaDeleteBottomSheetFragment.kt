/*
 * Shows a bottom sheet asking whether to delete media: cancel (action 0) just closes it, while
 * delete (action 1) posts a true result under the key MediaDeleteBottomSheetFragment and then
 * closes it.
 */
package com.belvivia.moss.media_preview

import android.os.Bundle
import android.view.View
import app.ui.base.BaseBottomSheetDialog
import com.belvivia.moss.base.util.ImageUtils
import databinding.MediaDeleteBinding

class MediaDeleteBottomSheetFragment : BaseBottomSheetDialog<MediaDeleteBinding>() {

    override fun createBinding(): MediaDeleteBinding {
        return MediaDeleteBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImageUtils.setClickAction(binding.btnCancel, BottomSheetClickListener(this, 0))
        ImageUtils.setClickAction(binding.btnDelete, BottomSheetClickListener(this, 1))
    }

    companion object
}
