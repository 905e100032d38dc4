/*
 * Acts as a Coil target that hands each successfully loaded drawable, with the stored key, to a
 * CacheWriter, and ignores start and error events.
 */
package app.image

import android.graphics.drawable.Drawable

import loader.CacheWriter

import coil.target.Target as DrawableListener

class CacheWritingTarget(
    private val callback: CacheWriter,
    private val key: String?,
) : DrawableListener {

    /**
     * 图片加载成功
     */
    override fun onSuccess(drawable: Drawable) = callback.onDrawableReady(drawable, key)

    /**
     * 图片加载失败
     */
    override fun onError(drawable: Drawable?) = Unit

    /**
     * 开始加载图片
     */
    override fun onStart(drawable: Drawable?) = Unit

}
