package com.belvivia.moss.my.settings

import android.content.Intent
import android.os.Bundle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ActivityPrivacyBinding
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding

/**
 * Privacy settings, currently holding only the entry to the blocked user list.
 */
class PrivacyActivity : BaseBindingActivity<ActivityPrivacyBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.mySettingsPrivacy.setupBackTitleRes(
            title = R.string.settings_privacy,
            needDivider = true,
            backButtonClickListener = { finish() }
        )

        // Title and click target are set together so the row opens its list only after it is
        // labelled.
        binding.mySettingsBlocks.apply {
            setTitle(R.string.settings_blocked_list)
            setOnClickListener {
                val intent = Intent(this@PrivacyActivity, BlockedUserListActivity::class.java)

                startActivity(intent)
            }
        }

    }

    override fun createViewBinding(): ViewBinding {
        return ActivityPrivacyBinding.inflate(layoutInflater)
    }
}
