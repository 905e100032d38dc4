package com.belvivia.moss.home.adapter

import androidx.recyclerview.widget.RecyclerView

class RecyclerViewLazyHolder(val recyclerView: RecyclerView) {
    /**
     * The content is built on first access and then cached.
     */
    val lazyContent: Lazy<Any?> = lazy(LazyContentFactory(this, 1))
}
