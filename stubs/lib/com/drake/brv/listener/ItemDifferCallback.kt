// Stand-in for BRV's ItemDifferCallback (see com/drake/brv/BindingAdapter.kt): item and content
// sameness for setDifferModels, by equals unless overridden.
package com.drake.brv.listener

interface ItemDifferCallback {
    fun areItemsTheSame(oldItem: Any?, newItem: Any?): Boolean = oldItem == newItem

    fun areContentsTheSame(oldItem: Any?, newItem: Any?): Boolean = oldItem == newItem

    companion object {
        val DEFAULT = object : ItemDifferCallback {}
    }
}
