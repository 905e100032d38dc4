package app.media2

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import coil.request.r_2
import com.yalantis.ucrop.v_2

/**
 * Unlike CoilUCropLoader, URL loads are skipped when the context check fails.
 */
class GuardedCoilUCropLoader(val request: CropRequest) : v_2 {
    override fun a(context: Context, url: String, img: ImageView) {
        if (!com.luck.picture.lib.utils.a_2.a(context)) {
            return
        }
        r_2.a_2(context).let { builder ->
            builder.c = url
            builder.f(img)
            builder.a().let { req ->
                coil.d_2.a(context).a(req)
            }
        }
    }

    /**
     * Snapshot loads are not guarded by the context check.
     */
    override fun b(context: Context, snapshotUri: Uri?, callback: v_2.a_2) {
        r_2.a_2(context).let { builder ->
            builder.c = snapshotUri
            builder.d = ThumbnailTarget(callback, request)
            builder.d()
            builder.a().let { req ->
                coil.d_2.a(context).a(req)
            }
        }
    }
}
