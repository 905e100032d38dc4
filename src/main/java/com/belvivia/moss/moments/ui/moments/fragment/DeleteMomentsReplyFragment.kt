/*
 * Bottom sheet for deleting one reply. Its delete button posts a RequestDeleteMomentsReply event
 * carrying the post, author and reply ids, then closes the sheet. Cancel only closes it.
 * DeleteMomentsReplyFragment_Inject copies the three ids from the fragment arguments into the
 * fields.
 */
package com.belvivia.moss.moments.ui.moments.fragment

import android.os.Bundle
import android.view.View
import databinding.FragmentDeletMomentsReplyBinding
import app.ui.base.BaseBottomSheetDialog
import com.moss.app.R
import com.belvivia.moss.base.eventbus.CoroutineEventBus
import com.belvivia.moss.base.model.eventbus.RequestDeleteMomentsReply
import com.belvivia.moss.sdk.util.NetworkUtils
import com.hjq.toast.Toaster
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno

class DeleteMomentsReplyFragment : BaseBottomSheetDialog<FragmentDeletMomentsReplyBinding>() {
    /**
     * This stays empty when the arguments hold no postId, and the same holds for the two fields
     * below.
     */
    @AttrValueAutowiredAnno
    var postId: String = ""

    @AttrValueAutowiredAnno
    var authorPubkey: String = ""

    @AttrValueAutowiredAnno
    var replyId: String = ""

    override fun createBinding(): FragmentDeletMomentsReplyBinding =
        FragmentDeletMomentsReplyBinding.inflate(layoutInflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvDeleteMomentsReply.setOnClickListener { requestDeleteMomentsReply() }
        binding.tvCancel.setOnClickListener { dismiss() }
    }

    private fun requestDeleteMomentsReply() {
        // When offline, the sheet stays open and no event is posted, so the user can try again.
        if (!NetworkUtils.checkNetworkConnected()) {
            Toaster.show(R.string.toast_network_error)
            return
        }
        CoroutineEventBus.instance.post(
            RequestDeleteMomentsReply(postId, authorPubkey, replyId)
        )
        dismiss()
    }

    companion object
}
