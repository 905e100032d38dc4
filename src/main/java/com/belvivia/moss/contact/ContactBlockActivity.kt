/*
 * Hosts the contact list fragment in blocked-list mode inside a single frame container.
 */
package com.belvivia.moss.contact

import android.os.Bundle
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.fragment.app.commit
import app.binding.contact.FrameContainerBinding
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.xiaojinzi.component.anno.RouterAnno
import app.base.BaseBindingActivity

@RouterAnno(path = "/block")
class ContactBlockActivity : BaseBindingActivity<FrameContainerBinding>() {
    override fun applyWindowInsets(insets: Insets): Insets {
        // Only the bottom inset is zeroed; the left, top and right insets pass through unchanged.
        return Insets.of(insets.left, insets.top, insets.right, 0)
    }

    override fun createBinding(): FrameContainerBinding {
        // The inflated FrameLayout serves as both the binding root and its container view.
        val root = layoutInflater.inflate(R.layout.activity_contact_block, null, false) as FrameLayout
        return FrameContainerBinding(root, root)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With type 2 the fragment shows the blocked-list title, and its back action finishes this
        // activity.
        supportFragmentManager.commit {
            replace(
                R.id.block_root,
                ContactListFragment.Factory.newInstance(
                    type = 2,
                )
            )
        }
    }
}
