package com.belvivia.moss.base.model.eventbus

/** 清除指定位置的图片或者视频
 * @param position 位置
 */
data class DeleteMomentsMedia(val position: Int)
