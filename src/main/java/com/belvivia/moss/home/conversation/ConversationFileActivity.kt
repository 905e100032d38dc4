/*
 * Shows details for a file from a conversation: an icon for its type, its name and size, the
 * folder it is reported as saved in, and a button that opens it in another app. The binding is
 * built by hand and fails with the resource name of the first missing view. onCreate turns the
 * path into a URI and works out a MIME type. That type chooses the reported folder and is also set
 * on the view intent.
 */
package com.belvivia.moss.home.conversation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.bW9zYXZpMTYy.android_20260217205401.R
import app.binding.ConversationFileBinding
import com.belvivia.moss.base.model.FileType
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.base.widget.BaseToolbar
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding
import app.binding.base.ViewBindings
import java.io.File
import java.net.URLConnection

class ConversationFileActivity : BaseBindingActivity<ConversationFileBinding>() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    @AttrValueAutowiredAnno
    var fileName: String? = null

    @AttrValueAutowiredAnno
    var filePath: String? = null

    @AttrValueAutowiredAnno
    var fileSize: String? = null

    /**
     * Views are looked up in a fixed order. id is advanced before each lookup, so the exception
     * names the first view that was not found.
     */
    override fun createBinding(): ConversationFileBinding {
        val view = layoutInflater.inflate(R.layout.activity_conversation_file_info, null, false)
        // Tracks the id of the view being looked up, for the error message
        var id = R.id.conversation_file_icon
        val icon = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.conversation_file_icon)
        if (icon != null) {
            id = R.id.conversation_file_name
            val name = ViewBindings.findChildViewById<TextView>(view, R.id.conversation_file_name)
            if (name != null) {
                id = R.id.conversation_file_open
                val open = ViewBindings.findChildViewById<TextView>(view, R.id.conversation_file_open)
                if (open != null) {
                    id = R.id.conversation_file_path_hint
                    val pathHint = ViewBindings.findChildViewById<TextView>(view, R.id.conversation_file_path_hint)
                    if (pathHint != null) {
                        id = R.id.conversation_file_size
                        val size = ViewBindings.findChildViewById<TextView>(view, R.id.conversation_file_size)
                        if (size != null) {
                            id = R.id.conversation_file_toolbar
                            val toolbar = ViewBindings.findChildViewById<BaseToolbar>(view, R.id.conversation_file_toolbar)
                            if (toolbar != null) {
                                // Reached only when all six views were found. The root must also
                                // be a FrameLayout, or the cast throws.
                                return ConversationFileBinding(view as FrameLayout, icon, name, open, pathHint, size, toolbar)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.apply {
            // Sets an empty title and makes back finish this screen.
            toolbar.setupBackTitle("", { finish() }, false)
            // The icon comes from the type resolved from the file name, not from the file's
            // contents.
            val mimeType = FileType.resolveFileType(fileName)
            icon.setImageResource(FileType.fileIconRes(mimeType, false))
            name.text = fileName
            // The size extra is shown as received, after the label and a colon, with no formatting
            // here.
            size.text = getString(R.string.chat_file_detail_file_size) + ": " + fileSize
            open.text = getString(R.string.chat_file_detail_open_with_another_app)


            val uri2 = if (filePath?.startsWith("content://") == true) {
                Uri.parse(filePath)
            } else {
                FileUtils.getFileUri(File(filePath ?: ""))
            }
            var currentType = "*/*"
            try {
                if (filePath?.startsWith("content://") == true) {
                    if (uri2 != null) {
                        currentType = contentResolver.getType(uri2) ?: "*/*"
                    }
                } else {
                    // For plain paths the type is guessed from the name's extension. For example,
                    // a name ending in .png gives image/png.
                    currentType = URLConnection.guessContentTypeFromName(filePath)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Only the type's prefix matters below. For example, video/mp4 with name a.mp4 gives
            // the label, then the Pictures directory, the subfolder and a.mp4, joined by the
            // separator.
            val sep = File.separatorChar
            // Images and videos are reported under Pictures/Velrivel, everything else under
            // Download/Velrivel. The shown path is built from the name only; it is not read from the
            // file.
            pathHint.text = getString(R.string.chat_file_detail_saved_path) + sep +
                (if (currentType.startsWith("image") || currentType.startsWith("video")) {
                    Environment.DIRECTORY_PICTURES + sep + "Velrivel"
                } else {
                    Environment.DIRECTORY_DOWNLOADS + sep + "Velrivel"
                }) + sep + fileName

            // The chooser lets the user pick an app each time. The read-permission flag lets the
            // chosen app open a content URI, using the type worked out above.
            ImageUtils.setClickAction(open) {
                val intent = Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri2, currentType)
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                startActivity(Intent.createChooser(intent, null))
            }

        }
    }
}
