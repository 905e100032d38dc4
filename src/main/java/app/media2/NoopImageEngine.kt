package app.media2

import android.content.Context
import android.net.Uri
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import top.zibin.luban.Luban

/**
 * The selectors' compress engine: picked pictures go through Luban before they are returned.
 */
class NoopImageEngine : CompressFileEngine {
    /** Compresses the picked pictures with Luban; [call] gets each source with its result. */
    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener) {
        Luban.with(context).load(source).ignoreBy(100).setCompressListener(CompressCallback(call)).launch()
    }
}
