/*
 * Gives the QR scan screen its two entry points as plain singletons. One builds the intent for the
 * screen with the account's own QR code. The other opens a gallery picker for a single image and
 * passes the picked item to a callback. The getters return the objects themselves, so they never
 * return null even though they are typed nullable.
 */
package com.belvivia.moss.toolkit.qr

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.media2.CoilImageEngine
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener

/**
 * The module services the scan screen calls: the profile module (my QR code) and the Android
 * module (the system-wide picture picker).
 */
object RouterUtils {
    fun getProfileModuleService(): ProfileModuleService? = ProfileModuleService

    fun getAndroidModuleService(): AndroidModuleService? = AndroidModuleService

    object ProfileModuleService {
        /** The screen with the account's own QR code. */
        fun getMyWalletListActivityIntent(context: Context): Intent = QRCodeActivity.createIntent(context)
    }

    object AndroidModuleService {
        /** Opens the gallery for one still picture; [callback] gets the picked one. */
        fun selectOnePicture(activity: FragmentActivity, callback: OnResultCallbackListener<LocalMedia>) {
            // Single selection mode, a maximum of one and GIFs turned off mean the callback's list
            // holds at most one still image; thumbnails load through CoilImageEngine.
            PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofImage())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setMaxSelectNum(1)
                .setImageEngine(CoilImageEngine())
                .isGif(false)
                .forResult(callback)
        }
    }
}
