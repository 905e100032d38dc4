/*
 * Shows the parts of a mixed team message in a list. startActivity packs the Parcelable items into
 * the "teamMixed" extra. onCreate reads the autowired list and closes when it is null or empty;
 * otherwise it hands the list to a TeamPreviewTouchHandler on the RecyclerView. Tapping the root
 * layout closes the screen.
 */
package com.belvivia.moss.home.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.viewbinding.ViewBinding
import app.base.BaseBindingActivity
import app.binding.TeamPreviewBinding
import app.ui.BottomSpaceDecoration
import com.belvivia.moss.home.adapter.TeamPreviewTouchHandler
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno

class ConversationTeamPreviewActivity : BaseBindingActivity<TeamPreviewBinding>() {

    companion object {
        @JvmField
        val DEFAULT_MODE = 0

        /** Opens the preview of the parts of a mixed team message. */
        fun startActivity(context: Context, teamMixedList: List<Any>) {
            val intent = Intent(context, ConversationTeamPreviewActivity::class.java)
            // Items that are not Parcelable are dropped. A list of three with one plain object
            // sends two items, and a list with no Parcelable items sends an empty list, which
            // makes onCreate finish. The key must match the one
            // ConversationTeamPreviewActivity_Inject reads.
            intent.putParcelableArrayListExtra("teamMixed", ArrayList(teamMixedList.filterIsInstance<Parcelable>()))
            context.startActivity(intent)
        }
    }

    @AttrValueAutowiredAnno
    var teamMixed: ArrayList<Parcelable>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val teams = teamMixed
        if (teams.isNullOrEmpty()) {
            finish()
            return
        }

        // Any exception while building the list closes the screen rather than leaving it half set
        // up.
        try {
            binding.rvTeamPreview.addItemDecoration(BottomSpaceDecoration(0))
            val touchHandler = TeamPreviewTouchHandler(binding.rvTeamPreview, this, true).apply {
                teamMixedList = teams
                bindingAdapter.models = teams
            }

            binding.layoutRoot.setOnClickListener {
                finish()
            }
        } catch (e: Exception) {
            finish()
        }
    }

    override fun createBinding(): TeamPreviewBinding = TeamPreviewBinding.inflate(layoutInflater)
}
