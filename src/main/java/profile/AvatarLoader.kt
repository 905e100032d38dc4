/*
 * Runs as a Runnable that sizes a member avatar view into a square and then loads that user's
 * avatar image. If the avatar value is null or an empty string, it falls back to a bundled default
 * drawable.
 */
package profile

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import coil.load
import coil.size.Size
import coil.size.SizeResolver
import com.belvivia.moss.base.model.ProfileUser
import com.belvivia.moss.base.util.loadImage
import databinding.ProfileMemberItemBinding

class AvatarLoader(
    avatar: ImageView,
    private val binding: ProfileMemberItemBinding,
    private val user: ProfileUser,
) : Runnable {
    override fun run() {
        val avatar = binding.avatar
        val params = avatar.layoutParams as ConstraintLayout.LayoutParams
        // The measured width is read at run time, so it is zero if the view has not been laid out
        // yet. Copying the width into the height makes the view square, for example 120×120.
        params.width = avatar.width
        params.height = avatar.width
        avatar.loadImage(user.pubkey, user.avatar, sizeResolver = SizeResolver(Size(params.width, params.height)))
        // 没有头像时显示默认头像
        if (user.avatar == null || user.avatar is String && (user.avatar as CharSequence).isEmpty()) {
            avatar.load(R.drawable.ic_avatar_default)
        }
        // Assigning the params back makes the view request a new layout, so the square size takes
        // effect.
        avatar.layoutParams = params
    }
}
