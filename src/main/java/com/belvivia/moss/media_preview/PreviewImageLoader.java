/*
 * Handles an action on a previewed media item by opening a SelectPhotoBottomSheetFragment for its
 * image, skipping items whose image URL is null or empty. For http URLs it passes the cached cover
 * file of the activity's current preview item, and for other URLs it passes the URL itself. The
 * sheet is shown from a coroutine in the activity's lifecycle scope, and only while the fragment
 * manager is neither destroyed nor state-saved.
 */
package com.belvivia.moss.media_preview;

import androidx.lifecycle.LifecycleOwnerKt;

import com.belvivia.moss.base.util.FileUtils;

import java.io.File;

import preview.MediaActionListener;

public final class PreviewImageLoader implements MediaActionListener {
    public final PreviewActivity target;
    public PreviewImageLoader(PreviewActivity target) {
        this.target = target;
    }

    @Override
    public final void onAction(com.flyjingfish.openimagelib.beans.d_2 info) {
        int flag = PreviewActivity.INITIAL_INDEX;
        String imageUrl = null;
        if (info != null) imageUrl = info.getImageUrl();
        if (imageUrl != null && imageUrl.length() != 0) {
            // The URL is read again here; the check above has already proved it non-null and
            // non-empty.
            final String url = info.getImageUrl();
            com.flyjingfish.openimagelib.beans.d_2 current = target.previewInfo;
            File coverFile = FileUtils.getCachedFile(current != null ? current.getCoverImageUrl() : null);
            // remote images are handed over through their cached cover file
            final SelectPhotoBottomSheetFragment sheet = SelectPhotoBottomSheetFragment.newInstance(
                    url, 3, 52, url != null && kotlin.text.StringsKt.startsWith(url, "http", false) ?
                    coverFile != null ? coverFile.getAbsolutePath() : null : url
            );
            // Fragment transactions after the state is saved throw IllegalStateException, so the
            // sheet is only launched while the manager can still commit.
            if (!target.getSupportFragmentManager().isDestroyed() && !target.getSupportFragmentManager().isStateSaved() && !sheet.isAdded()) {
                // The lifecycle scope cancels the coroutine if the activity is destroyed before
                // the sheet is shown.
                kotlinx.coroutines.BuildersKt.launch(
                        LifecycleOwnerKt.getLifecycleScope(target), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> ShowSelectPhotoSheetCoroutineKt.showSelectPhotoSheet(target, sheet, scope, continuation)
                );
            }
        }
    }
}
