/*
 * Click handler for the scan screen whose type chooses one of four actions: go back, open the
 * app's settings, start QRCodeActivity, or set up a picture selector whose callback is
 * ImageSelectCallback. The selector branch creates a selector on the activity and wraps it in a
 * selection model. It then writes settings into the config held by that model and mixes in method
 * calls. ImageSelectCallback is registered last, after every setting is in place.
 */
package com.belvivia.moss.toolkit.qr;

import android.view.View;

import app.media2.CoilImageEngine;
import app.media2.CropOptionsFactory;
import app.media2.CropRequest;
import app.media2.NoopImageEngine;
import app.media2.PicturePaths;
import app.media2.PictureSelectorConfig;

import com.belvivia.moss.base.util.ActivityUtils;
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository;
import com.luck.picture.lib.basic.d0_2;
import com.luck.picture.lib.basic.k0_2;

import java.util.Arrays;

public final class QRScanClickListener implements View.OnClickListener {
    public final int type;
    public final QRScanActivity activity;

    public QRScanClickListener(QRScanActivity qRScanActivity, int type) {
        this.type = type;
        this.activity = qRScanActivity;
    }

    @Override
    public final void onClick(View view) {
        int type = this.type;
        QRScanActivity qRScanActivity = this.activity;
        switch (type) {
            case 0:
                qRScanActivity.onBackPressed();
                return;
            case 1:
                ActivityUtils.openAppSettings(qRScanActivity);
                return;
            case 2:
                qRScanActivity.startActivity(QRCodeActivity.IntentFactory.createIntent(qRScanActivity));
                return;
            default:
                k0_2 selector = new k0_2(qRScanActivity, null);
                d0_2 selectionModel = new d0_2(selector, 1);
                // The field writes below all go to the config object held in selectionModel.a.
                ed.k_2 selectorConfig = selectionModel.a;
                selectorConfig.q = false;
                long fileLimit2 = FileRepository.getFileLimit2();
                // The limit is multiplied by 1024 in long arithmetic, so a limit of 2048 is passed
                // as 2097152 without int overflow.
                selectionModel.d(fileLimit2 * 1024);
                selectorConfig.g0 = PictureSelectorConfig.createSelectorStyle();
                selectionModel.c(1);
                selectorConfig.Y = true;
                // Two engines are set: a NoopImageEngine in i0 and a CoilImageEngine in h0.
                selectorConfig.i0 = new NoopImageEngine();
                selectorConfig.X = true;
                selectorConfig.h0 = new CoilImageEngine();
                selectorConfig.c0 = true;
                // Arrays.copyOf makes a new two-element array holding the same two MIME type
                // strings, which is then passed to e.
                selectionModel.e((String[]) Arrays.copyOf(new String[]{"image/gif", "image/webp"}, 2));
                selectorConfig.n0 = new androidx.media3.extractor.metadata.id3.g_2(27);
                // The CropRequest pairs the pictures path that PicturePaths gives for this
                // activity with the options from buildCropOptions(false).
                selectorConfig.m0 = new CropRequest(PicturePaths.getPicturesPath(qRScanActivity), CropOptionsFactory.buildCropOptions(false));
                selectorConfig.y = true;
                selectionModel.b();
                selectorConfig.v = true;
                selectorConfig.r = false;
                // Registered after every config field is set. The callback holds the activity.
                selectionModel.a(new ImageSelectCallback(qRScanActivity));
                return;
        }
    }
}
