// Stand-in for the PictureSelector fork of uCrop (io.github.lucksiege:ucrop, not served; see UCrop.java):
// the engine through which the crop screen loads its pictures.
package com.yalantis.ucrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

public interface UCropImageEngine {
    /** Shows the picture at [url] in [imageView]. */
    void loadImage(Context context, String url, ImageView imageView);

    /** Decodes the picture at [url] and hands the bitmap (null when it fails) to [call]. */
    void loadImage(Context context, Uri url, OnCallbackListener<Bitmap> call);

    interface OnCallbackListener<T> {
        void onCall(T data);
    }
}
