/*
 * A fragment that only shows the two strings passed in its arguments; its empty view model exists
 * because the base fragment's type and createViewModel need one.
 */
package com.belvivia.moss.wallet.settings.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.ui.base.BaseLazyViewModelFragment
import com.belvivia.moss.wallet.databinding.AgreementFragmentBinding

/** One agreement's title and the address of its text ("title", "path"). */
class AgreementFragment : BaseLazyViewModelFragment<AgreementFragment.NoViewModel, AgreementFragmentBinding>() {

    class NoViewModel : ViewModel()

    override fun createBinding(): AgreementFragmentBinding = AgreementFragmentBinding.inflate(layoutInflater)

    override fun createViewModel(): NoViewModel = ViewModelProvider(this)[NoViewModel::class.java]

    override fun loadData() {
        // A missing argument shows as blank text rather than failing.
        binding.title.text = arguments?.getString("title").orEmpty()
        binding.path.text = arguments?.getString("path").orEmpty()
    }
}
