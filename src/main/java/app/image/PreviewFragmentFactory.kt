/*
 * Creates preview fragments after writing its flag into the static
 * ImagePreviewFragment.hideBottomBar, so the newest factory's setting applies to fragments created
 * later.
 */
package app.image

import m6.FragmentFactory

/**
 * 一个自定义的 ImagePreviewFragment 工厂，用于在创建时设置是否隐藏底部栏（保存按钮）。
 */
class PreviewFragmentFactory(private val hideBottomBar: Boolean) : FragmentFactory {
    override fun create(): ImagePreviewFragment {
        ImagePreviewFragment.hideBottomBar = hideBottomBar
        return ImagePreviewFragment()
    }
}
