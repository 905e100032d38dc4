package app.wheel

import com.zyyoona7.wheel.WheelView
import com.zyyoona7.wheel.adapter.ArrayWheelAdapter as a_2

/**
 * Callback for a wheel selection, giving the wheel view (which may be null), its ArrayWheelAdapter
 * and the selected item position.
 */
interface WheelItemListener {
    fun onItemSelected(
        wheelView: WheelView?,
        adapter: a_2<*>,
        itemPos: Int
    )
}
