/*
 * Screen with three entry points for adding a contact. It also fills in the signed-in account's
 * npub, which stays empty when no user is signed in.
 */
package com.belvivia.moss.contact.add

import app.base.BaseBindingActivity
import app.binding.contact.AddContactBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.belvivia.moss.base.manager.UserProfileManager
import com.xiaojinzi.component.anno.RouterAnno

/**
 * Add a contact: search by npub, show the user's own npub and QR code, or scan a QR code. The
 * three entries are handled by AddContactClickListener.
 */
@RouterAnno(path = "/add")
class AddContactActivity : BaseBindingActivity<AddContactBinding>() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun inflateBinding(): AddContactBinding = AddContactBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setupBackTitle(R.string.add_contact_title, false) { finish() }
        // The own npub is shown so it can be copied and given to someone who adds this account.
        binding.myNpub.text = UserProfileManager.getCurrentUser()?.getNpub()
        // Each entry gets its own listener instance, told which entry it serves by 0, 1 or 2:
        // search, own QR code or scan.
        binding.search.setOnClickListener(AddContactClickListener(this, 0))
        binding.myQrCode.setOnClickListener(AddContactClickListener(this, 1))
        binding.scan.setOnClickListener(AddContactClickListener(this, 2))
    }
}
