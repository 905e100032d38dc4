/*
 * Supplies an Int on demand for a ContactSlider: a resolved color when kind is 0, otherwise the
 * contact_letter_height dimension in pixels.
 */
package contact.friendship

import com.app.android.R
import com.belvivia.moss.contact.widget.ContactSlider

class SliderSizeProvider(@JvmField val slider: ContactSlider, @JvmField val kind: Int) :
    () -> Int {
    override fun invoke(): Int {
        return when (kind) {
            0 -> {
                slider.context.getColor(R.color.white_1);
            }
            else -> {
                slider.context.resources.getDimensionPixelSize(R.dimen.contact_letter_height);
            }
        }
    }
}
