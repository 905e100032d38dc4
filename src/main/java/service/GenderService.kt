package service

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner

/**
 * Lets a screen of another module ask for the user's gender.
 */
interface GenderService {

    /**
     * Shows the gender picker with [gender] marked; [listener] gets the choice ("male", "female",
     * or null for none) while [lifecycleOwner] is alive.
     */
    fun showFragment(
        lifecycleOwner: LifecycleOwner,
        manager: FragmentManager,
        gender: String,
        listener: (String?) -> Unit,
    )
}
