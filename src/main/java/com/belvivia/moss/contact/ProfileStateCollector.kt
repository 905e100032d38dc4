package com.belvivia.moss.contact

import android.graphics.Color
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadAvatar
import com.belvivia.moss.base.util.show
import com.belvivia.moss.sdk.model.UiState
import com.belvivia.moss.sdk.model.schema.ServerMetadata
import kotlinx.coroutines.flow.FlowCollector

internal class ProfileStateCollector(private val activity: ProfileActivity) : FlowCollector<UiState<*>?> {
    override suspend fun emit(value: UiState<*>?) {
        (value as? UiState.Success<*>)?.let {
            activity.binding.apply {
                l.hide()
                c.hide()
                j.show()
                // parseColor throws IllegalArgumentException on a malformed or null colour string,
                // which would end this collector.
                q.setTextColor(Color.parseColor((it.data as ServerMetadata).nameColor))
                q.text = (it.data as ServerMetadata).name
                p.text = (it.data as ServerMetadata).description
                e.loadAvatar(picture = (it.data as ServerMetadata).avatarUrl, placeholderResId = null)

                b.setOnClickListener(ProfileActionClickListener(activity, 3))

                // The avatar listener gets the whole success state, so it sees the metadata as of
                // this emission.
                e.setOnClickListener(ProfileAvatarClickListener(it, activity, 1))
            }
        }

    }
}
