package com.belvivia.moss

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * The launcher: the introduction when no account is stored, else the main tabs.
 */
class MainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    companion object {
        const val DEFAULT_SOURCE = 0
    }
}
