/*
 * Turns a sync state string into the look of the home banner on HomeFragment's binding. One
 * rotation animator is stored on the fragment and shared across calls. PENDING creates or restarts
 * it, and SUCCESS and FAILED cancel it without clearing it. Because the same views are reused,
 * each branch resets the colours, padding and click listeners it depends on.
 */
package com.belvivia.moss.home

import android.animation.ObjectAnimator
import android.view.animation.LinearInterpolator
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.ImageUtils

/**
 * 根据消息/会话同步状态刷新首页顶部横幅：同步中/同步失败/成功时的展示与动画
 */
internal fun showLoginMessagesState(state: String, homeFragment: HomeFragment) {
    // Matching uses exact strings, so any other value, including an empty one, falls to the else
    // branch.
    when (state) {
        "SUCCESS" -> {
            // 拉取成功：取消动画并隐藏横幅
            homeFragment.animator?.cancel()
            ImageUtils.hide(homeFragment.binding.bannerLayout)
            homeFragment.binding.bannerLayout.setOnClickListener(null)
        }

        "PENDING" -> {
            // 拉取中：显示进度横幅与旋转图标
            if (homeFragment.animator == null) {
                // The animator is built only on the first PENDING and kept afterwards, so later
                // PENDING states restart the same instance.
                homeFragment.animator = ObjectAnimator.ofFloat(
                    homeFragment.binding.bannerIcon,
                    "rotation",
                    0f,
                    360f
                )
                // One full 0 to 360 turn every 1000 ms, repeating forever at constant speed until
                // cancel is called.
                homeFragment.animator?.duration = 1000
                homeFragment.animator?.repeatCount = ObjectAnimator.INFINITE
                homeFragment.animator?.interpolator = LinearInterpolator()
            }
            homeFragment.animator?.start()
            // PENDING hides the sync area that only FAILED shows.
            ImageUtils.hide(homeFragment.binding.syncLayout)
            ImageUtils.show(homeFragment.binding.bannerLayout)
            ImageUtils.show(homeFragment.binding.bannerIcon)
            // A colour int of 0x0 is fully transparent, which clears the error background that
            // FAILED sets.
            homeFragment.binding.bannerLayout.setBackgroundColor(0x0)
            homeFragment.binding.bannerIcon.setImageResource(R.drawable.ic_wallet_loading)
            homeFragment.binding.bannerText.setTextColor(homeFragment.binding.bannerText.resources.getColor(R.color.text_color_primary))
            homeFragment.binding.bannerText.setText(R.string.chats_syncing_history_banner_tip)
            homeFragment.binding.bannerLayout.setOnClickListener(null)
            // The 20 dp right padding is set to 0 again in FAILED, so both branches must set it
            // explicitly.
            homeFragment.binding.bannerText.setPadding(0, 0, DimenUtils.dp(20), 0)
        }

        "FAILED" -> {
            // 拉取失败：展示错误文案与重试图标，并设置横幅与同步区域的点击处理
            homeFragment.animator?.cancel()
            ImageUtils.show(homeFragment.binding.syncLayout)
            ImageUtils.show(homeFragment.binding.bannerLayout)
            ImageUtils.show(homeFragment.binding.bannerIcon)
            homeFragment.binding.bannerIcon.setImageResource(R.drawable.ic_retry)
            homeFragment.binding.bannerText.setTextColor(homeFragment.binding.bannerText.resources.getColor(R.color.error_1))
            homeFragment.binding.bannerLayout.setBackgroundColor(homeFragment.binding.bannerLayout.resources.getColor(R.color.error_5))
            homeFragment.binding.bannerText.setPadding(0, 0, 0, 0)
            homeFragment.binding.bannerText.setText(R.string.chats_syncing_history_failed_retry_banner_tip)
            // FAILED is the only state that attaches click actions. SUCCESS clears only the banner
            // listener and leaves the one on the sync area.
            ImageUtils.setClickAction(
                homeFragment.binding.bannerLayout, ClickHandler(19)
            )

            ImageUtils.setClickAction(
                homeFragment.binding.syncLayout, HomeActionHandler(homeFragment, 2)
            )
        }

        else -> {
            // 其他状态：隐藏横幅
            ImageUtils.hide(homeFragment.binding.bannerLayout)
        }
    }
}
