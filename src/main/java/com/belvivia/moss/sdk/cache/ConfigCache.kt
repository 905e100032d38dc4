/*
 * Builds the burn-after-read options on the first read of burnConfig and returns the same
 * BurnConfig after that. It holds a fixed list of preset durations counted in seconds, then a list
 * of custom units, each with two counts, the unit's lowercased ICU name and its label string.
 */
package com.belvivia.moss.sdk.cache

import android.icu.util.TimeUnit
import activitytracker.AppConfig
import com.app.android.R
import com.belvivia.moss.sdk.model.FlavorType
import com.belvivia.moss.sdk.model.res.BurnConfig
import com.belvivia.moss.sdk.model.res.BurnCustomTime
import com.belvivia.moss.sdk.model.res.BurnDefaultTime

/**
 * Settings the app builds once: the burn-after-read times a chat can be set to (four weeks down to
 * five minutes, and custom counts of each unit; seconds only outside production).
 */
object ConfigCache {
    /**
     * Kotlin's default lazy is synchronized, so concurrent first reads still build only one
     * instance.
     */
    val burnConfig: Lazy<BurnConfig> = lazy {
        BurnConfig(
            ArrayList<BurnDefaultTime>().apply {
                // Presets run from longest to shortest; in seconds they are 2,419,200, 604,800,
                // 86,400, 28,800, 3,600 and 300.
                add(BurnDefaultTime(4L * 7 * 24 * 60 * 60))
                add(BurnDefaultTime(7L * 24 * 60 * 60))
                add(BurnDefaultTime(1L * 24 * 60 * 60))
                add(BurnDefaultTime(8L * 60 * 60))
                add(BurnDefaultTime(60L * 60))
                add(BurnDefaultTime(5L * 60))
            },
            ArrayList<BurnCustomTime>().apply {
                // The flavor is checked once, at build time, so whether the seconds unit is
                // offered is fixed for the life of the process.
                if (FlavorType.isNotProd(AppConfig.flavor)) {
                    // The unit name is the lowercased subtype of the ICU unit, not text for the
                    // user; the string resource supplies the label the user sees.
                    add(BurnCustomTime(listOf(30L, 59L), TimeUnit.SECOND.subtype.lowercase(), R.string.chat_disappear_msg_time_unit_second_generic))
                }
                add(BurnCustomTime(listOf(5L, 59L), TimeUnit.MINUTE.subtype.lowercase(), R.string.chat_disappear_msg_time_unit_minute_generic))
                add(BurnCustomTime(listOf(1L, 23L), TimeUnit.HOUR.subtype.lowercase(), R.string.chat_disappear_msg_time_unit_hour_generic))
                add(BurnCustomTime(listOf(1L, 6L), TimeUnit.DAY.subtype.lowercase(), R.string.chat_disappear_msg_time_unit_day_generic))
                add(BurnCustomTime(listOf(1L, 4L), TimeUnit.WEEK.subtype.lowercase(), R.string.chat_disappear_msg_time_unit_week_generic))
            }
        )
    }
}
