/*
 * An image button that copies its content string to the clipboard when clicked. It then shows a
 * copied icon for 3000 ms before restoring lastImageResId. The delay runs on a main-looper
 * Handler, and detaching from the window cancels any pending restore.
 */
package com.belvivia.moss.base.widget

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.util.ClipboardUtils.copyToClipboard

class CopyView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), View.OnClickListener {
    private var content = ""
    /**
     * The icon restored after the delay. In this class it is only ever set to the copy icon.
     */
    private var lastImageResId = R.drawable.ic_generate_key_btn_copy
    private val handler: Handler

    init {
        setImageResource(R.drawable.ic_generate_key_btn_copy)
        setOnClickListener(this)
        handler = Handler(Looper.getMainLooper())
    }

    fun setCopyContent(content: String) {
        this.content = content
        // 重置图标为原始复制图标
        lastImageResId = R.drawable.ic_generate_key_btn_copy
        setImageResource(lastImageResId)
    }

    override fun onClick(v: View?) {
        copyToClipboard(content, null)
        setImageResource(R.drawable.ic_generate_key_copied)
        // Each click posts its own restore, so rapid clicks queue several. Each one reverts the
        // icon 3000 ms after its own click.
        handler.postDelayed({ setImageResource(lastImageResId) }, 3000)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Removes every pending restore, so none runs after the view leaves the window.
        handler.removeCallbacksAndMessages(null)
    }

}
