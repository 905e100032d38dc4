package com.belvivia.moss.home.adapter

import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup

class RecyclerViewLazyHolder(val recyclerView: RecyclerView) {
    /**
     * The content is built on first access and then cached: a vertical list of the forward rows
     * (rooms, dividers and the message), as case 2 of AdapterSetupLambda registers them.
     */
    val lazyContent: Lazy<BindingAdapter> = lazy {
        @Suppress("UNCHECKED_CAST")
        recyclerView.linear().setup(AdapterSetupLambda(2) as BindingAdapter.(RecyclerView) -> Unit)
    }
}
