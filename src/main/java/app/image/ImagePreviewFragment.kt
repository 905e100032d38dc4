package app.image

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import app.binding.base.ViewBindings
import coil.load
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.flyjingfish.openimagelib.photoview.PhotoView
import com.flyjingfish.openimagelib.r_2
import com.flyjingfish.openimagelib.widget.LoadingView
import com.belvivia.moss.base.util.FileUtils
import com.belvivia.moss.base.util.ImageUtils
import com.belvivia.moss.sdk.util.L
import z7.PreviewImageBinding
import java.io.File

class ImagePreviewFragment : r_2<LoadingView>() {
    
    companion object {
        /**
         * 控制是否隐藏预览界面的底部保存按钮。
         */
        var hideBottomBar: Boolean = false
    }
    
    /**
     * 使用 ViewBinding 访问视图
     */
    public lateinit var binding: PreviewImageBinding

    /**
     * 是否显示“查看原图”按钮（根据本地文件是否存在来决定）
     */
    private var showOriginButton: Boolean = false
    
    /**
     * 是否显示加载动画的标志
     */
    private var showLoading: Boolean = false
    
    /**
     * 原始图片文件
     */
    private var imageFile: File? = null
    private var coverFile: File? = null
    private var imageUri: String? = null
    private var coverUri: String? = null

    /**
     * 返回 PhotoView 视图。
     */
    override fun l(): View {
        return binding.photoView
    }

    /**
     * 返回加载动画视图，使用 ViewBinding。
     */
    override fun m(): LoadingView {
        return binding.loadingView
    }

    /**
     * 返回 PhotoView 视图，用于显示图片，使用 ViewBinding。
     */
    override fun n(): PhotoView {
        return binding.photoView
    }

    /**
     * 返回用于显示封面图的 PhotoView，使用 ViewBinding。
     */
    override fun o(): PhotoView {
        return binding.ivCoverFg
    }

    /**
     * 在 Fragment 创建时检查本地图片文件是否存在，以决定是否显示“查看原图”按钮。
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an activity or g, every source field stays null and both flags stay false, so
        // onViewCreated loads nothing and hides the original button.
        if (activity == null || g == null) {
            return
        }
        // If a File constructor throws, the error is logged and the remaining fields stay null,
        // which the existence checks below treat as a missing file.
        try {
            imageFile = File(g?.a?.imageUrl)
            coverFile = File(g?.a?.coverImageUrl)
        } catch (e: Exception) {
            L.e(e)
        }
        if (imageFile?.exists() == true) {
            showOriginButton = false
        } else {
            if (g?.a?.imageUrl?.contains("content://") == true) {
                showOriginButton = false
                imageUri = g?.a?.imageUrl
            } else if (FileUtils.getCachedFile(g?.a?.imageUrl)?.absolutePath.isNullOrEmpty()) {
                showOriginButton = true
            }
        }
        // Same rule for the cover, except a non-null cached file is enough to skip the loading
        // animation.
        if (coverFile?.exists() == true) {
            showLoading = false
        } else {
            if (g?.a?.coverImageUrl?.contains("content://") == true) {
                showLoading = false
                coverUri = g?.a?.coverImageUrl
            } else if (FileUtils.getCachedFile(g?.a?.coverImageUrl) == null) {
                showLoading = true
            }
        }

    }
    
    /**
     * 加载 Fragment 的布局，并使用 ViewBinding 初始化视图绑定。
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        Q = false

        val inflate = inflater.inflate(R.layout.fragment_preview_image, container, false)
        // 记录当前查找的视图 ID，找不到时用于报错
        var missingId = R.id.iv_cover_fg
        // Views are looked up one at a time and missingId is updated before each lookup, so the
        // exception names the first view absent from the layout.
        val ivCoverFg: PhotoView? = ViewBindings.findChildViewById(inflate, R.id.iv_cover_fg)
        if (ivCoverFg != null) {
            missingId = R.id.loading_view
            val loadingView: LoadingView? = ViewBindings.findChildViewById(inflate, R.id.loading_view)
            if (loadingView != null) {
                missingId = R.id.photo_view
                val photoView: PhotoView? = ViewBindings.findChildViewById(inflate, R.id.photo_view)
                if (photoView != null) {
                    missingId = R.id.preview_bottom
                    val previewBottom: LinearLayout? = ViewBindings.findChildViewById(inflate, R.id.preview_bottom)
                    if (previewBottom != null) {
                        missingId = R.id.preview_download
                        val previewDownload: ImageView? = ViewBindings.findChildViewById(inflate, R.id.preview_download)
                        if (previewDownload != null) {
                            missingId = R.id.preview_origin
                            val previewOrigin: FrameLayout? = ViewBindings.findChildViewById(inflate, R.id.preview_origin)
                            if (previewOrigin != null) {
                                val root = inflate as FrameLayout
                                binding = PreviewImageBinding(
                                    root,
                                    ivCoverFg,
                                    loadingView,
                                    photoView,
                                    previewBottom,
                                    previewDownload,
                                    previewOrigin
                                )
                                // The same views are also stored in L_2, M and O; onViewCreated
                                // loads images through M and L_2 rather than through binding.
                                L_2 = ivCoverFg
                                M = photoView
                                O = loadingView
                                return root
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; the ID is turned into its resource name for
        // the message.
        val resourceName = inflate.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    /**
     * 在 Fragment 显示后，根据 hideBottomBar 标志隐藏底部栏。
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (hideBottomBar) { 
            ImageUtils.hide(binding.previewBottom)
        }
        
        if (showLoading) {
            x(binding.loadingView)
        }
        // 根据是否显示原图按钮来决定其可见性
        ImageUtils.setVisible(binding.previewOrigin, showOriginButton)
        // PreviewClickListener picks its action from the second argument: 0 saves the image, and 1
        // is used below for the original button.
        binding.previewDownload.setOnClickListener(PreviewClickListener(this, 0)) // 设置保存按钮监听器
        
        // 加载原图，没有时加载封面图
        if (imageFile?.exists() == true){
            ImageUtils.show(M)
            M.load(imageFile)
        }else if(imageUri != null){
            ImageUtils.show(M)
            M.load(imageUri)
        }else if (coverFile?.exists() == true) {
            ImageUtils.show(L_2)
            L_2.load(coverFile)
        }else if (coverUri != null) {
            ImageUtils.show(L_2)
            L_2.load(coverUri)
        }
        
        binding.previewOrigin.setOnClickListener (PreviewClickListener(this, 1)) // 设置加载原图按钮的监听器
    }

    /**
     * 隐藏加载动画。
     */
    override fun s() {
        p(binding.loadingView)
    }

    /**
     * 图片加载完成后，隐藏“查看原图”按钮。
     */
    override fun t(drawable: Drawable?, url: String?) {
        super.t(drawable, url)
        // Runs after super.t, so every call hides the original button, overriding the
        // showOriginButton value applied in onViewCreated.
        ImageUtils.setVisible(binding.previewOrigin, false)
    }
}
