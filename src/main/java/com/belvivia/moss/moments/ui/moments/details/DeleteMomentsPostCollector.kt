/*
 * Filters post-deletion events for the details screen: only an event whose postId equals the
 * activity's postId shows the activity's details error panel, and any other event returns without
 * touching the view.
 */
package com.belvivia.moss.moments.ui.moments.details

import androidx.appcompat.widget.LinearLayoutCompat
import com.belvivia.moss.base.model.eventbus.DeleteMomentsPost
import com.belvivia.moss.base.util.show
import kotlinx.coroutines.flow.FlowCollector

internal class DeleteMomentsPostCollector(private val activity: MomentsDetailsActivity): FlowCollector<DeleteMomentsPost> {

    override suspend fun emit(value: DeleteMomentsPost) {
        if ((value.postId == activity.postId).not()){
            return
        }
        val llDetailsError: LinearLayoutCompat = activity.binding.llDetailsError
        llDetailsError.show()
    }
}
