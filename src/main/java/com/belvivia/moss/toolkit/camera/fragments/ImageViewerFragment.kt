/*
 * Shows a captured image from a navigation-argument uri and lets the user go back or confirm it.
 * The view binding lives from onCreateView to onDestroyView. onViewCreated loads the image with
 * Coil, sizes the view from the aspect-ratio arguments and wires the two buttons. If the host
 * context implements ImageViewerListener, it is held as listener, but only between onAttach and
 * onDetach.
 */
package com.belvivia.moss.toolkit.camera.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.net.toFile
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import coil.Coil
import coil.request.ImageRequest
import com.belvivia.moss.toolkit.camera.CaptureResult
import com.belvivia.moss.toolkit.camera.extensions.applyAspectRatio
import com.belvivia.moss.toolkit.camera.utils.formatFileSize
import kotlinx.coroutines.launch
import databinding.FragmentImageViewerBinding

class ImageViewerFragment :
    Fragment() {
    var listener: ImageViewerListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that doesn't implement the interface leaves listener null rather than causing a
        // failure.
        listener = context as? ImageViewerListener
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    private val navArgs by navArgs<ImageViewerFragmentArgs>()
    private var _binding: FragmentImageViewerBinding? = null
    /**
     * Throws if read outside the view's lifetime, when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentImageViewerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val uri = navArgs.uri
        val imageLoader = Coil.imageLoader(binding.imageViewer.context)
        // The load runs asynchronously, and Coil puts the result into the view when it finishes.
        imageLoader.enqueue(
            ImageRequest
                .Builder(binding.imageViewer.context)
                .data(uri)
                .target(binding.imageViewer)
                .build(),
        )
        applyAspectRatio(
            preview = binding.imageViewer,
            aspectRatio = navArgs.aspectRatio,
            isLandscape = navArgs.isLandscape,
        )
        binding.buttonBack.applyEdgeInsets(padding = 16)
        binding.buttonBack.setOnClickListener {
            findNavController().navigateUp()
        }
        binding.buttonComplete.setOnClickListener {
            // toFile accepts only file-scheme uris, and length returns 0 for a missing file.
            val file = uri.toFile()
            lifecycleScope.launch { ImageViewerLoadCoroutine(uri, file.length(), file.length().formatFileSize()) }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the fragment does not keep the destroyed view hierarchy.
        _binding = null
    }

    interface ImageViewerListener {
        fun onMediaPicked(result: CaptureResult.ImageResult)
    }
}
