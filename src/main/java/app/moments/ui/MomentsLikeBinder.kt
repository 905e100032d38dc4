/*
 * Sets up the likes list adapter and handles taps on a like. In the setup branch it registers a
 * layout picker for MomentsRealLikeData, a bind callback and a tap handler; the tap handler is a
 * second binder over the same activity. In the click branch it reads the tapped holder's model and
 * routes to the liker's profile with the pubkey.
 */
package app.moments.ui

import androidx.appcompat.app.AppCompatActivity
import com.app.android.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.moments.model.MomentsRealLikeData
import com.xiaojinzi.component.impl.Router
import java.lang.reflect.Modifier
import kotlin.reflect.typeOf

// kind 0: sets up the likes list; any other kind: opens the liker's profile on click
class MomentsLikeBinder(val activity: AppCompatActivity, val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // The first argument must be the adapter, and the second is ignored.
                val adapter = p1 as BindingAdapter
                // By reflection: if MomentsRealLikeData is an interface, MomentsLikeLayout goes in
                // interfacePool; otherwise MomentsLikeCellLayout goes in typePool.
                if (Modifier.isInterface(MomentsRealLikeData::class.java.modifiers)) {
                    adapter.interfacePool[typeOf<MomentsRealLikeData>()] = MomentsLikeLayout()
                } else {
                    adapter.typePool[typeOf<MomentsRealLikeData>()] = MomentsLikeCellLayout()
                }
                adapter.onBind(MomentsLikeItemCallback())
                // Taps on iv_moments_like are handled by a new binder built with kind 1.
                adapter.onClick(R.id.iv_moments_like, block = MomentsLikeBinder(activity, 1))
            }

            else -> {
                // The first argument must be the tapped view holder; any other type throws a
                // ClassCastException.
                val holder = p1 as BindingAdapter.BindingViewHolder
                val data = holder.getModel<MomentsRealLikeData>()
                Router.with(activity).host("contact")
                    .path("/profile")
                    .putString("pubkey", data.authorPubkey)
                    .forward()
            }
        }
    }

}
