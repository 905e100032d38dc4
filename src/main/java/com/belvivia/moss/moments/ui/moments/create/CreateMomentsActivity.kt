/*
 * Collects a moment's text and picked images, keeps a single draft in MomentsDraftCache, and on
 * posting signs an event and hands it to PublishMomentsTask on a scope that is not tied to the
 * page. onCreate fills the text box and the media grid from the first stored draft, and may open
 * the picker at once. Picked images go through the system content picker into addPicked, which
 * copies them into the cache directory and gives their file paths to mediaManager. The posted flag
 * links post and saveDraft: once a post is handed off, leaving the page no longer writes a draft
 * back.
 */
package com.belvivia.moss.moments.ui.moments.create

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import app.base.BaseBindingActivity
import app.lornerel.CreateMomentsBinding
import app.moments.ui.CreateMomentsMediaManager
import com.belvivia.moss.base.manager.UserProfileManager
import com.belvivia.moss.base.model.CreateMomentsMedia
import com.belvivia.moss.moments.manager.PublishMomentsTask
import com.belvivia.moss.moments.util.MomentsDraftCache
import com.belvivia.moss.sdk.model.req.CreateMomentsReq
import com.belvivia.moss.sdk.nostr.model.Event
import com.belvivia.moss.sdk.nostr.model.Keys
import com.belvivia.moss.sdk.nostr.model.MomentsMediaContent
import com.belvivia.moss.sdk.nostr.model.MomentsMediaType
import com.belvivia.moss.sdk.nostr.model.MomentsPost
import com.belvivia.moss.sdk.nostr.model.MomentsPostMedia
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.hjq.toast.Toaster
import com.mobile.android.R
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Writing a moment (route moments/create): its text and up to nine images or one video. Posting
 * hands the signed post to PublishMomentsTask, which records the task, uploads the media and
 * sends the post; the square shows it as sending meanwhile. An empty post is refused.
 */
class CreateMomentsActivity : BaseBindingActivity<CreateMomentsBinding>() {

    companion object {
        /** Request code of the media picker. */
        const val REQUEST_CODE = 0x3003

        /** Posts outlive the page: they go on after it closes. */
        private val publishScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /**
         * Opens the page with no extras, so openAlbum reads as false and the picker does not open
         * by itself.
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, CreateMomentsActivity::class.java))
        }

        /** Leaves the page, keeping what was written as the draft. */
        @JvmStatic
        fun close(activity: CreateMomentsActivity) {
            // The draft is saved before finish so the text box and mediaManager are read while the
            // page is still live; saveDraft writes nothing once a post has been handed off.
            activity.saveDraft()
            activity.finish()
        }
    }

    /** What the media grid tells the page: a tap on the add tile or an image, or on the video. */
    interface MediaListenerImpl {
        fun onAdd(media: CreateMomentsMedia)
        fun onClickVideo(media: CreateMomentsMedia)
    }

    /** The page's answer to the media grid: the add tile opens the picker. */
    class MediaListener(private val activity: CreateMomentsActivity) : MediaListenerImpl {
        override fun onAdd(media: CreateMomentsMedia) {
            // Only the add tile opens the picker; a tap on an image tile passes through with no
            // effect.
            if (media.type == MomentsMediaType.ADD.type) activity.pickMedia()
        }

        override fun onClickVideo(media: CreateMomentsMedia) {
        }
    }

    /**
     * Built on first use from what CreateMomentsSwitchInvoker with selector 1 returns; the cast
     * throws if that is not a CreateMomentsMediaManager. onCreate touches it when restoring the
     * draft, so it exists before any pick or post.
     */
    val mediaManager: CreateMomentsMediaManager by lazy { CreateMomentsSwitchInvoker(this, 1).invoke() as CreateMomentsMediaManager }

    /**
     * Set by post just before finishing, so that close and back do not save the published moment
     * again as a draft.
     */
    private var posted = false

