/*
 * Copy step for picked media: the picker calls it once per file, and it answers through the
 * callback with the file's path in the sandbox, keyed by the original path.
 */
package com.belvivia.moss.home.adapter

import android.content.Context
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.UriToFileTransformEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import java.util.UUID

/**
 * The album picker's sandbox engine: each picked file is copied into the app's own storage, and
 * its path there is given back under the picked path. Each copy gets its own name: the library's
 * default, the time in milliseconds, is the same for copies made in the same millisecond.
 */
class SandboxCopyEngine : UriToFileTransformEngine {
    override fun onUriToFileAsyncTransform(context: Context, srcPath: String, mineType: String,
                                           call: OnKeyValueResultCallbackListener?) {
        // The name is a random UUID plus the suffix the library derives from mineType, so a name
        // does not depend on the time of the copy.
        val name = UUID.randomUUID().toString() + PictureMimeType.getLastSourceSuffix(mineType)
        // With a null callback the safe call skips its argument as well, so no copy is made at
        // all.
        call?.onCallback(srcPath, SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType, name))
    }
}
