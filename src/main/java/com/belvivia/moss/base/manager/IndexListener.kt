package com.belvivia.moss.base.manager

/**
 * This is the callback for a change of index.
 */
interface IndexListener {

    /**
     * 索引发生改变时回调
     *
     * @param index 新的索引值
     */
    fun onIndexChanged(index: Int)
}
