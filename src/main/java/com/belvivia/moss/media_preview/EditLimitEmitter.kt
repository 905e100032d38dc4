package com.belvivia.moss.media_preview

import androidx.activity.ComponentActivity

/** Holds the preview screen whose view model store ViewModelStoreSupplier hands out. */
class EditLimitEmitter(val activity: ComponentActivity)
