/*
 * Opens a picture selector from the given fragment, limited to GIF and WebP images. Each click
 * builds a new selector bound to the fragment's activity and writes style, size limit, count,
 * camera, engines and crop settings into the selection's options. It then starts the selection
 * with a SelectResultListener that reports back to the same fragment. The withListener flag
 * decides both whether the dispatcher listener is attached and which crop options are built.
 */
package com.belvivia.moss.media_preview;

import android.view.View;

import com.belvivia.moss.media_preview.filetrasnfer.FileRepository;

import androidx.media3.extractor.metadata.id3.CallbackDispatcher;
import app.media2.CoilImageEngine;
import app.media2.CropOptionsFactory;
import app.media2.CropRequest;
import app.media2.NoopImageEngine;
import app.media2.PicturePaths;
import picker.SelectorStyles;
import selection.SelectionOptions;
import style.SelectorStyle;

public final class GifPickClickListener implements View.OnClickListener {
    public final DeleteRoomConversationsErrorHandler fragment;
    public final boolean camera;
    public final int maxCount;
    public final boolean withListener;
    public final CallbackDispatcher listener;
    public GifPickClickListener(DeleteRoomConversationsErrorHandler fragment,
                                int maxCount,
                                boolean camera,
                                boolean withListener,
                                CallbackDispatcher listener) {
        this.fragment = fragment;
        this.maxCount = maxCount;
        this.camera = camera;
        this.withListener = withListener;
        this.listener = listener;
    }

    @Override
    public final void onClick(View view) {
        DeleteRoomConversationsErrorHandler fragment = this.fragment;
        com.luck.picture.lib.basic.k0_2 selector = new com.luck.picture.lib.basic.k0_2(fragment.getActivity(), fragment);
        final com.luck.picture.lib.basic.d0_2 selection = new com.luck.picture.lib.basic.d0_2(selector, 1);
        final SelectorStyle style = SelectorStyles.createSelectorStyle();
        // Field a of the selection is the options object that the direct field writes below
        // configure.
        SelectionOptions options = selection.a;
        options.selectorStyle = style;
        options.originalEnabled = false;
        // size limit is configured in kilobytes
        selection.d((long) 1024 * FileRepository.getFileLimit());
        selection.c(maxCount);
        options.displayCamera = camera;
        options.imageEngine = new NoopImageEngine();
        options.gifEnabled = true;
        options.loaderEngine = new CoilImageEngine();
        // When withListener is false the dispatcher is null, even if a listener was passed in.
        options.callbackDispatcher = withListener ? listener : null;
        options.emptyResultReturn = true;
        options.interceptor = new androidx.media3.extractor.metadata.id3.g_2(27);
        // This MIME filter allows only GIF and WebP items.
        selection.e(new String[]{"image/gif", "image/webp"});
        // Cropped output goes under the activity's pictures path, and the crop options depend on
        // withListener.
        options.cropEngine = new CropRequest(
                PicturePaths.getPicturesPath(fragment.getActivity()),
                CropOptionsFactory.buildCropOptions(withListener));
        options.withVideoImage = true;
        selection.b();
        options.cropEnabled = true;
        options.orientationLocked = false;
        // Starts the selection, and results are delivered to a listener bound to the fragment that
        // opened it.
        selection.a(new SelectResultListener(fragment));
    }
}
