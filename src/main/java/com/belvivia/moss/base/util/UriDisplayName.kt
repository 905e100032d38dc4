package com.belvivia.moss.base.util

import android.net.Uri

/** The display name of the content at this uri, as [FileUtils.getDisplayName] reads it. */
fun Uri.getDisplayName(): String? = FileUtils.getDisplayName(this)
