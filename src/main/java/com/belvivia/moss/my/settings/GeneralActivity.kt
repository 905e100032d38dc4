/*
 * Fills the general settings screen from the signed-in user's profile, which is read once on
 * creation, and wires each row to its sub-screen. The dark mode screen is opened through a result
 * launcher so that its label is redrawn on return. On success it uses a freshly read profile, and
 * otherwise the one captured at creation. The send-button switch writes into that captured profile
 * and asks the manager to save it in the background; without a signed-in user it saves nothing.
 */
package com.belvivia.moss.my.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.sdk.model.req.account.User
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.my.databinding.ActivityGeneralBinding
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding

class GeneralActivity : BaseBindingActivity<ActivityGeneralBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val userProfile = UserProfileManager.getCurrentUser()
        if (userProfile != null) {
            // The language row's content is set from the profile's gender field here, then replaced
            // below by the current language name, which is what the row shows.
            binding.mySettingsGeneralLanguage.setContent(userProfile.gender)
            binding.mySettingsGeneralDarkMode.setContent(userProfile.uiMode)
            // A missing flag counts as visible, so the switch starts checked. This runs before the
            // change listener is attached, so filling it in does not trigger a save.
            binding.btnSwitch.isChecked = userProfile.isSendButtonVisible ?: true
        } else {
            L.e("user not logon.")
        }
        binding.mySettingsGeneral.setupBackTitle(R.string.settings_general, true) { finish() }
        binding.mySettingsGeneralLanguage.setItemRes(R.string.settings_language_title, Language.getCurrentLanguage().name)

        binding.mySettingsGeneralDarkMode.apply {
            setItemRes(R.string.settings_dark_mode_title)
            setOnClickListener {
                startActivity(Intent(this@GeneralActivity, DarkModeActivity::class.java))
            }
        }
        showDarkModeState(userProfile)


        // Registered during onCreate, as the Activity Result API requires before the activity is
        // started.
        val darkModeLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){ result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Re-reads the profile, since the dark mode screen may have changed it; any other
                // result code redisplays the profile captured at creation.
                showDarkModeState(UserProfileManager.getCurrentUser())
            } else {
                showDarkModeState(userProfile)
            }
        }
        binding.mySettingsGeneralDarkMode.setOnClickListener {
            val intent = Intent(this, DarkModeActivity::class.java)
            darkModeLauncher.launch(intent)
        }

        binding.mySettingsGeneralTextSize.apply {
            setItemRes(R.string.settings_text_size_title)
        }

        // The result is ignored, so this screen does not refresh the language row's label after
        // returning.
        val languageLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            // nothing to do.
        }

        binding.mySettingsGeneralLanguage.setOnClickListener {
            val intent = Intent(this, LanguageActivity::class.java)
            languageLauncher.launch(intent)
        }

        binding.mySettingsGeneralTextSize.setOnClickListener {
            val intent = Intent(this, TextSizeActivity::class.java)
            startActivity(intent)
        }
        binding.btnSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
            val currentUser = userProfile
            // Uses the profile captured in onCreate, not a fresh lookup; if that was null the
            // toggle is not stored.
            currentUser?.let { user ->
                if (isChecked) {
                    user.isSendButtonVisible = true
                } else {
                    user.isSendButtonVisible = false
                }
                UserProfileManager.updateCurrentUserInBackground()
            }
        }

    }

    fun showDarkModeState(userProfile: User?) {
        userProfile?.let {
            // Matching is exact and case-sensitive, so a value such as "night" or an empty string
            // matches no branch and leaves the row's content unchanged.
            when (it.uiMode) {
                "Night" -> binding.mySettingsGeneralDarkMode.setContent(R.string.settings_dark_mode_enabled)
                "Day" -> binding.mySettingsGeneralDarkMode.setContent(R.string.settings_dark_mode_disabled)
                "Auto" -> binding.mySettingsGeneralDarkMode.setContent(R.string.settings_dark_mode_automatic)
            }
        }
    }

    override fun createViewBinding(): ActivityGeneralBinding {
        return ActivityGeneralBinding.inflate(layoutInflater)
    }
}
