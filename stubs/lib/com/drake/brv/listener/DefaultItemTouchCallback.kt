// Stand-in for BRV's DefaultItemTouchCallback (BRV is not served): drag moves a row within the
// adapter's models; no swipe unless a subclass asks for it.
package com.drake.brv.listener

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drake.brv.BindingAdapter
import java.util.Collections

open class DefaultItemTouchCallback : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // No drag or swipe directions are given for any row, so onMove and onSwiped never run
        // unless a subclass overrides this; BRV's DefaultItemTouchCallback takes them from models
        // implementing ItemDrag and ItemSwipe.
        return makeMovementFlags(0, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        source: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val adapter = recyclerView.adapter as? BindingAdapter ?: return false
        val from = source.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        val models = adapter.models as? MutableList ?: return false
        val fromModel = from - adapter.headerCount
        val toModel = to - adapter.headerCount
        if (fromModel !in models.indices || toModel !in models.indices) return false
        Collections.swap(models, fromModel, toModel)
        adapter.notifyItemMoved(from, to)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val adapter = viewHolder.bindingAdapter as? BindingAdapter ?: return
        val position = viewHolder.bindingAdapterPosition
        (adapter.models as? MutableList)?.removeAt(position - adapter.headerCount)
        adapter.notifyItemRemoved(position)
    }
}
