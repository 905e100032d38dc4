/*
 * The screen only wires its two buttons to FeedbackSuccessClickListener, with code 0 for the
 * questions-and-answers link and 1 for going back; all behaviour lives in that listener.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import app.base.BaseBindingActivity
import com.belvivia.moss.my.databinding.ActivityFeedbackSuccessBinding

/**
 * Shown after feedback was sent: a link to the questions and answers, and a way back.
 */
class FeedbackSuccessActivity : BaseBindingActivity<ActivityFeedbackSuccessBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun createViewBinding(): ActivityFeedbackSuccessBinding {
        return ActivityFeedbackSuccessBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.feedbackSuccessQa.setOnClickListener(FeedbackSuccessClickListener(this, 0))
        binding.feedbackSuccessBack.setOnClickListener(FeedbackSuccessClickListener(this, 1))
    }
}
