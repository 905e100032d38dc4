/*
 * Opens the media preview for a list of LocalMedia by filling a builder from g1_2.p(context) and
 * ending with builder.o(). Both entry points put a new ImageRequestLauncher into w1_2.a() and pass
 * PreviewFragmentFactory and VideoFragmentFactory built with the same flag. Only launch also picks
 * the activity class, sets o_2.n and gives a start index.
 */
package com.belvivia.moss.media_preview

import android.content.Context
import android.widget.ImageView
import app.image.ImageRequestLauncher
import app.image.PreviewFragmentFactory
import com.flyjingfish.openimagefulllib.o_2
import com.flyjingfish.openimagelib.g1_2
import com.flyjingfish.openimagelib.w1_2
import com.belvivia.moss.media_preview.video.VideoFragmentFactory
import com.luck.picture.lib.entity.LocalMedia

object MediaPreviewLauncher {
    fun launch(
        context: Context,
        indexPosition: Int,
        isOriginalImage: Boolean,
        images: ArrayList<LocalMedia>,
        canAddEdit: Boolean = false
    ) {
        // An empty list opens nothing and changes no shared state.
        if (images.isEmpty()) return
        // 初始化图片加载器
        w1_2.a().a = ImageRequestLauncher()
        // This is static state that launchSimple never sets, so it keeps the value from the last
        // launch.
        o_2.n = isOriginalImage// 是否已经加载原图
        val builder = g1_2.p(context)
        // The canAddEdit flag picks MomentsLocalPreviewActivity when true and PreviewActivity
        // otherwise.
        builder.j(
            if (canAddEdit)
                MomentsLocalPreviewActivity::class.java
            else
                PreviewActivity::class.java
        )
        builder.g(PreviewFragmentFactory(canAddEdit))
        builder.m(VideoFragmentFactory(canAddEdit))
        builder.i()
        val thumbScaleType = ImageView.ScaleType.CENTER_CROP
        builder.l()
        builder.h(images)
        builder.n()
        builder.k()
        // An out-of-range start falls back to the first item: index 5 with 3 images gives 0.
        builder.f(if (indexPosition < images.size) indexPosition else 0)
        builder.o()
    }

    fun launchSimple(context: Context, images: List<LocalMedia>) {
        if (images.isEmpty()) return
        w1_2.a().a = ImageRequestLauncher()
        val builder = g1_2.p(context)
        builder.j(PreviewActivity::class.java)
        builder.g(PreviewFragmentFactory(false))
        builder.m(VideoFragmentFactory(false))
        builder.i()
        val thumbScaleType = ImageView.ScaleType.CENTER_CROP
        builder.l()
        builder.h(images)
        builder.n()
        builder.k()
        builder.o()
    }
}
