/*
 * Shows a bottom sheet with two linked wheels, a unit wheel filled from the cached burn config's
 * custom times and a count wheel holding 0 to 100, for picking a custom message lifetime. When the
 * sheet is created, TimeUtils.parseTTL splits the incoming ttl into a count and a unit, and these
 * preselect both wheels. Moving the unit wheel narrows the count wheel to that unit's range. Save
 * converts the chosen pair to seconds, returns it as the parent fragment manager's result under
 * "custom_ttl_request", then dismisses.
 */
package com.belvivia.moss.home.conversation.profile

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import com.belvivia.moss.base.manager.LanguageManager
import com.belvivia.moss.sdk.cache.ConfigCache
import com.belvivia.moss.sdk.model.res.BurnConfig
import com.belvivia.moss.sdk.model.res.BurnCustomTime
import com.belvivia.moss.sdk.util.TimeUtils
import com.xiaojinzi.component.anno.AttrValueAutowiredAnno
import com.zyyoona7.wheel.WheelView
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch
import app.binding.FragmentBurnCustomTTLBinding
import androidx.viewbinding.ViewBinding
import app.ui.base.BaseBottomSheetDialog

class BurnCustomTTLFragment : BaseBottomSheetDialog<FragmentBurnCustomTTLBinding>() {

    /**
     * Starting lifetime, filled from the "ttl" argument by the generated inject class; null is
     * treated as 0 when parsed.
     */
    @AttrValueAutowiredAnno
    var ttl: Long? = null

    override fun createBinding(): FragmentBurnCustomTTLBinding {
        return FragmentBurnCustomTTLBinding.inflate(layoutInflater)
    }

    /**
     * Limits the count wheel to positions range[0]..range[1] of the custom time at index it.
     * Because the count wheel's items equal their positions, these are counts too. A bad index, or
     * a range with fewer than two entries, throws; the exception is caught and only printed, which
     * leaves the earlier limits in place.
     */
    fun setWheelRange(config: BurnConfig, it: Int) {
        try {
            val burnCustomTime = config.customTimes[it]
            val min = burnCustomTime.range[0].toLong()
            val max = burnCustomTime.range[1].toLong()
            binding.burnCustomTime.setMinAndMaxSelectedPosition(
                min.toInt(), max.toInt(), WheelView.OverRangeMode.HIDE_ITEM
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val config = ConfigCache.burnConfig.value!!

        val burnCustomTimeCount = mutableListOf<Long>()

        // Adds 101 items, 0 through 100, so position and value always match and selectedPosition
        // can be read as the count.
        for (i in 0..100) {
            burnCustomTimeCount.add(i.toLong())
        }

        // ttl to time unit to progress
        val (customTimeProgress, unit) = TimeUtils.parseTTL(ttl ?: 0L)


        binding.burnCustomTime.setData(burnCustomTimeCount)
        val isSelected = Ref.BooleanRef()
        // 滚轮设置
        var customCurrent = 0
        // If several custom times share the parsed unit, the last one wins. With no match the unit
        // wheel stays at index 0 and isSelected stays false.
        config.customTimes.forEachIndexed { index, it ->
            if (it.unit == unit) {
                isSelected.element = true
                customCurrent = index
            }
        }
        setWheelRange(config, customCurrent)

        // 渲染显示
        binding.burnCustomUnit.setTextFormatter { obj: Any? ->
            try {
                // Items are expected to be BurnCustomTime, whose title is passed to getString as a
                // resource id; any other item gets an empty label.
                val burnCustomTime = obj as BurnCustomTime
                return@setTextFormatter getString(burnCustomTime.title)
            } catch (e: Exception) {
                e.printStackTrace()
                return@setTextFormatter ""
            }
        }

        // 联动滚轮
        binding.burnCustomUnit.setOnItemSelectedListener { _, _, position ->
            setWheelRange(config, position)
        }


        binding.burnCustomUnit.setData(config.customTimes)
        binding.burnCustomUnit.setSelectedPosition(customCurrent, false)

        // For example, a parsed count of 5 gives index 5, while 150 is not in the list and falls
        // back to 0.
        var progressIndex = burnCustomTimeCount.indexOf(customTimeProgress)
        if (progressIndex < 0) {
            progressIndex = 0
        }

        lifecycleScope.launch {
            // The count is restored only when the parsed unit matched a custom time; otherwise the
            // count wheel keeps its starting position.
            if (!isSelected.element) return@launch
            binding.burnCustomTime.setSelectedPosition(progressIndex, false)
        }


        binding.burnCustomCancel.setOnClickListener {
            dismiss()
        }

        binding.burnCustomSave.setOnClickListener {

            val timeCount = binding.burnCustomTime.selectedPosition.toLong()
            val customTime = config.customTimes[binding.burnCustomUnit.selectedPosition]

            // For example, unit "minute" with count 5 becomes TimeUnit.MINUTES.toSeconds(5) = 300.
            // A unit whose uppercase form plus S names no TimeUnit makes valueOf throw.
            val ttl = TimeUnit.valueOf(customTime.unit.uppercase() + "S").toSeconds(timeCount)

            parentFragmentManager.setFragmentResult("custom_ttl_request", bundleOf("ttl" to ttl))

            dismiss()
        }
    }
}
