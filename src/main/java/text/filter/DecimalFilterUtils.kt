/*
 * Trims a ClearEditText's current contents to at most decimalPlaces digits after the dot and moves
 * the cursor to the end. It then installs an InputLengthFilter in mode 0 so later edits keep the
 * same limit.
 */
package text.filter

import android.text.InputFilter
import com.belvivia.moss.base.widget.ClearEditText

object DecimalFilterUtils {

    @JvmStatic
    fun applyDecimalLimit(text: ClearEditText, decimalPlaces: Int) {
        val content: String = text.text.toString();
        if (content.isNotEmpty() && content.contains(".")) {
            // Example with 2 places: "12.3456" becomes "12.34". With 0 places only "12" is kept.
            // Any text after a second dot is dropped.
            val split = content.split(".");
            var intNum: String = split[0];
            var decimalNum: String = if (split.size > 1) split[1] else "";
            if (decimalNum.length > decimalPlaces) {
                decimalNum = decimalNum.substring(0, decimalPlaces);
            }
            val intAndDecimal = if (decimalPlaces > 0) "$intNum.$decimalNum" else intNum;
            text.setText(intAndDecimal);
            text.setSelection(intAndDecimal.length);
        }
        // Assigning the array replaces any filters the field already had.
        text.filters = arrayOf<InputFilter>(InputLengthFilter(decimalPlaces, 0));
    }

}
