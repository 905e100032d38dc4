package app.media2

import com.yalantis.ucrop.d_2

/**
 * Bundles the crop output path with the uCrop options.
 */
class CropRequest(
    val outputCropPath: String,
    val options: d_2.a_2
) : hd.m_2
