/*
 * Builds a new PictureSelectorStyle on each call from three parts, each filled in an apply block
 * and attached in order: the main selection style, the title bar and the bottom navigation bar.
 * Colors are resolved and dp sizes are turned into pixels against AppConfig.context. That context
 * must therefore be set before the call, and the values follow its resources and screen density at
 * call time.
 */
package app.media2

import androidx.core.content.ContextCompat
import com.app.android.R
import activitytracker.AppConfig
import com.luck.picture.lib.style.BottomNavBarStyle
import com.luck.picture.lib.style.PictureSelectorStyle
import com.luck.picture.lib.style.SelectMainStyle
import com.luck.picture.lib.style.TitleBarStyle
import com.luck.picture.lib.utils.DensityUtil

object PictureSelectorConfig {

    fun createSelectorStyle(): PictureSelectorStyle {
        val cfg = PictureSelectorStyle()
        // style is the context used for every color and pixel lookup below.
        val style = AppConfig.context
        cfg.setSelectMainStyle(SelectMainStyle().apply {
            setPreviewDisplaySelectGallery(true)
            setCompleteSelectRelativeTop(true)
            setSelectBackground(R.drawable.ps_default_num_selector)
            setPreviewSelectBackground(R.drawable.ps_preview_checkbox_selector)
            setSelectNormalBackgroundResources(R.drawable.ps_select_complete_normal_bg)
            setSelectNormalTextColor(ContextCompat.getColor(style, R.color.ps_color_53575e))
            // The normal text, ps_send, applies while nothing is selected; ps_send_num on
            // ps_select_complete_bg takes over once something is.
            setSelectNormalText(R.string.ps_send)
            setAdapterPreviewGalleryBackgroundResource(R.drawable.ps_preview_gallery_bg)
            // 52 dp in pixels for the current density, e.g. 156 px at density 3.0.
            setAdapterPreviewGalleryItemSize(DensityUtil.dip2px(style, 52.0f))
            setPreviewSelectText(R.string.ps_select)
            setPreviewSelectTextSize(14)
            setPreviewSelectTextColor(ContextCompat.getColor(style, R.color.ps_color_white))
            // 6 dp, e.g. 18 px at density 3.0.
            setPreviewSelectMarginRight(DensityUtil.dip2px(style, 6.0f))
            setSelectBackgroundResources(R.drawable.ps_select_complete_bg)
            setSelectText(R.string.ps_send_num)
            setSelectTextColor(ContextCompat.getColor(style, R.color.ps_color_white))
            setMainListBackgroundColor(ContextCompat.getColor(style, R.color.ps_color_black))
            // Selection marks show each item's order number, both in the grid and in preview.
            setSelectNumberStyle(true)
            setPreviewSelectNumberStyle(true)
        })
        // The album title sits at the left with a grey arrow, and preview uses its own back icon.
        cfg.setTitleBarStyle(TitleBarStyle().apply {
            setAlbumTitleRelativeLeft(true)
            setTitleAlbumBackgroundResource(R.drawable.ps_album_bg)
            setTitleDrawableRightResource(R.drawable.ps_ic_grey_arrow)
            setPreviewTitleLeftBackResource(R.drawable.ps_ic_normal_back)
        })
        // The preview label switches from ps_preview to ps_preview_num once items are selected.
        cfg.setBottomBarStyle(BottomNavBarStyle().apply {
            setBottomPreviewNarBarBackgroundColor(ContextCompat.getColor(style, R.color.ps_color_half_grey))
            setBottomPreviewNormalText(R.string.ps_preview)
            setBottomPreviewNormalTextColor(ContextCompat.getColor(style, R.color.ps_color_9b))
            setBottomPreviewNormalTextSize(16)
            setCompleteCountTips(false)
            setBottomPreviewSelectText(R.string.ps_preview_num)
            setBottomPreviewSelectTextColor(ContextCompat.getColor(style, R.color.ps_color_white))
        })
        return cfg
    }
}
