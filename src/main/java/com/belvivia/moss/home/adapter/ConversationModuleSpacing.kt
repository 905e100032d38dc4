/*
 * Holds pixel paddings and a camera launcher for a four-column module grid, and sets that grid up
 * during construction. Property initialisers run in declaration order. So both spacings and
 * cameraCapture are already set when listSetup passes this object to ModuleMoreSetup.
 */
package com.belvivia.moss.home.adapter

import androidx.fragment.app.FragmentActivity
import com.drake.brv.utils.grid
import androidx.recyclerview.widget.RecyclerView
import capture.CameraActionRequest
import com.drake.brv.utils.setup
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.home.conversation.MessageTypeHandler
import com.belvivia.moss.toolkit.camera.extensions.registerLauncher

class ConversationModuleSpacing(
    activity: FragmentActivity,
    isTeamEnabled: Boolean,
    teamId: String,
    rv: RecyclerView,
    messageTypeHandler: MessageTypeHandler,
) {
    /**
     * TeamMixedItemActions variant 1 reads both values to pad grid cells.
     */
    val smallSpacing = DimenUtils.dpToPx(8)
    val largeSpacing = DimenUtils.dpToPx(22)

    val cameraCapture = registerLauncher(
        activity,
        CameraActionRequest(7),
        null,
        ModuleMoreResultHandler(messageTypeHandler, 0),
    )

    val listSetup = run {
        // four items per row
        rv.grid(4)
        rv.setup(
            ModuleMoreSetup(this, activity, teamId, isTeamEnabled, messageTypeHandler),
        )
    }
}
