/*
 * Runs a new search on every text change, storing the text as the activity query and resetting
 * paging to page 1.
 */
package com.belvivia.moss.search

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(val activity: SearchActivity) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // 处理文本改变的操作
        val keyword = s.toString()

        activity.query = keyword
        // Resetting the page makes results start again from the first page.
        activity.page = 1
        activity.performSearch()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
