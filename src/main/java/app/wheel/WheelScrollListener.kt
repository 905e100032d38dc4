package app.wheel

import com.zyyoona7.wheel.WheelView

/**
 * Callbacks for a wheel's scroll offset while moving and for the position it settles on; the wheel
 * view may be null.
 */
interface WheelScrollListener {
    fun onWheelScrolled(wheelView: WheelView?, offset: Int)

    fun onWheelSettled(wheelView: WheelView?, position: Int)
}
