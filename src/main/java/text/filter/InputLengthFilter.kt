/*
 * Limits edits to an Android text field in one of two ways chosen by mode. With mode 0, limit caps
 * the digits after the first dot. With any other mode, limit caps the UTF-8 byte length of the
 * whole text. Returning null keeps the proposed edit, while a returned string replaces it.
 */
package text.filter

import android.text.InputFilter
import android.text.Spanned

class InputLengthFilter(@JvmField val limit: Int, @JvmField val mode: Int) : InputFilter {
    override fun filter(
        source: CharSequence, start: Int, end: Int,
        dest: Spanned, dstart: Int, dend: Int
    ): CharSequence? {
        when (mode) {
            0 -> {
                // Example with limit 2: dest "1.23" plus a typed "4" gives "1.234", which has
                // three digits after the dot, so "" rejects the keystroke.
                val source1 =
                    dest.subSequence(0, dstart).toString() + source +
                            dest.subSequence(dend, dest.length)
                if (source1.contains(".")) {
                    val index = source1.indexOf(".")
                    val length = source1.substring(index + 1).length
                    if (length > limit) {
                        return "";
                    }
                }
            }
            else -> {
                val value = source.subSequence(start, end).toString()
                val d = StringBuilder(dest)
                val value1 = d.replace(dstart, dend, value).toString()
                val leg: Int = value1.toByteArray().size;
                if (leg > limit) {
                    // The room counts bytes of the whole current dest. Example with limit 10 and
                    // dest "abcdefgh" (8 bytes): pasting "xyz" gives 11 bytes and room 2, so "xy"
                    // is kept. Pasting "你好" (3 bytes per char) keeps nothing.
                    var blankSize = limit - dest.toString().toByteArray().size
                    if (blankSize > 0) {
                        val charList = source.subSequence(start, end);
                        var strRealSize = 0
                        var strRealLen = 0
                        for (i: Int in 0..<charList.length) {
                            val str = charList[i].toString();
                            val strLen = str.toByteArray().size;
                            if ((strRealSize + strLen) > blankSize) {
                                break;
                            }
                            strRealSize += strLen;
                            strRealLen++;
                        }
                        return if (strRealLen == 0) "" else charList.subSequence(0, strRealLen)
                            .toString();
                    }
                    return "";
                }
            }
        }
        return null;
    }

}
