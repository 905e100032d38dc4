/*
 * On each change of the previewed item, stores it in the activity's previewInfo, which
 * PreviewImageLoader later reads for the cover file. The action controls are shown only when the
 * item has a non-empty image URL.
 */
package com.belvivia.moss.media_preview;

import preview.MediaChangeListener;

public final class PreviewMediaChangeListener implements MediaChangeListener {
    public final PreviewActivity activity;
    public PreviewMediaChangeListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChanged(com.flyjingfish.openimagelib.beans.d_2 info, int position) {
        final PreviewActivity activity = this.activity;
        // The item is stored even when it is null, so a null change clears the previous preview
        // info before the visibility update.
        activity.previewInfo = info;
        String imageUrl = null;
        Boolean show;
        if (info != null) imageUrl = info.getImageUrl();
        // actions are only offered for items that have an image URL
        if (imageUrl != null && imageUrl.length() != 0) show = true;
        else show = false;
        activity.updateActionVisibility(show);
    }
}
