/*
 * Routes clicks on the team conversation screen by the type fixed at construction. Type 0 goes
 * back, 1 opens the team profile and 2 opens feedback. Any other value opens the web QA page in
 * the exported language.
 */
package com.belvivia.moss.home.conversation

import android.view.View
import com.belvivia.moss.base.manager.ConversationRoomTypes
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.toolkit.web.WebActivity
import com.xiaojinzi.component.impl.Router
import activitytracker.AppConfig

class TeamClickListener(
    private val fragment: TeamConversationFragment,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(type) {
            0 -> {
                // When the fragment is detached, activity is null and the click does nothing.
                fragment.activity?.onBackPressed()
            }
            1 -> {
                // The profile route receives the team room type id, so it opens in team mode.
                Router.with(fragment)
                    .host("contact")
                    .path("/profile")
                    .putInt("type", ConversationRoomTypes.PrivateAndTeamRoomTypeIds.TEAM)
                    .forward()
            }
            2 -> {
                Router.with(fragment.activity)
                    .host("my")
                    .path("/feedback")
                    .forward()
            }
            else -> {
                // requireActivity throws if the fragment is detached. The URL is the web base URL,
                // then /QA/, then the exported language string.
                val requireActivity = fragment.requireActivity()
                fragment.startActivity(
                    WebActivity.createIntent(requireActivity, AppConfig.getWebBaseUrl() + "/QA/" + Language.getExportLanguage())
                )
            }
        }
    }
}
