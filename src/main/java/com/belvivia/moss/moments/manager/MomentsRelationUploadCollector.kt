/*
 * Sets the persistent fullMomentsRelationUploadedKey flag to true whenever the relation upload
 * flow emits, whatever the value.
 */
package com.belvivia.moss.moments.manager

import kotlinx.coroutines.flow.FlowCollector
import prefs.PreferenceStoreProvider

/**
 * 上传全量关系完成之后，编辑为 true
 */
object MomentsRelationUploadCollector : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        PreferenceStoreProvider.store()["fullMomentsRelationUploadedKey"] = true
    }
}
