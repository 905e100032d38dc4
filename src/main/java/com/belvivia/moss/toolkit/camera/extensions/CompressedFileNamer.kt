/*
 * Supplies Luban with output names for compressed files.
 */
package com.belvivia.moss.toolkit.camera.extensions

import com.luck.picture.lib.utils.DateUtils
import top.zibin.luban.OnRenameListener

/**
 * 输出文件名：以 CMP_ 为前缀生成的名字 + 原文件的后缀（没有后缀时为 .jpg）
 */
internal object CompressedFileNamer : OnRenameListener {
    override fun rename(fileName: String?): String? {
        // Splits at the first dot, so photo.edit.png keeps .edit.png as its suffix; a null name
        // throws here.
        val i = fileName!!.indexOf(".")
        val suffix = if (i != -1) {
            fileName.substring(i)
        } else {
            ".jpg"
        }
        return DateUtils.getCreateFileName("CMP_") + suffix
    }
}
