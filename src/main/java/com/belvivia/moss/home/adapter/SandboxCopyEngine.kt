package com.belvivia.moss.home.adapter

import android.content.Context
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils

/**
 * The album picker's sandbox engine: each picked file is copied into the app's own storage, and
 * its path there is given back under the picked path.
 */
class SandboxCopyEngine : UriToFileTransformEngine {
    override fun onUriToFileAsyncTransform(context: Context, srcPath: String, mineType: String,
                                           call: OnKeyValueResultCallbackListener?) {
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType))
    }
}
