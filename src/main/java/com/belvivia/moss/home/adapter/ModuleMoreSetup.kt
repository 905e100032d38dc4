/*
 * Sets up a RecyclerView adapter of "more" tiles in a conversation and routes each tap by the
 * tile's header type. Voice, video and group calls, transfer, red packet and file go straight to
 * the action handler with an empty payload. The camera tile starts the host's capture launcher
 * unless a call is active. The album tile opens a media picker whose result returns through
 * AlbumResultCallback, and the contact-card tile opens a contact selector whose result returns
 * through ModuleMoreResultHandler. The class is itself a function of adapter and RecyclerView, so
 * it can be passed wherever such a setup lambda is expected.
 */
package com.belvivia.moss.home.adapter

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.belvivia.moss.base.manager.ClickHandler
import com.belvivia.moss.base.model.HeaderItem
import com.belvivia.moss.home.conversation.MessageTypeHandler
import com.belvivia.moss.media_preview.filetrasnfer.FileRepository
import com.xiaojinzi.component.impl.Router
import app.media2.CoilImageEngine
import app.media2.CropOptionsFactory
import app.media2.CropRequest
import app.media2.NoopImageEngine
import app.media2.PicturePaths
import app.media2.PictureSelectorConfig
import activitytracker.AppConfig
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType

/**
 * pubkey is passed to the contact selector as the source key, and also as the group id when
 * isGroup is true.
 */
class ModuleMoreSetup(
    private val host: ConversationModuleSpacing,
    private val activity: FragmentActivity,
    private val pubkey: String,
    private val isGroup: Boolean,
    private val actionHandler: MessageTypeHandler
) :
    (BindingAdapter, RecyclerView) -> Unit {
    override fun invoke(adapter: BindingAdapter, item: RecyclerView) {
        // Every tile is a HeaderItem bound to this one layout, and its headerType string selects
        // the action below.
        adapter.addType<HeaderItem>(R.layout.recycler_item_conversation_module_more)
        // The casts are needed because onCreate and onBind take lambdas with a receiver type.
        // These objects must be such functions at runtime, or the cast throws.
        adapter.onCreate(TeamMixedItemActions(host, 1) as BindingAdapter.BindingViewHolder.(Int) -> Unit)
        adapter.onBind(ClickHandler(20) as BindingAdapter.BindingViewHolder.() -> Unit)
        // A header type not listed in the when matches no branch, so the tap does nothing.
        adapter.onClick(R.id.recycler_item_conversation_module_more) {
            val type = getModel<HeaderItem>().headerType
            when (type) {
                "voice_call" -> {
                    actionHandler(type, "")
                }

                "video_call" -> {
                    actionHandler(type, "")
                }

                "group_call" -> {
                    actionHandler(type, "")
                }

                "camera" -> {
                    // While a call is active the camera is blocked, and only a toast is shown.
                    if (AppConfig.isCallActive()) {
                        com.hjq.toast.Toaster.show(R.string.video_call_toast_feature_block)
                    } else {
                        // Uses the launcher and input held by the host, so both must be ready
                        // before the tile can be tapped.
                        val camera = host.cameraCapture
                        camera.launcher.launch(camera.input)
                    }
                }

                "album" -> {
                    // Images and videos (mode 0), nine at most of each, without a camera tile.
                    PictureSelector.create(activity)
                        .openGallery(SelectMimeType.ofAll())
                        .setSelectorUIStyle(PictureSelectorConfig.createSelectorStyle())
                        .setMaxVideoSelectNum(9)
                        .setMaxSelectNum(9)
                        .isDisplayCamera(false)
                        .setFilterMaxFileSize(FileRepository.getFileLimit2() * 1024L)
                        .setCompressEngine(NoopImageEngine())
                        .setImageEngine(CoilImageEngine())
                        .setSandboxFileEngine(SandboxCopyEngine())
                        .setSkipCropMimeType("image/gif", "image/webp")
                        .isWithSelectVideoImage(true)
                        .setCropEngine(
                            CropRequest(
                                PicturePaths.getPicturesPath(activity),
                                CropOptionsFactory.buildCropOptions(false)
                            )
                        )
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isOriginalControl(true)
                        .forResult(AlbumResultCallback(actionHandler))
                }

                "transfer" -> {
                    actionHandler(type, "")
                }

                "red_packet" -> {
                    actionHandler(type, "")
                }

                "contact_card" -> {
                    // Opens the contact selector to share a card. groupId is the pubkey in a group
                    // and null otherwise, and the random request code ties the result back to
                    // ModuleMoreResultHandler.
                    Router.with(activity)
                        .host("contact").path("/select")
                        .putString("sourcePubkey", pubkey)
                        .putInt("type", 1)
                        .putString("selectAction", "contact_card_share")
                        .putString("groupId", if (isGroup) pubkey else null)
                        .requestCodeRandom()
                        .forwardForResult(ModuleMoreResultHandler(actionHandler, 1))
                }

                "file" -> {
                    actionHandler(type, "")
                }
            }
        }
    }
}
