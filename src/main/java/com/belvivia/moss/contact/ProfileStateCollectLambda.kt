/*
 * Sends every profile state from ContactProfileVM to a ProfileStateCollector2 bound to this
 * activity.
 */
package com.belvivia.moss.contact

import com.belvivia.moss.contact.vm.ContactProfileVM

internal suspend fun ProfileActivity.collectProfileState() {
    (this.viewModel as ContactProfileVM).profileState.collect(ProfileStateCollector2(this@collectProfileState))
}
