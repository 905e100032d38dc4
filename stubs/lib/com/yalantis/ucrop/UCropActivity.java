// Stand-in for the uCrop fork's crop screen (see UCrop.java beside this file): shows the picture the
// request's image engine loads; its OK button crops the picture's centre to the options' aspect
// ratio (the whole picture when the ratio is free: unset, 0 or -1), writes it as JPEG to the output
// uri and returns the output uri, size, offset and ratio under uCrop's extras. Back cancels.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {
    private Bitmap picture;
    private Button done;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView view = new ImageView(this);
        view.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        done = new Button(this);
        done.setText(android.R.string.ok);
        done.setEnabled(false);
        done.setOnClickListener(v -> crop());
        root.addView(done, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);

        Uri input = getIntent().getParcelableExtra(UCrop.EXTRA_INPUT_URI);
        UCropImageEngine.OnCallbackListener<Bitmap> shown = bitmap -> {
            picture = bitmap;
            view.setImageBitmap(bitmap);
            done.setEnabled(bitmap != null);
        };
        if (UCrop.imageEngine != null) {
            UCrop.imageEngine.loadImage(this, input, shown);
        } else {
            try (InputStream in = getContentResolver().openInputStream(input)) {
                shown.onCall(BitmapFactory.decodeStream(in));
            } catch (IOException e) {
                shown.onCall(null);
            }
        }
    }

    private void crop() {
        Bundle options = getIntent().getExtras();
        float x = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_X, 0f);
        float y = options.getFloat(UCrop.EXTRA_ASPECT_RATIO_Y, 0f);
        int width = picture.getWidth();
        int height = picture.getHeight();
        float ratio = x > 0 && y > 0 ? x / y : (float) width / height;
        int cropWidth = Math.min(width, Math.round(height * ratio));
        int cropHeight = Math.min(height, Math.round(width / ratio));
        int offsetX = (width - cropWidth) / 2;
        int offsetY = (height - cropHeight) / 2;
        // The crop window is always centred and cannot be moved, zoomed or rotated, unlike uCrop's
        // screen, where the user adjusts it; 4:3 on a 1000x1000 picture keeps 1000x750 from offset
        // (0, 125).
        Bitmap cropped = Bitmap.createBitmap(picture, offsetX, offsetY, cropWidth, cropHeight);
        Uri output = getIntent().getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try (OutputStream out = "file".equals(output.getScheme())
                ? new FileOutputStream(output.getPath()) : getContentResolver().openOutputStream(output)) {
            // Always JPEG at quality 90 here, because uCrop's compression format and quality
            // options are not read.
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(UCrop.EXTRA_OUTPUT_URI, output)
                .putExtra(UCrop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, ratio)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_WIDTH, cropWidth)
                .putExtra(UCrop.EXTRA_OUTPUT_IMAGE_HEIGHT, cropHeight)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_X, offsetX)
                .putExtra(UCrop.EXTRA_OUTPUT_OFFSET_Y, offsetY));
        finish();
    }
}
