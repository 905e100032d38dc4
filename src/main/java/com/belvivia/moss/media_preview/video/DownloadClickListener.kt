/*
 * Starts a video download when clicked. It shows the fragment's download view and hides the
 * player's start button, then passes videoUrl to FileSaver.saveFile with two SaveResultCallback
 * instances, code 0 for success and 1 for failure, plus an EditLimitMapper.
 */
package com.belvivia.moss.media_preview.video

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.media_preview.util.FileSaver

class DownloadClickListener(
    private val fragment: VideoPreviewFragment,
    private val activity: FragmentActivity,
    private val videoUrl: String
) : View.OnClickListener{
    override fun onClick(v: View) {
        // 显示下载进度视图
        ImageUtils.show(fragment.binding.downloadView)
        // 隐藏播放按钮
        fragment.binding.videoPlayer.findViewById<View>(R.id.start)!!.visibility =
            View.GONE

        // 开始下载视频
        val succeed = SaveResultCallback(activity, fragment, 0)
        val fail = SaveResultCallback(activity, fragment, 1)
        val editLimit = EditLimitMapper(activity, fragment)

        FileSaver.saveFile(activity, videoUrl,false, { succeed(it) }, { fail(it) },editLimit,null)
    }
}
