package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * View model of the screens that show a web page or a page's QR code; it holds no state of its
 * own.
 */
class WebViewModel : ViewModel()
