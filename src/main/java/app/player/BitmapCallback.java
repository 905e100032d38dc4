/*
 * Receives a Bitmap once one has been produced.
 */
package app.player;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);
}
