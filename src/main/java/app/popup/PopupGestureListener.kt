/*
 * Gesture callbacks for the tool-window popup. onDown returns true, so GestureDetector reports the
 * down event as handled and the rest of the gesture is delivered. Every other callback declines by
 * doing nothing or returning false.
 */
package app.popup

import android.view.GestureDetector
import android.view.MotionEvent

class PopupGestureListener(@JvmField val popup: ToolWindowPopup) : GestureDetector.OnGestureListener {
    /**
     * Returning true here is what keeps the gesture going; with false, the view feeding the
     * detector would stop getting the move and up events.
     */
    override fun onDown(e: MotionEvent): Boolean {
        e.x
        e.y
        return true
    }

    override fun onShowPress(e: MotionEvent) {
        // 不处理
    }

    override fun onSingleTapUp(e: MotionEvent): Boolean {
        // 不处理轻触
        return false
    }

    override fun onScroll(
        e1: MotionEvent?,
        e2: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        // 不处理滚动
        return false
    }

    override fun onLongPress(e: MotionEvent) {
        // 不处理长按
    }

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        // 不处理快速滑动
        return false
    }
}
