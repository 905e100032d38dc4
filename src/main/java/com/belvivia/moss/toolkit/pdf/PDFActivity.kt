package com.belvivia.moss.toolkit.pdf

import androidx.appcompat.app.AppCompatActivity

/**
 * The toolkit's PDF screen. Only its back navigation is called from outside (ActionRunner); no
 * route or caller of the tree opens it.
 */
class PDFActivity : AppCompatActivity()
