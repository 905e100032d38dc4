/*
 * Bottom sheet with two ways into the create page: both buttons route to moments/create and differ
 * only in the openAlbum flag, which makes CreateMomentsActivity open the image picker when it
 * arrives. Cancel, and each route once it has been forwarded, end with
 * CreateMomentsDismissInvoker, so the sheet closes after the page opens.
 */
package com.belvivia.moss.moments.ui.moments.create

import android.os.Bundle
import android.view.View
import app.lornerel.CreateMomentsModeBinding
import app.ui.base.BaseBottomSheetDialog
import com.xiaojinzi.component.impl.Router

/**
 * How to start a moment ("selectedSize" media already picked, opened "from" a screen): text only,
 * or media from the album; both open the create page.
 */
class CreateMomentsModeFragment : BaseBottomSheetDialog<CreateMomentsModeBinding>() {

    override fun createBinding(): CreateMomentsModeBinding = CreateMomentsModeBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvText.setOnClickListener { openCreate(false) }
        binding.tvAlbum.setOnClickListener { openCreate(true) }
        binding.tvCancel.setOnClickListener { CreateMomentsDismissInvoker(this, 1).invoke() }
    }

    private fun openCreate(openAlbum: Boolean) {
        // When the sheet is no longer attached to an activity the tap does nothing and the sheet
        // stays.
        val activity = activity ?: return
        Router.with(activity)
            .host("moments")
            .path("/create")
            .putBoolean("openAlbum", openAlbum)
            .forward()
        CreateMomentsDismissInvoker(this, 0).invoke()
    }
}
