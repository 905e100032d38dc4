// Stand-in for BRV (com.github.liangjingkanji:BRV, the RecyclerView adapter library), which Maven
// Central does not serve. Only the members that the app calls are here, with the library's names
// and behaviour: item types by model class, onCreate/onBind, click listeners on item views, models,
// headers and footers, differ updates and view binding lookup. Several parts use this file: add
// members, keep the ones there.
package com.drake.brv

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.drake.brv.item.ItemBind
import com.drake.brv.item.ItemPosition
import com.drake.brv.listener.ItemDifferCallback
import com.drake.brv.listener.OnBindViewHolderListener
import com.drake.brv.listener.OnHoverAttachListener
import kotlin.reflect.KType
import kotlin.reflect.full.isSubtypeOf
import kotlin.reflect.typeOf

open class BindingAdapter : RecyclerView.Adapter<BindingAdapter.BindingViewHolder>() {

    /** The RecyclerView this adapter is attached to, once attached. */
    var rv: RecyclerView? = null

    /** Layout of a model by its exact type. */
    val typePool = mutableMapOf<KType, Any.(Int) -> Int>()

    /** Layout of a model by an interface or supertype it implements. */
    val interfacePool = mutableMapOf<KType, Any.(Int) -> Int>()

    inline fun <reified M> addType(@LayoutRes layout: Int) {
        if (java.lang.reflect.Modifier.isInterface(M::class.java.modifiers)) {
            interfacePool[typeOf<M>()] = { layout }
        } else {
            typePool[typeOf<M>()] = { layout }
        }
    }

    @Suppress("UNCHECKED_CAST")
    inline fun <reified M> addType(noinline block: M.(position: Int) -> Int) {
        if (java.lang.reflect.Modifier.isInterface(M::class.java.modifiers)) {
            interfacePool[typeOf<M>()] = block as Any.(Int) -> Int
        } else {
            typePool[typeOf<M>()] = block as Any.(Int) -> Int
        }
    }

    inline fun <reified M> addInterfaceType(noinline block: Any.(Int) -> Int) {
        interfacePool[typeOf<M>()] = block
    }

    private var onCreate: (BindingViewHolder.(viewType: Int) -> Unit)? = null
    private var onBind: (BindingViewHolder.() -> Unit)? = null
    private val clickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()
    private val longClickListeners = LinkedHashMap<Int, BindingViewHolder.(viewId: Int) -> Unit>()

    /** Listeners run on every bind, after onBind. */
    val onBindViewHolders = mutableListOf<OnBindViewHolderListener>()

    /** Told when a sticky (hover) item is attached to or detached from the top. */
    var onHoverAttachListener: OnHoverAttachListener? = null

    /** Decides item and content sameness for setDifferModels. */
    var itemDifferCallback: ItemDifferCallback = ItemDifferCallback.DEFAULT

    fun onCreate(block: BindingViewHolder.(viewType: Int) -> Unit) {
        onCreate = block
    }

    fun onBind(block: BindingViewHolder.() -> Unit) {
        onBind = block
    }

