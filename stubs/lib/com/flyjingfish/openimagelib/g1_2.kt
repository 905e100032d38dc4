// Stand-in for OpenImage (not served): the OpenImage builder, under the name and member names the
// app calls: p(context) starts one, j sets the preview activity, g and m the page factories, h the
// items, f the first position, and o opens the preview. i, l, n and k are display options that
// this stand-in records without effect.
package com.flyjingfish.openimagelib

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.flyjingfish.openimagelib.beans.OpenImageUrl
import com.flyjingfish.openimagelib.enums.MediaType
import factory.VideoFragmentCreator
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger
import m6.FragmentFactory

class g1_2 private constructor(private val context: Context) {
    internal var activityClass: Class<out u1_2>? = null
    internal var imageFactory: FragmentFactory? = null
    internal var videoFactory: VideoFragmentCreator? = null
    internal val items = ArrayList<OpenImageUrl>()
    internal var position = 0
    internal val options = HashSet<String>()

    fun j(activityClass: Class<out u1_2>): g1_2 = apply { this.activityClass = activityClass }

    fun g(factory: FragmentFactory): g1_2 = apply { imageFactory = factory }

    fun m(factory: VideoFragmentCreator): g1_2 = apply { videoFactory = factory }

    fun i(): g1_2 = apply { options += "i" }

    fun l(): g1_2 = apply { options += "l" }

    fun n(): g1_2 = apply { options += "n" }

    fun k(): g1_2 = apply { options += "k" }

    /** The items: OpenImageUrl, or anything with getPath/getMimeType (a picked LocalMedia). */
    fun h(list: List<*>): g1_2 = apply {
        items.clear()
        list.forEach { item -> items += item as? OpenImageUrl ?: fromMedia(item!!) }
    }

    fun f(position: Int): g1_2 = apply { this.position = position }

    fun o() {
        val id = nextId.incrementAndGet()
        open[id] = this
        val intent = Intent(context, activityClass ?: error("no preview activity"))
            .putExtra(EXTRA_ID, id)
            .putExtra(EXTRA_POSITION, position)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    private fun fromMedia(media: Any): OpenImageUrl {
        val path = media.javaClass.getMethod("getPath").invoke(media) as String?
        val mime = media.javaClass.getMethod("getMimeType").invoke(media) as String?
        val video = mime?.startsWith("video") == true
        return object : OpenImageUrl {
            override fun getImageUrl(): String? = path
            override fun getVideoUrl(): String? = if (video) path else null
            override fun getCoverImageUrl(): String? = path
            override fun getType(): MediaType = if (video) MediaType.VIDEO else MediaType.IMAGE
        }
    }

    companion object {
        internal const val EXTRA_ID = "open_image_id"
        internal const val EXTRA_POSITION = "open_image_position"
        private val nextId = AtomicInteger()
        internal val open = ConcurrentHashMap<Int, g1_2>()

        @JvmStatic
        fun p(context: Context): g1_2 = g1_2(context)
    }
}
