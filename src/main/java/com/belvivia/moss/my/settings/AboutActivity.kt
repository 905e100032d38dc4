/*
 * Shows the app name and version and checks for a newer version. initViews sets up the toolbar,
 * writes the version text and gives the upgrade button a click listener. It then starts a
 * coroutine tied to the activity's lifecycle and asks the view model to check for an update.
 * upgradeManager and storagePermissionGranted are created with the activity, ready for a download.
 */
package com.belvivia.moss.my.settings

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import activitytracker.AppConfig
import app.base.BaseActivity
import app.viewmodel.extrasViewModelDelegate
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.my.databinding.ActivityAboutBinding
import com.belvivia.moss.my.settings.vm.AboutVM
import kotlinx.coroutines.launch

/**
 * About the app: its name and version, and a check for a newer version that can be downloaded.
 */
class AboutActivity : BaseActivity<AboutVM, ActivityAboutBinding>() {
    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Downloads the new version; the storage permission it asks for is registered while the
     * screen is created.
     */
    val upgradeManager = ApkUpgradeManager(this)

    /**
     * Whether the download may be written to shared storage: always from Android 10 on, before
     * that with the storage permission.
     */
    val storagePermissionGranted: () -> Boolean = {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ||
            ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
    }

    override fun createViewModel(): AboutVM =
        extrasViewModelDelegate(AboutVM::class, AboutViewModelStoreProvider(AboutActivityProvider(this))).value

    override fun createViewBinding(): ActivityAboutBinding = ActivityAboutBinding.inflate(layoutInflater)

    override fun initViews() {
        binding.aboutToolbar.setupBackTitle(R.string.settings_about_menu_title, true) {
            // Each back press builds a new SettingsActivityFinishInvoker for this activity with 0
            // and invokes it at once.
            SettingsActivityFinishInvoker(this, 0).invoke()
        }
        // Joins app name and version name with one space; for example, appName App and versionName
        // 1.2.0 give "App 1.2.0".
        binding.aboutVersion.text = "${AppConfig.appName} ${AppConfig.versionName}"
        // Until the check answers, the button only says that this is the latest version.
        binding.upgradeButton.setOnClickListener(SettingsAboutClickListener(0))
        // lifecycleScope cancels the coroutine when the activity is destroyed, so the work in
        // aboutLoadDataLambda ends with the screen.
        lifecycleScope.launch {
            aboutLoadDataLambda()
        }
        // Runs on every initViews call, so each time the screen's views are set up a new check is
        // requested.
        viewModel.checkUpdate()
    }
}
