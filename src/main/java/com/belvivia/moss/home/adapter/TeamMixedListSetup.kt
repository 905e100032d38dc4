/*
 * Puts two unrelated functions behind one variant switch. Variant 0 configures a BindingAdapter
 * for the mixed text-and-image list. It maps each model type to its row layout, binds rows through
 * TeamMixedBindAction, and opens image previews when an image is clicked. Every other variant is
 * one fold step over coroutine context elements. It adds each element to the accumulated context
 * and consumes matching keys from a shared leftover context.
 */
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class, kotlinx.coroutines.DelicateCoroutinesApi::class)

package com.belvivia.moss.home.adapter

import kotlin.reflect.typeOf
import kotlinx.coroutines.CopyableThreadContextElement
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.home.model.TeamMixedImageData
import com.belvivia.moss.home.model.TeamMixedTextData
import java.lang.reflect.Modifier
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref

class TeamMixedListSetup(
    private val isReadOnly: Boolean,
    private val variant: Int,
    private val onTouchHolder: Any?,
) : (Any, Any) -> Any {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any, second: Any): Any {
        return when (variant) {
            0 -> {
                val touchHolder = onTouchHolder as TeamPreviewTouchHandler
                val bAdapter = first as BindingAdapter
                // 设置数据类型与布局的映射，支持根据数据类型自动选择布局
                if (Modifier.isInterface(TeamMixedTextData::class.java.modifiers)) {
                    bAdapter.interfacePool[typeOf<TeamMixedTextData>()] = TeamMixedTextLayout(2)
                } else {
                    bAdapter.typePool[typeOf<TeamMixedTextData>()] = TeamMixedTextLayoutAlt(2)
                }
                if (Modifier.isInterface(TeamMixedImageData::class.java.modifiers)) {
                    bAdapter.interfacePool[typeOf<TeamMixedImageData>()] = TeamMixedImageLayout(2)
                } else {
                    bAdapter.typePool[typeOf<TeamMixedImageData>()] = TeamMixedImageLayoutAlt(2)
                }

                bAdapter.onBind(TeamMixedBindAction(isReadOnly, 0, touchHolder))
                bAdapter.onClick(
                    R.id.iv_team_mixed_image,
                    block = TeamMixedItemActions(touchHolder, 2),
                )
                Unit
            }
            else -> {
                // Here onTouchHolder is the leftover context reference, first is the accumulated
                // result and second is the element being added. isReadOnly chooses whether an
                // unmatched copyable element is copied for the child.
                val leftoverContext = onTouchHolder as Ref.ObjectRef<CoroutineContext>
                val result = first as CoroutineContext
                val element = second as CoroutineContext.Element
                val newElement = leftoverContext.element[element.key]
                // Non-copyable elements are added unchanged. A copyable one with a same-key
                // leftover is merged with it, and that key is dropped from the leftover.
                if (element !is CopyableThreadContextElement<*>) {
                    result.plus(element)
                } else if (newElement == null) {
                    result.plus(if (isReadOnly) element.copyForChild() else element)
                } else {
                    leftoverContext.element = leftoverContext.element.minusKey(element.key)
                    result.plus((element as CopyableThreadContextElement<Any?>).mergeForChild(newElement))
                }
            }
        }
    }
}
