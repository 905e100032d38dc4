/*
 * Builds a square QR bitmap, 225 dp on each side, for the web base URL plus "/share". It shows
 * that one bitmap in both the screen and poster image views, then wires the share button.
 */
package com.belvivia.moss.my.settings

import com.belvivia.moss.base.util.DimenUtils
import activitytracker.AppConfig
import kotlinx.coroutines.CoroutineScope
import qrcode.QrCodeBitmapFactory

internal class ShareAppLoadDataCoroutine(private val activity: ShareAppActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val size = DimenUtils.dpToPx(225)

        val bitmap = QrCodeBitmapFactory.createQrBitmap(size, size, AppConfig.getWebBaseUrl() + "/share")

        activity.binding.qrCodeImage.setImageBitmap(bitmap)
        activity.binding.posterQrCodeImage.setImageBitmap(bitmap)

        activity.binding.shareButton.setOnClickListener(AccountActionClickListener(activity, 3))
    }
}
