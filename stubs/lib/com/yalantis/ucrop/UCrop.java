// Stand-in for the PictureSelector fork of uCrop (io.github.lucksiege:ucrop is not served; the served
// com.yalantis:ucrop 2.2.0 needs the old support library): a crop request (source, destination,
// options, the image engine) that opens UCropActivity, and the result extras PictureSelector reads
// (com.luck.picture.lib.config.Crop).
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

public class UCrop {
    public static final int RESULT_ERROR = 96;

    public static final String EXTRA_INPUT_URI = "com.yalantis.ucrop.InputUri";
    public static final String EXTRA_OUTPUT_URI = "com.yalantis.ucrop.OutputUri";
    public static final String EXTRA_OUTPUT_CROP_ASPECT_RATIO = "com.yalantis.ucrop.CropAspectRatio";
    public static final String EXTRA_OUTPUT_IMAGE_WIDTH = "com.yalantis.ucrop.ImageWidth";
    public static final String EXTRA_OUTPUT_IMAGE_HEIGHT = "com.yalantis.ucrop.ImageHeight";
    public static final String EXTRA_OUTPUT_OFFSET_X = "com.yalantis.ucrop.OffsetX";
    public static final String EXTRA_OUTPUT_OFFSET_Y = "com.yalantis.ucrop.OffsetY";
    public static final String EXTRA_ERROR = "com.yalantis.ucrop.Error";
    public static final String EXTRA_ASPECT_RATIO_X = "com.yalantis.ucrop.AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = "com.yalantis.ucrop.AspectRatioY";

    /** The engine the next crop screen loads its picture with (an engine cannot travel in an intent). */
    static UCropImageEngine imageEngine;

    private final Bundle cropOptionsBundle = new Bundle();

    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /** A request to crop the picture at [source] into [destination]. */
    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Options here has no setters, unlike uCrop's Options, so every setting has to be put into
     * getOptionBundle() directly under uCrop's extra names.
     */
    public UCrop withOptions(Options options) {
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    /** The engine the crop screen loads the picture with. */
    public void setImageEngine(UCropImageEngine engine) {
        imageEngine = engine;
    }

    /** The intent that opens the crop screen on this request. */
    public Intent getIntent(Context context) {
        // Unlike uCrop, this stub has no start methods, so the caller launches this intent itself.
        return new Intent(context, UCropActivity.class).putExtras(cropOptionsBundle);
    }

    /** The crop screen's settings, as extras under uCrop's names (e.g. EXTRA_ASPECT_RATIO_X). */
    public static class Options {
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }
    }
}
