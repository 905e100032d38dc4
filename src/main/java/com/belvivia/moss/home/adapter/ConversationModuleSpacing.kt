package com.belvivia.moss.home.adapter

import androidx.recyclerview.widget.RecyclerView
import capture.CameraActionRequest
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.conversation.MessageTypeHandler
import com.belvivia.moss.toolkit.camera.extensions.LauncherHelper

class ConversationModuleSpacing(
    activity: androidx.fragment.app.v_2,
    isTeamEnabled: Boolean,
    teamId: String,
    rv: RecyclerView,
    messageTypeHandler: MessageTypeHandler,
) {
    /**
     * Vertical padding for module cells, and the base for horizontal padding below.
     */
    val smallSpacing = DimenUtils.dpToPx(8)
    /**
     * Outer grid columns get this full value on their outer side; inner sides get half of it.
     */
    val largeSpacing = DimenUtils.dpToPx(22)

    /**
     * The camera launcher is registered when this object is built, which is before the list is set
     * up.
     */
    val cameraCapture = LauncherHelper.registerLauncher(
        activity,
        CameraActionRequest(7),
        null,
        androidx.camera.core.impl.utils.t_2(ModuleMoreResultHandler(messageTypeHandler, 0), 28),
    )

    /**
     * The grid span count of 4 must match the column math (position % 4) in TeamMixedItemActions.
     */
    val listSetup = run {
        // four items per row
        com.drake.brv.utils.e_2.e(4, rv)
        rv.setup(
            ModuleMoreSetup(this, activity, teamId, isTeamEnabled, messageTypeHandler),
        )
    }
}
