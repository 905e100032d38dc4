/*
 * Creates VideoPreviewFragment instances. It first writes hideButtons into the fragment's shared
 * companion flag, so the most recent factory call sets the value for every instance.
 */
package com.belvivia.moss.media_preview.video

import com.flyjingfish.openimagelib.r_2
import factory.VideoFragmentCreator

class VideoFragmentFactory(private val hideButtons: Boolean) :
    VideoFragmentCreator {

    override fun createFragment(): r_2<*> {

        // 把隐藏按钮的标志传递给 VideoPreviewFragment
        VideoPreviewFragment.hideButtons = hideButtons
        // 创建并返回视频预览 Fragment 实例
        return VideoPreviewFragment()
    }
}