    /** Click listeners on views of an item, by view id; the item view itself may be one of them. */
    fun onClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) clickListeners[i] = block
    }

    /**
     * Here onFastClick only forwards to onClick, so both register the same plain click listener
     * and every click reaches the block. In BRV, onClick throttles repeated clicks on a view, and
     * only onFastClick passes every click through.
     */
    fun onFastClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        onClick(*id, block = block)
    }

    fun onLongClick(@IdRes vararg id: Int, block: BindingViewHolder.(viewId: Int) -> Unit) {
        for (i in id) longClickListeners[i] = block
    }

    private var _data: MutableList<Any?>? = null

    /** Rows shown before the models, and after them. */
    var headers: MutableList<Any?> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    var footers: MutableList<Any?> = mutableListOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val headerCount: Int
        get() = headers.size

    val footerCount: Int
        get() = footers.size

    fun addHeader(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index == -1 || index > headers.size) headers.size else index
        headers.add(at, model)
        notifyItemInserted(at)
    }

    fun addFooter(model: Any?, index: Int = -1, animation: Boolean = false) {
        val at = if (index == -1 || index > footers.size) footers.size else index
        footers.add(at, model)
        notifyItemInserted(headerCount + modelCount + at)
    }

    /** The row at an adapter position: a header, a model or a footer. */
    private fun rowAt(position: Int): Any? = when {
        position < headerCount -> headers[position]
        position < headerCount + modelCount -> _data!![position - headerCount]
        else -> footers[position - headerCount - modelCount]
    }

    /** The models shown; setting them refreshes the whole list. */
    var models: List<Any?>?
        get() = _data
        set(value) {
            _data = when (value) {
                null -> null
                is ArrayList -> value
                else -> value.toMutableList()
            }
            notifyDataSetChanged()
        }

    /** The models as a mutable list; throws when no models were set. */
    @Suppress("UNCHECKED_CAST")
    var mutable: ArrayList<Any?>
        get() = models as ArrayList<Any?>
        set(value) {
            models = value
        }

    val modelCount: Int
        get() = _data?.size ?: 0

    /** The row at an adapter position, headers and footers included. */
    @Suppress("UNCHECKED_CAST")
    fun <M> getModel(position: Int): M = rowAt(position) as M

    @Suppress("UNCHECKED_CAST")
    fun <M> getModelOrNull(position: Int): M? =
        if (position in 0 until itemCount) rowAt(position) as? M else null

    fun addModels(models: List<Any?>?, animation: Boolean = true, index: Int = -1) {
        if (models.isNullOrEmpty()) return
        val data = _data
        if (data == null) {
            this.models = models
            return
        }
        val start = if (index == -1 || index > data.size) data.size else index
        data.addAll(start, models)
        notifyItemRangeInserted(headerCount + start, models.size)
    }

    /** Replaces the models and dispatches only the changes that DiffUtil finds. */
    fun setDifferModels(newModels: List<Any?>?, detectMoves: Boolean = true, commitCallback: Runnable? = null) {
        val oldModels = _data
        _data = when (newModels) {
            null -> null
            is ArrayList -> newModels
            else -> newModels.toMutableList()
        }
        val callback = itemDifferCallback
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize() = oldModels?.size ?: 0
            override fun getNewListSize() = newModels?.size ?: 0
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                callback.areItemsTheSame(oldModels!![oldItemPosition], newModels!![newItemPosition])

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                callback.areContentsTheSame(oldModels!![oldItemPosition], newModels!![newItemPosition])
        }, detectMoves)
        diff.dispatchUpdatesTo(object : androidx.recyclerview.widget.ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(headerCount + position, count)
            override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(headerCount + position, count)
            override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(headerCount + fromPosition, headerCount + toPosition)
            override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(headerCount + position, count, payload)
        })
        commitCallback?.run()
    }

    override fun getItemCount(): Int = headerCount + modelCount + footerCount

    override fun getItemViewType(position: Int): Int {
        val model = rowAt(position) ?: throw NullPointerException("Model at $position is null")
        val modelType = model.javaClass.kotlin
        typePool.entries.firstOrNull { it.key.classifier == modelType }?.let { return it.value.invoke(model, position) }
        // Then an interface, then a supertype (addType<SomeBaseClass>) that the model extends.
        (interfacePool.entries + typePool.entries).firstOrNull { entry ->
            val classifier = entry.key.classifier as? kotlin.reflect.KClass<*>
            classifier != null && classifier.java.isInstance(model)
        }?.let { return it.value.invoke(model, position) }
        throw NoSuchPropertyException("Please add item model type : addType<${model.javaClass.name}>(R.layout.item)")
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        rv = recyclerView
        itemTouchHelper?.attachToRecyclerView(recyclerView)
    }

    /** Drag and swipe of the rows; attached to the RecyclerView with the adapter. */
    var itemTouchHelper: androidx.recyclerview.widget.ItemTouchHelper? = null
        set(value) {
            field?.attachToRecyclerView(null)
            field = value
            rv?.let { value?.attachToRecyclerView(it) }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
        val holder = BindingViewHolder(itemView)
        for ((id, block) in clickListeners) {
            val view = if (itemView.id == id) itemView else itemView.findViewById(id) ?: continue
            view.setOnClickListener { block.invoke(holder, id) }
        }
        for ((id, block) in longClickListeners) {
            val view = if (itemView.id == id) itemView else itemView.findViewById(id) ?: continue
            view.setOnLongClickListener {
                block.invoke(holder, id)
                true
            }
        }
        onCreate?.invoke(holder, viewType)
        return holder
    }

    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val model = rowAt(position)
        if (model is ItemPosition) model.itemPosition = position - headerCount
        holder.bind(model)
        if (model is ItemBind) model.onBind(holder)
        rv?.let { rv -> onBindViewHolders.forEach { it.onBindViewHolder(rv, this, holder, position) } }
    }

    class NoSuchPropertyException(message: String) : RuntimeException(message)

    inner class BindingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val context: Context = itemView.context
        val adapter: BindingAdapter = this@BindingAdapter

        /** The binding made by getBinding, kept so the lookup runs once per view. */
        var viewBinding: ViewBinding? = null

        internal var _data: Any? = null

        /** Position of the model in models, not counting headers. */
        val modelPosition: Int
            get() = layoutPosition - headerCount

        internal fun bind(model: Any?) {
            _data = model
            onBind?.invoke(this)
        }

        @Suppress("UNCHECKED_CAST")
        fun <M> getModel(): M = _data as M

        @Suppress("UNCHECKED_CAST")
        fun <M> getModelOrNull(): M? = _data as? M

        fun <V : View> findView(@IdRes id: Int): V = itemView.findViewById<V>(id) as V

        /** The item's ViewBinding of type B, made once through B.bind(View). */
        inline fun <reified B : ViewBinding> getBinding(): B {
            viewBinding?.let { return it as B }

            val bind = B::class.java.getMethod("bind", View::class.java)
            val binding = bind.invoke(null, itemView) as B
            viewBinding = binding
            return binding
        }
    }
}
