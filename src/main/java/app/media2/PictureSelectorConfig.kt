package app.media2

import androidx.core.content.ContextCompat
import com.app.android.R
import ld.b_2
import ld.c_2
import ld.e_2
import ld.f_2

object PictureSelectorConfig {

    /**
     * Colors and dimensions are resolved against the context from o8.b_2.c(), which must be ready
     * before this runs.
     */
    fun createSelectorStyle(): c_2 {
        val cfg = c_2()
        val style = o8.b_2.c()
        cfg.b = e_2().apply {
            j = true
            c = true
            h = R.drawable.ps_default_num_selector
            i = R.drawable.ps_preview_checkbox_selector
            n = R.drawable.ps_select_complete_normal_bg
            m = ContextCompat.getColor(style, R.color.ps_color_53575e)
            l = R.string.ps_send
            r = R.drawable.ps_preview_gallery_bg
            // Converts 52 units to pixels with the library helper; the result depends on screen
            // density.
            s = com.luck.picture.lib.utils.e_2.a(style, 52.0f)
            e = R.string.ps_select
            f = 14
            g = ContextCompat.getColor(style, R.color.ps_color_white)
            d = com.luck.picture.lib.utils.e_2.a(style, 6.0f)
            q = R.drawable.ps_select_complete_bg
            o = R.string.ps_send_num
            p = ContextCompat.getColor(style, R.color.ps_color_white)
            k = ContextCompat.getColor(style, R.color.ps_color_black)
            a = true
            b = true
        }
        // Album bar style: album background, grey arrow and normal back icon.
        cfg.a = f_2().apply {
            e = true
            c = R.drawable.ps_album_bg
            d = R.drawable.ps_ic_grey_arrow
            b = R.drawable.ps_ic_normal_back
        }
        // Bottom bar style: half-grey background, preview text with counted variant, 16 text size.
        cfg.c = b_2().apply {
            a = ContextCompat.getColor(style, R.color.ps_color_half_grey)
            b = R.string.ps_preview
            d = ContextCompat.getColor(style, R.color.ps_color_9b)
            c = 16
            g = false
            e = R.string.ps_preview_num
            f = ContextCompat.getColor(style, R.color.ps_color_white)
        }
        return cfg
    }
}