    /**
     * Registered as a field, during construction, because result launchers must be registered
     * before the activity starts; the callback gets the chosen URIs, or an empty list when the
     * picker is dismissed.
     */
    private val picker = registerForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        addPicked(uris)
    }

    override fun createBinding(): CreateMomentsBinding = CreateMomentsBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Three columns for the media grid.
        binding.mediaList.layoutManager = GridLayoutManager(this, 3)
        binding.mediaList.addItemDecoration(CreateMomentsSwitchInvoker(this, 0).invoke() as androidx.recyclerview.widget.RecyclerView.ItemDecoration)
        binding.tvCancel.setOnClickListener { CreateMomentsSwitchInvoker(this, 3).invoke() }
        binding.tvPost.setOnClickListener { post() }
        // Only the first stored draft is restored; with none, the text box is empty and the grid
        // gets an empty list.
        val draft = MomentsDraftCache.getDrafts().firstOrNull()
        binding.etContent.setText(draft?.content.orEmpty())
        mediaManager.updateMedia(draft?.medias.orEmpty())
        // CreateMomentsModeFragment sets this to true when the album was chosen; the picker then
        // opens over the restored draft.
        if (intent.getBooleanExtra("openAlbum", false)) pickMedia()
    }

    fun pickMedia() {
        try {
            picker.launch("image/*")
        } catch (e: Exception) {
            L.e(e)
        }
    }

    /** Copies picked images into the app's files, so the upload can read them as files. */
    private fun addPicked(uris: List<Uri>) {
        // A dismissed picker returns here before the cache directory or the grid is touched.
        if (uris.isEmpty()) return
        // mkdirs does no harm when the directory already exists; its result is not checked.
        val dir = File(cacheDir, "moments_media").apply { mkdirs() }
        val medias = uris.mapNotNull { uri ->
            try {
                // Every copy gets a .jpg suffix whatever the picked type; the millis and the hash
                // of the URI's last segment (0 without one) tell the files apart.
                val file = File(dir, "${System.currentTimeMillis()}_${uri.lastPathSegment?.hashCode() ?: 0}.jpg")
                // Both streams are closed by use even when the copy throws; a throw lands in the
                // catch and drops only this item.
                contentResolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                // Width, height and duration start as 0 and the cover as empty; post later copies
                // these values as they are into MomentsMediaContent.
                CreateMomentsMedia(file.absolutePath, MomentsMediaType.IMAGE.type, 0, 0, 0L, "")
            } catch (e: Exception) {
                L.e(e)
                null
            }
        }
        // Only the items that copied without an exception reach the grid.
        mediaManager.updateMedia(medias)
    }

    /** Signs the post and hands it to PublishMomentsTask; refuses an empty or too long post. */
    fun post() {
        // The trimmed text is what is checked and posted, so text of only spaces counts as empty.
        val content = binding.etContent.text?.toString()?.trim().orEmpty()
        val medias = mediaManager.getSelectedMedia().orEmpty()
        // Refused only when both are empty: text alone or media alone makes a valid post.
        if (content.isEmpty() && medias.isEmpty()) {
            Toaster.show(R.string.moments_create_empty)
            return
        }
        // The limit is read from the remote config on each post and compared with the trimmed
        // length; text exactly at the limit passes.
        if (content.length > RemoteConfigUtils.getMomentsConfig().hostContentLimit) {
            Toaster.show(R.string.moments_create_too_long)
            return
        }
        // Without a signed-in user the button does nothing and the page stays open.
        val user = UserProfileManager.getCurrentUser() ?: return
        val post = MomentsPost(
            content,
            medias.map {
                MomentsPostMedia(it.type, MomentsMediaContent(it.url, it.cover, it.width, it.height, it.duration))
            },
        )
        // The event is signed here, on the main thread, with the user's pubkey and secret key,
        // before PublishMomentsTask runs; the media urls are whatever the grid holds, such as the
        // local paths from addPicked.
        val req = CreateMomentsReq(Event.createMomentsEvent(post, Keys(user.pubkey, user.secretKey)))
        // The companion's IO scope lets the task go on after finish; its SupervisorJob keeps one
        // failed post from cancelling the others, and an exception goes to L.e.
        publishScope.launch {
            try {
                PublishMomentsTask(req).run()
            } catch (e: Exception) {
                L.e(e)
            }
        }
        // These steps do not wait for the task: the draft is cleared and RESULT_OK set even if
        // publishing later fails.
        posted = true
        MomentsDraftCache.clear()
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Stores the text untrimmed, unlike post, together with the grid's current media.
     */
    fun saveDraft() {
        if (posted) return
        val content = binding.etContent.text?.toString().orEmpty()
        MomentsDraftCache.saveDraft(MomentsDraftCache.Draft(content, mediaManager.getSelectedMedia().orEmpty()))
    }

    /**
     * Back saves the draft like close does, then lets the default handling finish the page.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        saveDraft()
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }
}
