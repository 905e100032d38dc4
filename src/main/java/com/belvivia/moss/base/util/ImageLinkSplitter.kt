/*
 * Finds http or https links ending in a common image extension, optionally followed by a query
 * string, and splits text around them. The result alternates between plain text and link pieces in
 * their original order. Empty pieces are dropped, and a newline right after a link is consumed.
 */
package com.belvivia.moss.base.util

object ImageLinkSplitter {

    // 判断是否是有效图片链接（支持带 query 参数）
    fun isImageLink(str: String): Boolean {
        val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        val pattern = """https?://[^\s]+?\.(?:${imageExtensions.joinToString("|")})(\?[^\s]*)?""".toRegex()
        return pattern.containsMatchIn(str)
    }

    fun splitTextByImageLinks(input: String): ArrayList<String> {
        val imageExtensions = listOf("jpg", "jpeg", "png", "gif", "webp", "bmp")
        val pattern = """https?://[^\s]+?\.(?:${imageExtensions.joinToString("|") { Regex.escape(it) }})(\?[^\s]*)?""".toRegex()

        val result = ArrayList<String>()
        var lastIndex = 0

        pattern.findAll(input).forEach { match ->
            var lastTxt = if(result.isNotEmpty()) result.last() else null
            val start = match.range.first

            if (start > lastIndex) {
                if (lastTxt == null){
                    lastTxt = input.substring(lastIndex, start)
                    result.add(lastTxt)
                }else {
                    val textBeforeImage = input.substring(lastIndex, start)
                    result.add(textBeforeImage)
                }
            }

            var imageLink = match.value

            if (result.isNotEmpty() && lastTxt!=null){
                if (!isImageLink(lastTxt) && result.last().contains("\n")){
                    val i = result.lastIndex
                    result[i] = result.last().substring(0,(result.last().length-1).coerceAtLeast(0))
                }
            }

            lastIndex = match.range.last + 1

            // 跳过图片后紧跟的换行符
            if (lastIndex < input.length && input[lastIndex] == '\n') {
                imageLink = imageLink.removeSuffix("\n")
                lastIndex += 1 // 跳过换行符
            }

            result.add(imageLink)
        }

        // 添加最后一段文字
        if (lastIndex < input.length) {
            val remainingText = input.substring(lastIndex)
            result.add(remainingText)
        }

        // Drops pieces emptied by the trim, for example text "\n" before a link at the start.
        val removeEmptyString = ArrayList<String>()
        result.forEach {
            if (it.length > 0){
                removeEmptyString.add(it)
            }
        }

        return removeEmptyString
    }

}
