/*
 * Shows a file attachment card. Both entry points set the icon from the file name, but only bind
 * reflects the download state; setData hides both the progress and the download marks.
 */
package com.belvivia.moss.home.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.belvivia.moss.base.model.FileType
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.home.databinding.LayoutMessageFileCardBinding

/**
 * File card inside a message: type icon, name and size, and whether the file is on this device,
 * downloading ("loading") or still to be downloaded.
 */
class MessageFileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    val binding: LayoutMessageFileCardBinding =
        LayoutMessageFileCardBinding.inflate(LayoutInflater.from(context), this)

    /** Shows the file of a chat message; [localPath] is null until it is downloaded. */
    fun bind(fileName: String?, localPath: String?) {
        setIcon(fileName)
        // localPath doubles as a state. The value "loading" shows the spinner; null or a value
        // starting with http shows the download button; any other path means the file is on the
        // device, so both stay hidden.
        binding.fileProgress.setVisible(localPath == "loading")
        binding.fileDownload.setVisible(localPath == null || localPath.startsWith("http"))
    }

    /** Shows a file outside a chat (a forwarded one); [from] names where it is shown. */
    fun setData(fileName: String?, from: String) {
        setIcon(fileName)
        binding.fileProgress.setVisible(false)
        binding.fileDownload.setVisible(false)
    }

    private fun setIcon(fileName: String?) {
        binding.fileIcon.setImageResource(FileType.fileIconRes(FileType.resolveFileType(fileName), false))
    }
}
