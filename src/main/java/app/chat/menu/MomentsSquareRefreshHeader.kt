/*
 * Pull-to-refresh header that forwards its gestures to MomentsSquareActivity when its context is
 * that activity, and adds nothing in any other context. Dragging past the full header height posts
 * event 28, and the start of the refresh animation posts event 27. Finishing a refresh, or moving
 * back to zero offset, calls resetPullState. Events reach the controller as a DispatchRunnable
 * posted to its recycler view, so they run on a later main-thread pass rather than inside the
 * gesture callback.
 */
package app.chat.menu

import android.content.Context
import android.util.AttributeSet
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareActivity
import com.belvivia.moss.office_account.web.DispatchRunnable
import com.scwang.smart.refresh.layout.api.RefreshHeader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.simple.SimpleComponent

class MomentsSquareRefreshHeader(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : SimpleComponent(context, attrs, defStyleAttr), RefreshHeader {

    override fun onStartAnimator(refreshLayout: RefreshLayout, headerHeight: Int, footerHeight: Int) {
        super.onStartAnimator(refreshLayout, headerHeight, footerHeight)
        val activity = context
        if (activity is MomentsSquareActivity) {
            postEvent(activity, 27)
        }
    }

    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        val activity = context
        if (activity is MomentsSquareActivity) {
            activity.resetPullState()
        }
        return super.onFinish(refreshLayout, success)
    }

    override fun onMoving(
        isDragging: Boolean,
        percent: Float,
        offset: Int,
        headerHeight: Int,
        extendHeight: Int
    ) {
        super.onMoving(isDragging, percent, offset, headerHeight, extendHeight)
        val activity = context
        // A percent above 1 means the drag has passed the header height. For example, 1.2 while
        // dragging posts event 28, and it posts again on every further move that stays above 1.
        if (isDragging && percent > 1f) {
            if (activity is MomentsSquareActivity) {
                postEvent(activity, 28)
            }
        }
        // Returning to zero or below resets the pull state even when no refresh ran, the same call
        // onFinish makes.
        if (percent <= 0f && activity is MomentsSquareActivity) {
            activity.resetPullState()
        }
    }

    // Posts the given event code to the activity's controller, if it has one
    private fun postEvent(activity: MomentsSquareActivity, code: Int) {
        val handler = activity.controller
        if (handler != null) {
            handler.recyclerView.post(
                DispatchRunnable(
                    7,
                    ClickHandler(code),
                    handler
                )
            )
        }
    }
}
