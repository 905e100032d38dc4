/*
 * The screen reads the signed-in user's uiMode, shows it with showSelection, and hands the same
 * User object to three listeners: the light row (code 0), the night row (code 1) and the auto
 * switch. A change ends in saveDarkModeSelection, which sets RESULT_OK and renders again from that
 * shared object. The view therefore always shows whatever uiMode the object holds at that moment.
 */
package com.belvivia.moss.my.settings

import android.app.Activity
import android.os.Bundle
import app.base.BaseBindingActivity
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.my.databinding.ActivityDarkModeBinding
import com.belvivia.moss.sdk.model.req.account.User

/**
 * Dark mode: follow the system, or always light ("Day") or dark ("Night"). A change is stored in
 * the user and reported with RESULT_OK, so the general settings show it at once.
 */
class DarkModeActivity : BaseBindingActivity<ActivityDarkModeBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun createViewBinding(): ActivityDarkModeBinding {
        return ActivityDarkModeBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.darkModeToolbar.setupBackTitle(R.string.settings_dark_mode_title, true) {
            SettingsActivityFinishInvoker(this, 2).invoke()
        }
        // Without a signed-in user there is nothing to store the choice in.
        val user = UserProfileManager.getCurrentUser() ?: return
        showSelection(user)
        // All three listeners and showSelection share one User instance, so a mode set through one
        // listener is what the next render shows.
        binding.darkModeLight.setOnClickListener(DarkModeClickListener(this, user, 0))
        binding.darkModeNight.setOnClickListener(DarkModeClickListener(this, user, 1))
        binding.autoSwitch.setOnClickListener(DarkModeClickListener(user, this))
    }

    fun setLightMode(user: User) {
        // showSelection compares "Day", "Night" and "Auto" literally; any other value shows no
        // check mark and leaves both rows visible.
        user.uiMode = "Day"
        saveDarkModeSelection(user)
    }

    fun setNightMode(user: User) {
        user.uiMode = "Night"
        saveDarkModeSelection(user)
    }

    /**
     * Marks the screen's result as changed and shows the user's mode; the caller stores the user.
     */
    fun saveDarkModeSelection(user: User) {
        // RESULT_OK is set on every change, even when the mode picked is the one already in use.
        setResult(Activity.RESULT_OK)
        showSelection(user)
    }

    private fun showSelection(user: User) {
        // Example: "Auto" checks the switch and hides both rows; "Night" unchecks it, shows both
        // rows and marks only the night row.
        val auto = user.uiMode == "Auto"
        binding.autoSwitch.isChecked = auto
        // The fixed modes are offered only while the mode does not follow the system.
        binding.darkModeLight.setVisible(!auto)
        binding.darkModeNight.setVisible(!auto)
        // The check mark is the end drawable, and passing 0 for that slot clears it, so the row
        // that lost the selection also loses its mark.
        binding.darkModeLight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (user.uiMode == "Day") R.drawable.ic_selected else 0, 0)
        binding.darkModeNight.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, if (user.uiMode == "Night") R.drawable.ic_selected else 0, 0)
    }
}
