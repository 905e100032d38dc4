/*
 * A one-method contract; callers pass their FragmentManager so the implementation can show its
 * prompt there.
 */
package services

import androidx.fragment.app.FragmentManager

/**
 * The app-update check, registered as the service "upgrade_checker": shows the update prompt
 * when a newer version is out.
 */
interface UpgradeChecker {
    fun checkUpgrade(supportFragmentManager: FragmentManager)
}
