package com.belvivia.moss.moments.ui.moments

import app.viewmodel.StateViewModel

class DiscoverViewModel : StateViewModel<Any>() {

}
