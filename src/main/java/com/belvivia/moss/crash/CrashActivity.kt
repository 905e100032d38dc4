package com.belvivia.moss.crash

import androidx.appcompat.app.AppCompatActivity

/**
 * The screen shown after a crash (see RemoteCrashConfig.showCrashActivityInBackground).
 */
class CrashActivity : AppCompatActivity()
