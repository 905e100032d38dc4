/*
 * Shows the privacy settings screen, whose only entry opens the contact block list; the toolbar's
 * back action finishes the activity.
 */
package com.belvivia.moss.my.settings

import android.content.Intent
import android.os.Bundle
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ActivityPrivacyBinding
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding
import com.belvivia.moss.contact.ContactBlockActivity

class PrivacyActivity : BaseBindingActivity<ActivityPrivacyBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.mySettingsPrivacy.setupBackTitle(R.string.settings_privacy, true) { finish() }

        // The row's label comes from a string resource, and tapping it starts ContactBlockActivity
        // with a plain intent that carries no extras.
        binding.mySettingsBlocks.apply {
            setItemRes(R.string.settings_blocked_list)
            setOnClickListener {
                val intent = Intent(this@PrivacyActivity, ContactBlockActivity::class.java)

                startActivity(intent)
            }
        }

    }

    override fun createViewBinding(): ActivityPrivacyBinding {
        return ActivityPrivacyBinding.inflate(layoutInflater)
    }
}
