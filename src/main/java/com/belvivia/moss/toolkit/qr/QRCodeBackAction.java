/*
 * Callback that sends a back press to the QR code activity and returns Unit. Both type values do
 * the same thing.
 */
package com.belvivia.moss.toolkit.qr;

import androidx.activity.ComponentActivity;

import kotlin.Unit;

public final class QRCodeBackAction implements kotlin.jvm.functions.Function0<Object> {
    public final int type;
    public final QRCodeActivity activity;

    public QRCodeBackAction(QRCodeActivity qRCodeActivity, int type) {
        this.type = type;
        this.activity = qRCodeActivity;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        Unit unit = Unit.INSTANCE;
        // Typed as ComponentActivity, whose onBackPressed runs the activity's back handling,
        // including any registered OnBackPressedCallback.
        ComponentActivity activity = this.activity;
        switch (type) {
            case 0:
                activity.onBackPressed();
                return unit;
            default:
                activity.onBackPressed();
                return unit;
        }
    }
}
