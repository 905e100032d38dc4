/*
 * Click handler for the QR code screen. Type 0 opens QRScanActivity unless the feature is blocked,
 * and any other type saves a bitmap captured from the shown QR code view.
 */
package com.belvivia.moss.toolkit.qr;

import android.view.View;

import com.bW9zYXZpMTYy.android_20260217205401.R;
import com.belvivia.moss.base.util.ImageUrlUtils;
import com.belvivia.moss.media_preview.util.FileSaver;
import com.belvivia.moss.moments.ui.moments.square.MomentsSquareHandler;
import com.hjq.toast.Toaster;

import activitytracker.AppConfig;

import toolkitbinding.QrCodeBinding;

public final class QRCodeClickListener implements View.OnClickListener {
    public final int type;
    public final QRCodeActivity activity;

    public QRCodeClickListener(QRCodeActivity qRCodeActivity, int type) {
        this.type = type;
        this.activity = qRCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        QRCodeActivity qRCodeActivity = this.activity;
        switch (type) {
            case 0:
                // When AppConfig reports the feature as blocked, only a toast is shown and no
                // activity starts.
                if (AppConfig.isFeatureBlocked()) {
                    Toaster.show(R.string.video_call_toast_feature_block);
                    return;
                } else {
                    // The intent is built with both boolean flags false.
                    qRCodeActivity.startActivity(QRScanActivity.IntentFactory.newIntent(qRCodeActivity, false, false));
                    return;
                }
            default:
                // Captures qrCodeView from the current binding as a bitmap and passes it to
                // FileSaver.saveBitmap with the activity and two MomentsSquareHandler callbacks
                // built from 16 and 17.
                FileSaver.saveBitmap(ImageUrlUtils.captureView(((QrCodeBinding) qRCodeActivity.getBinding()).qrCodeView), qRCodeActivity, new MomentsSquareHandler(16), new MomentsSquareHandler(17));
                return;
        }
    }
}
