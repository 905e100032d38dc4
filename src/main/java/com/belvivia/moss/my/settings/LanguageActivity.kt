/*
 * Shows the available languages as a single-choice list and applies the chosen one when the
 * toolbar's confirm action is pressed. The mutable currentLanguage value links the two: row taps
 * move the selection and update it. The confirm handler looks the language up by that value and
 * switches only if it differs from the active one. The back action leaves without applying
 * anything.
 */
package com.belvivia.moss.my.settings

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.utils.divider
import com.drake.brv.utils.linear
import com.drake.brv.utils.setup
import com.belvivia.moss.base.model.SelectWrapper
import com.belvivia.moss.sdk.util.Language
import com.belvivia.moss.my.databinding.ActivityLanguageBinding
import app.base.BaseBindingActivity
import androidx.viewbinding.ViewBinding

class LanguageActivity : BaseBindingActivity<ActivityLanguageBinding>() {
    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var currentLanguage = Language.getCurrentLanguage().value
        val languages = Language.getLanguages()
        // Each wrapper starts selected when its value equals the active language's value, so the
        // current language is ticked when the screen opens.
        val languageWrappers = mutableListOf<SelectWrapper<Language>>().also { wrappers ->
            languages.forEach {
                wrappers.add(SelectWrapper<Language>(it, it.value == currentLanguage))
            }
        }

        binding.languageToolbar.setupToolbar(
            R.string.settings_language_title,
            { finish() },
            {
                // apply the language picked in the list, if it differs from the active one
                val selectedLanguage = Language.getLanguages().find { it.value == currentLanguage }
                // Example: the active value is A and the user taps B, then confirms, so B is
                // found, differs from A and is applied. Confirming with A still ticked only
                // finishes.
                if (selectedLanguage != null && selectedLanguage.value != Language.getCurrentLanguage().value) {
                    Language.changeLanguage(selectedLanguage, this)
                }
                finish()
            }
        )
        binding.languageToolbar.setConfirmEnable(true)

        binding.languageRecycler.apply {
            linear()
            divider(R.drawable.bg_middle_divider)
            setup{
                addType<SelectWrapper<Language>>(R.layout.item_language)

                onBind {
                    val data = getModel<SelectWrapper<Language>>()
                    findView<TextView>(R.id.setting_language_item_title).setText(data.data.name)
                    findView<ImageView>(R.id.setting_language_item_icon).setImageResource(if (data.selected) {
                        R.drawable.ic_box_selected
                    }else{
                        R.drawable.ic_box_dft
                    })
                }

                onClick(R.id.setting_language_item_title) {
                    // Clears every flag first so that exactly one row stays selected, then marks
                    // the tapped position.
                    languageWrappers.forEach {
                        it.selected = false
                    }
                    languageWrappers[modelPosition].selected = true
                    currentLanguage = languageWrappers[modelPosition].data.value
                    // Rebinds all rows so the previously ticked icon is also redrawn.
                    notifyDataSetChanged()
                }

            }.models =  languageWrappers
        }
    }

    override fun createViewBinding(): ActivityLanguageBinding {
        return ActivityLanguageBinding.inflate(layoutInflater)
    }
}
