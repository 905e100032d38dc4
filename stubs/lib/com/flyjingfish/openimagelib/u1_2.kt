// Stand-in for OpenImage (not served): OpenImageActivity, the preview screen, under the name and
// member names the app calls. A subclass gives its views: z() the content (called first), A() the
// root, B() the pager, C() the touch layer, y() the background. v() adds a page listener, u() a
// long-press listener.
package com.flyjingfish.openimagelib

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.flyjingfish.openimagelib.beans.d_2
import com.flyjingfish.openimagelib.enums.MediaType
import com.flyjingfish.openimagelib.widget.TouchCloseLayout
import listener.MediaSelectListener
import preview.MediaActionListener
import preview.MediaChangeListener

abstract class u1_2 : AppCompatActivity() {
    private val changeListeners = ArrayList<MediaChangeListener>()
    private val selectListeners = ArrayList<MediaSelectListener>()
    private val actionListeners = ArrayList<MediaActionListener>()
    private var builder: g1_2? = null
    private var current = 0

    abstract fun A(): TouchCloseLayout
    abstract fun B(): ViewPager2
    abstract fun C(): FrameLayout
    abstract fun y(): View?
    abstract fun z(): View

    fun v(listener: MediaChangeListener) {
        changeListeners += listener
    }

    fun v(listener: MediaSelectListener) {
        selectListeners += listener
    }

    fun u(listener: MediaActionListener) {
        actionListeners += listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(z())
        y()?.setBackgroundColor(Color.BLACK)
        val id = intent.getIntExtra(g1_2.EXTRA_ID, -1)
        val builder = g1_2.open[id]
        this.builder = builder
        if (builder == null) {
            finish()
            return
        }
        val pager = B()
        pager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = builder.items.size

            override fun createFragment(position: Int): Fragment {
                val item = builder.items[position]
                val fragment = if (item.getType() == MediaType.VIDEO) {
                    builder.videoFactory?.createFragment()
                } else {
                    builder.imageFactory?.create()
                } ?: error("no fragment factory for ${item.getType()}")
                fragment.g = d_2(item, position)
                fragment.h = item
                fragment.I = position
                fragment.t = position == current
                return fragment
            }
        }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                current = position
                val info = d_2(builder.items[position], position)
                changeListeners.forEach { it.onChanged(info, position) }
                selectListeners.forEach { it.onPageSelected(info, position) }
                supportFragmentManager.fragments.filterIsInstance<r_2<*>>().forEach { page ->
                    page.t = page.I == position
                    if (page.t) page.k()
                }
            }
        })
        current = intent.getIntExtra(g1_2.EXTRA_POSITION, 0).coerceIn(0, (builder.items.size - 1).coerceAtLeast(0))
        pager.setCurrentItem(current, false)
        C().setOnLongClickListener {
            val items = builder.items
            val info = items.getOrNull(current)?.let { d_2(it, current) }
            actionListeners.forEach { it.onAction(info) }
            true
        }
    }

    /** Drops the item at [position] from the preview, as a delete from the screen does. */
    fun removeItem(position: Int) {
        val builder = builder ?: return
        if (position !in builder.items.indices) return
        builder.items.removeAt(position)
        B().adapter?.notifyItemRemoved(position)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (isFinishing) {
            val id = intent.getIntExtra(g1_2.EXTRA_ID, -1)
            g1_2.open.remove(id)
        }
    }
}
