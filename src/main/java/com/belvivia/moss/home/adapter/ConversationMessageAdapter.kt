/*
 * Renders one chat conversation in a RecyclerView: each message model gets a start-side or
 * end-side layout, chosen by its type and by whether the current user sent it, and is then filled
 * in by a single dispatch over the model type. All list edits go through the BindingAdapter
 * created in init: whole-list replacement, insertion after a parent message, in-place updates by
 * id, quote deletion and burn-progress refreshes. Taps are routed to ConversationClickHandler,
 * which calls back into onItemClick. onItemClick opens profiles, wallet and official-account
 * screens, the media preview, file downloads or voice playback. Voice playback and file downloads
 * mutate the model (playState, seek, localPath) and then call updateSingleMessage, so the model
 * stays the only state the views are drawn from.
 */
package com.belvivia.moss.home.adapter

import android.os.Parcelable
import android.text.method.LinkMovementMethod
import com.drake.spannable.replaceSpan
import com.drake.spannable.replaceSpanFirst
import com.drake.spannable.setSpan
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Environment
import android.text.style.ForegroundColorSpan
import android.view.GestureDetector
import android.view.ViewConfiguration
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import activitytracker.AppConfig
import app.base.BaseBindingActivity
import coil.size.Size
import coil.size.SizeResolver
import com.belvivia.moss.base.util.ImageUtils
import com.bW9zYXZpMTYy.android_20260217205401.R
import com.drake.brv.BindingAdapter
import com.drake.brv.utils.setup
import com.drake.spannable.span.HighlightSpan
import com.belvivia.moss.base.manager.UserManager
import com.belvivia.moss.base.util.ActivityIntents
import com.belvivia.moss.base.util.AudioPlayerUtil
import com.belvivia.moss.base.util.DimenUtils
import com.belvivia.moss.base.util.FileDownloadCallback
import com.belvivia.moss.base.util.ImageLinkSplitter
import com.belvivia.moss.base.util.MediaUtils
import com.belvivia.moss.base.util.ProxyUrlConverter
import com.belvivia.moss.base.util.hide
import com.belvivia.moss.base.util.loadCenterCropImage
import com.belvivia.moss.base.util.loadImage
import com.belvivia.moss.base.util.loadLottieAnimationCenterCrop
import com.belvivia.moss.base.util.LottieImageLoader
import com.belvivia.moss.base.util.setEndDrawable
import com.belvivia.moss.base.util.setStartDrawable
import com.belvivia.moss.base.util.setVisible
import com.belvivia.moss.base.util.show
import com.belvivia.moss.home.conversation.ConversationFileActivity
import com.belvivia.moss.home.conversation.ConversationFragment
import com.belvivia.moss.home.databinding.ArticleCardEndBinding
import com.belvivia.moss.home.databinding.ArticleCardStartBinding
import app.binding.ChatStartTextBinding
import app.binding.ConversationContactCardBinding
import app.binding.ContentCardBinding
import app.binding.EndTransferBinding
import app.binding.EndVoiceBinding
import app.binding.FileCardBinding
import app.binding.GroupCardBinding
import com.belvivia.moss.home.databinding.ItemConversationOfficialAccountArticleContainerEndBinding
import com.belvivia.moss.home.databinding.ItemConversationOfficialAccountArticleContainerStartBinding
import com.belvivia.moss.home.databinding.ItemConversationOfficialAccountContainerEndBinding
import com.belvivia.moss.home.databinding.ItemConversationOfficialAccountContainerStartBinding
import app.binding.EndViewBinding
import app.binding.StartViewBinding
import com.belvivia.moss.home.databinding.OfficialAccountCardEndBinding
import com.belvivia.moss.home.databinding.OfficialAccountCardStartBinding
import app.binding.ChatMessageEndPlainBinding
import app.binding.ChatMessageStartPlainBinding
import app.binding.TwoTextBinding
import app.binding.ChatMessageEndSimpleBinding
import app.binding.ChatMessageStartSimpleBinding
import app.binding.ChatMessageEndFrameBinding
import app.binding.ChatMessageStartFrameBinding
import app.binding.ConversationStateBinding
import app.binding.QuoteImageBinding
import app.binding.ReplyQuoteBinding
import app.binding.TagEditBinding
import app.binding.EndRootBinding
import app.binding.StartRootBinding2
import app.binding.TeamMixedBinding
import app.binding.ChatMessageEndBinding
import app.binding.ChatMessageStartBinding
import app.binding.TextPreviewBinding2
import app.binding.TextPreviewItemBinding
import app.binding.ChatEndBinding
import app.binding.ChatStartBinding
import app.binding.ChatMessageEndCompactBinding
import app.binding.ChatMessageStartCompactBinding
import app.binding.ChatMessageEndWrapBinding
import app.binding.ChatMessageStartWrapBinding
import app.binding.RedPacketEndBinding
import app.binding.RedPacketStartBinding
import app.binding.StartRootBinding
import app.binding.StartTransferBinding
import app.binding.StartVoiceBinding
import app.binding.TextBinding
import app.binding.VideoBinding
import com.belvivia.moss.home.model.BlockConversationMessage
import com.belvivia.moss.home.model.CallConversationMessage
import com.belvivia.moss.home.model.ChatStartConversationMessage
import com.belvivia.moss.home.model.ContactCardConversationMessage
import com.belvivia.moss.home.model.DateConversationMessage
import com.belvivia.moss.home.model.DeletedConversationMessage
import com.belvivia.moss.home.model.FileConversationMessage
import com.belvivia.moss.home.model.GreetingConversationMessage
import com.belvivia.moss.home.model.GreetingHintConversationMessage
import com.belvivia.moss.home.model.GroupCallConversationMessage
import com.belvivia.moss.home.model.GroupCardConversationMessage
import com.belvivia.moss.home.model.GroupNotificationConversationMessage
import com.belvivia.moss.home.model.IConversationMessage
import com.belvivia.moss.home.model.ImageConversationMessage
import com.belvivia.moss.home.model.IncompatibleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountArticleConversationMessage
import com.belvivia.moss.home.model.OfficialAccountConversationMessage
import com.belvivia.moss.home.model.QuoteConversationMessage
import com.belvivia.moss.home.model.RecallConversationMessage
import com.belvivia.moss.home.model.RedPacketConversationMessage
import com.belvivia.moss.home.model.TeamConversationMessage
import com.belvivia.moss.home.model.TeamMixedImageData
import com.belvivia.moss.home.model.TeamMixedTextData
import com.belvivia.moss.home.model.TextConversationMessage
import com.belvivia.moss.home.model.TextPreviewConversationMessage
import com.belvivia.moss.home.model.TransferConversationMessage
import com.belvivia.moss.home.model.UpdateBurnProgress
import com.belvivia.moss.home.model.VideoConversationMessage
import com.belvivia.moss.home.model.VoiceConversationMessage
import com.belvivia.moss.home.util.PreviewItemMapper
import com.belvivia.moss.home.util.RecallMessageCodec
import com.belvivia.moss.home.util.SelectableSpanTouchListener
import com.belvivia.moss.home.widget.expandable.ListMoreTextView
import com.belvivia.moss.media_preview.MediaPreviewLauncher
import com.belvivia.moss.media_preview.util.FileSaver
import com.belvivia.moss.sdk.cache.FileCacheManager as ContentCache
import com.belvivia.moss.sdk.model.dto.RecallMessageInfo
import com.belvivia.moss.sdk.model.getStr
import com.belvivia.moss.sdk.model.res.BurnCountdownMessage
import com.belvivia.moss.sdk.model.res.ChatMessageConfig
import com.belvivia.moss.sdk.model.res.RaldeNixArticleShareInfo
import com.belvivia.moss.sdk.model.res.RaldeNixShareInfo
import com.belvivia.moss.sdk.model.res.RedPacketMessageStatus
import com.belvivia.moss.sdk.model.res.RedPacketType
import androidx.fragment.app.DialogFragment
import com.belvivia.moss.sdk.net.http.HttpModule
import com.belvivia.moss.sdk.nostr.model.CallType
import com.belvivia.moss.sdk.nostr.model.ChatCallState
import com.belvivia.moss.sdk.nostr.model.GroupNotificationType
import com.belvivia.moss.sdk.nostr.model.MessageExtra
import com.belvivia.moss.sdk.nostr.model.MessageType
import com.belvivia.moss.sdk.nostr.model.TransferStatus
import com.belvivia.moss.sdk.util.L
import com.belvivia.moss.sdk.util.MoshiUtil
import com.belvivia.moss.sdk.util.RemoteConfigUtils
import com.belvivia.moss.sdk.util.TimeUtils
import com.belvivia.moss.sdk.util.toJson
import com.xiaojinzi.component.impl.Router
import com.xiaojinzi.component.impl.service.service
import app.ui.BottomSpaceDecoration
import okhttp3.Request
import app.repo.flow.ConversationRepo
import app.repo.flow.RepoHolder
import app.repo.flow.GroupKeyRepo
import com.belvivia.moss.home.util.ConversationMessageUtils
import wallet.RedPacketService
import java.io.File
import java.lang.ref.WeakReference
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/**
 * The owner passes the activity, the RecyclerView and the text size in sp used for text and call
 * rows. fragment may be null: group checks then read as false, the call screen gets an empty
 * pubkey, and the red-packet loading dialog and open dialog are skipped. textSize is read at every
 * bind, so changing it only affects rows bound afterwards.
 */
class ConversationMessageAdapter(
    val activity: AppCompatActivity,
    val fragment: ConversationFragment?,
    var textSize: Float,
    view: RecyclerView
) {

    //是否为多选模式
    var isMultiSelect = false

    /**
     * Read once at construction, so maxMessageLines and foldMessageLines stay the same for the
     * adapter's whole life even if the remote config changes later.
     */
    private val chatConfig: ChatMessageConfig = RemoteConfigUtils.getChatMessageConfig()
    /**
     * Widest a folded text bubble may grow: the screen width in pixels minus 62dp and 54dp of side
     * space. For example, a 1080px screen at density 3 gives 1080 - 186 - 162 = 732px.
     */
    private val maxTextWidth = activity.resources.displayMetrics.widthPixels - DimenUtils.dpToPx(62) - DimenUtils.dpToPx(54)
    /**
     * Weak handle passed to getRichMessage during text binding, so the rich-text builder is not
     * given a strong reference to the activity.
     */
    private val activityRef: WeakReference<AppCompatActivity> = WeakReference(activity)

    /**
     * One movement method shared by every text row. Its click timeout is the long-press timeout,
     * so a press that lasts that long is not handled as a span click.
     */
    private val touchHelper = SelectableSpanTouchListener().apply {
        clickTimeout = ViewConfiguration.getLongPressTimeout()
    }

    /**
     * Worked out once, on first use, from the night-mode bits of the activity's configuration. A
     * theme change while this adapter is alive is therefore not picked up until a new adapter is
     * built.
     */
    private val darkMode: Boolean by lazy {
        (activity.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
    }

    /**
     * The BRV adapter every list operation below reads models from and notifies; it is assigned
     * once, in init.
     */
    val adapter: BindingAdapter

    init {
        // The layout manager is set before setup, so the list is vertical from the first layout
        // pass.
        view.layoutManager = LinearLayoutManager(view.context)
        // setup attaches the adapter to the view and returns it. Everything registered in this
        // block applies to every row.
        adapter = view.setup {
            // 按消息类型与发送方选择条目布局
            addType<IConversationMessage> {
                // isSelf decides the side: true picks an end layout (sent by the current user),
                // false a start layout.
                val self = isSelf
                when (this) {
                    is DateConversationMessage -> R.layout.recycler_item_conversation_date
                    is GreetingHintConversationMessage, is BlockConversationMessage,
                    is DeletedConversationMessage, is GroupNotificationConversationMessage ->
                        R.layout.recycler_item_conversation_notification
                    is RecallConversationMessage, is GroupCallConversationMessage ->
                        R.layout.recycler_item_conversation_recall
                    is ChatStartConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_notification else R.layout.recycler_item_conversation_text_message_start
                    is TeamConversationMessage -> when {
                        // The mixed check comes first, so a mixed team message uses the mixed
                        // layout whichever side sent it.
                        isMixed -> R.layout.recycler_item_conversation_team_mixed
                        self -> R.layout.recycler_item_conversation_text_message_end
                        else -> R.layout.recycler_item_conversation_text_message_start
                    }
                    is ImageConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_image_message_end else R.layout.recycler_item_conversation_image_message_start
                    is VideoConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_video_message_end else R.layout.recycler_item_conversation_video_message_start
                    is ContactCardConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_contact_card_end else R.layout.recycler_item_conversation_contact_card_start
                    is GroupCardConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_group_card_end else R.layout.recycler_item_conversation_group_card_start
                    is QuoteConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_quote_end else R.layout.recycler_item_conversation_quote_start
                    is TextPreviewConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_text_preview_end else R.layout.recycler_item_conversation_text_preview_start
                    is VoiceConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_voice_end else R.layout.recycler_item_conversation_voice_start
                    is FileConversationMessage ->
                        if (self) R.layout.layout_item_file_message_end else R.layout.layout_item_file_message_start
                    is TransferConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_transfer_end else R.layout.recycler_item_conversation_transfer_start
                    is OfficialAccountConversationMessage ->
                        if (self) R.layout.item_conversation_official_account_container_end else R.layout.item_conversation_official_account_container_start
                    is OfficialAccountArticleConversationMessage ->
                        if (self) R.layout.item_conversation_official_account_article_container_end else R.layout.item_conversation_official_account_article_container_start
                    is RedPacketConversationMessage ->
                        if (self) R.layout.recycler_item_conversation_red_packet_end else R.layout.recycler_item_conversation_red_packet_start
                    else ->
                        if (self) R.layout.recycler_item_conversation_text_message_end else R.layout.recycler_item_conversation_text_message_start
                }
            }
            // Every bind goes through onBindItem, which reads the model and binding type back from
            // the holder.
            onBind {
                onBindItem(this@setup, this)
            }
            // Taps and long presses on the parts of a message item.
            val adapter = this@ConversationMessageAdapter
            // Each clickable view id gets a new ConversationClickHandler built with this adapter
            // and a distinct integer code. The handler is invoked with the holder and the clicked
            // view.
            onClick(R.id.conversation_state) { ConversationClickHandler(adapter, 0)(this, it) }
            onClick(R.id.conversation_avatar) { ConversationClickHandler(adapter, 1)(this, it) }
            onClick(R.id.conversation_quote) { ConversationClickHandler(adapter, 2)(this, it) }
            onClick(R.id.conversation_preview) { ConversationClickHandler(adapter, 3)(this, it) }
            onClick(R.id.conversation_content) { ConversationClickHandler(adapter, 4)(this, it) }
            onClick(R.id.conversation_text) { ConversationClickHandler(adapter, 9)(this, it) }
            // Long presses on content, text and avatar use codes of their own, separate from the
            // tap codes on the same views.
            onLongClick(R.id.conversation_content) { ConversationClickHandler(adapter, 6)(this, it) }
            onLongClick(R.id.conversation_text) { ConversationClickHandler(adapter, 7)(this, it) }
            onLongClick(R.id.conversation_avatar) { ConversationClickHandler(adapter, 8)(this, it) }
        }
    }

    /**
     * 按消息类型填充条目
     */
    fun onBindItem(bindingAdapter: BindingAdapter, holder: BindingAdapter.BindingViewHolder) {
        // Branches are tried in order, and TeamConversationMessage is handled by bindTextView as a
        // TextConversationMessage, so the team branch must stay above the plain text branch or
        // mixed team messages would bind as text. A model matching no branch is left as the
        // recycled view showed it.
        when (val model = holder.getModel<Any?>()) {
            is DateConversationMessage -> {
                // Date separators only show their preformatted content string.
                val binding = holder.getBinding<TwoTextBinding>()
                binding.subtitleView.text = model.content
            }

            is GreetingConversationMessage -> {
                bindTextMessage(holder, model)
            }

            is ChatStartConversationMessage -> {
                // A self-sent chat-start message was given the notification layout in addType, so
                // it is bound as a plain state line rather than a bubble.
                if (model.isSelf) {
                    val binding = holder.getBinding<ConversationStateBinding>()
                    binding.contentText.text = model.conversation.plaintext
                } else {
                    bindTextMessage(holder, model)
                }
            }

            is TeamConversationMessage -> {
                //文本，图文混排消息，
                if (!model.isMixed) {
                    // Non-mixed team messages use the ordinary text bubble, picked by isSelf in
                    // addType.
                    bindTextMessage(holder, model)
                    return
                }
                //鉴定为文本、图片链接消息排版，生成图文混排消息
                val text = model.conversation.plaintext
                // Blank text returns before the root is bound, so the row keeps whatever the
                // recycled view last showed.
                if (text.isNullOrBlank()) return

                //解析文本内容
                val segments = ImageLinkSplitter.splitTextByImageLinks(text)
                // No segments means nothing to lay out; the row again keeps its previous content.
                if (segments.isEmpty()) return

                val binding = holder.getBinding<StartRootBinding2>()
                // The mixed layout is bound as a start root whoever sent it, so it takes the
                // multi-select flag as well.
                binding.root.bind(isMultiSelect, model.conversation, model.burnProgress)

                val teamList = TeamMixedBinding.bind(binding.root).teamList
                // Recycled rows keep their decorations, so the bottom spacing is added only when
                // none is present, or it would pile up on every rebind.
                if (teamList.itemDecorationCount == 0) {
                    teamList.addItemDecoration(BottomSpaceDecoration())
                }
                // A new touch handler is made on every bind and fed the segment list below. The
                // data it shows therefore always belongs to the current model, never to the one
                // last bound to this view.
                val gestureController = TeamPreviewTouchHandler(teamList, activity, false)
                val mixedData = ArrayList<Parcelable>()

                for (segment in segments) {
                    if (ImageLinkSplitter.isImageLink(segment)) {
                        // Image links may carry width and height as query parameters. For example,
                        // "…?width=300&height=200" gives 300×200, while a missing or non-numeric
                        // value gives null and falls back to 160dp below. The try block also turns
                        // any parse failure into a null pair.
                        val (imageWidth, imageHeight) = try {
                            val uri = Uri.parse(segment)
                            val w = uri.getQueryParameter("width")?.toIntOrNull()
                            val h = uri.getQueryParameter("height")?.toIntOrNull()
                            w to h
                        } catch (_: Exception) {
                            null to null
                        }

                        // A null from toImageUrl falls back to the raw link text.
                        val mediaUrl = ProxyUrlConverter.toImageUrl(segment) ?: segment
                        mixedData.add(
                            TeamMixedImageData(
                                mediaUrl,
                                imageWidth ?: DimenUtils.dpToPx(160),
                                imageHeight ?: DimenUtils.dpToPx(160)
                            )
                        )
                    } else {
                        mixedData.add(TeamMixedTextData(segment))
                    }
                }
                // The same list is handed to the handler and to its nested adapter, so both index
                // the same items.
                gestureController.teamMixedList = mixedData
                // 设置数据
                gestureController.bindingAdapter.models = mixedData

                // 创建手势检测器
                val gestureDetector = GestureDetector(activity, TeamPreviewGestureListener(this, mixedData))

                // Touches on the inner list go to a detector built with a
                // TeamPreviewGestureListener over the same items. The touch listener returns the
                // detector's result as its handled flag.
                teamList.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            }

            is TextConversationMessage -> {
                bindTextMessage(holder, model)
            }

            is ImageConversationMessage -> {
                // Dimensions come from the media extra. Without them both sides fall back to the
                // square thumbnail size from MediaUtils.
                val dimInfo = MediaUtils.getResolutionInfo(model.mediaExtra?.dim)
                val width = dimInfo?.first ?: MediaUtils.getThumbSize()
                val height = dimInfo?.second ?: MediaUtils.getThumbSize()

                // A non-blank local path wins over the remote address in plaintext. This lets a
                // just-sent image show from disk before any upload address is used.
                val imageUrl = ProxyUrlConverter.toImageUrl(
                    if (!model.localPath.isNullOrBlank()) model.localPath else model.conversation.plaintext
                )
                // The end-side root takes no multi-select flag; only start-side roots receive
                // isMultiSelect.
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndFrameBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val contentBinding = ContentCardBinding.bind(root)

                    // Loading is sized to the computed width and height, so the request matches
                    // the card that holds it. Both load callbacks are left empty.
                    ImageUtils.loadImage(contentBinding.contentMedia, imageUrl, SizeResolver(Size(width, height)), { }, { })

                    val contentCard = contentBinding.contentCard
                    // 设置宽高比
                    val layoutParams = contentCard.layoutParams as ConstraintLayout.LayoutParams
                    // The card size is set on every bind because a recycled card still carries the
                    // previous image's size.
                    layoutParams.width = width
                    layoutParams.height = height
                    layoutParams.dimensionRatio = "${if (width > height) "" else ""}${dimInfo?.let { "${it.first}:${it.second}" }}"
                    contentCard.layoutParams = layoutParams
                } else {
                    val binding = holder.getBinding<ChatMessageStartFrameBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val contentBinding = ContentCardBinding.bind(root)

                    ImageUtils.loadImage(contentBinding.contentMedia, imageUrl, SizeResolver(Size(width, height)), { }, { })

                    val contentCard = contentBinding.contentCard
                    // 设置宽高比
                    val layoutParams = contentCard.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = width
                    layoutParams.height = height
                    layoutParams.dimensionRatio = "${if (width > height) "" else ""}${dimInfo?.let { "${it.first}:${it.second}" }}"
                    contentCard.layoutParams = layoutParams
                }
            }

            is VideoConversationMessage -> {
                // Same sizing rule as images: resolution from the media extra, otherwise the
                // thumbnail size on both sides.
                val dimInfo = MediaUtils.getResolutionInfo(model.mediaExtra?.dim)
                val width = dimInfo?.first ?: MediaUtils.getThumbSize()
                val height = dimInfo?.second ?: MediaUtils.getThumbSize()

                // A missing duration shows an empty label rather than a zero time.
                val duration = if ((model.mediaExtra?.duration) == null) {
                    ""
                } else {
                    TimeUtils.formatMilliseconds(
                        model.mediaExtra?.duration?.toLong() ?: 0L
                    )
                }
                // A local cover path, when non-empty, wins over the remote cover in the media
                // extra.
                val coverUrl = if (model.coverLocalPath.isNullOrEmpty()) {
                    model.mediaExtra?.cover
                } else {
                    model.coverLocalPath
                }
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndCompactBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    // The same root is bound twice through VideoBinding, once for the cover view
                    // and once for the duration label.
                    val contentMedia = VideoBinding.bind(root).videoIcon
                    val durationView = VideoBinding.bind(root).durationText

                    contentMedia.loadImage(null, coverUrl, SizeResolver(Size(width, height)))

                    // 设置时长
                    durationView.text = duration
                    // 设置视频封面尺寸比例
                    val layoutParams = contentMedia.layoutParams as ConstraintLayout.LayoutParams
                    // The cover is resized on every bind, since recycled covers keep the last
                    // video's size.
                    layoutParams.width = width
                    layoutParams.height = height
                    layoutParams.dimensionRatio = "${if (width > height) "" else ""}${dimInfo?.let { "${it.first}:${it.second}" }}"
                    contentMedia.layoutParams = layoutParams
                } else {
                    val binding = holder.getBinding<ChatMessageStartCompactBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val binding2 = VideoBinding.bind(root)
                    val contentMedia = binding2.videoIcon

                    // 加载视频封面图
                    contentMedia.loadImage(null, coverUrl, SizeResolver(Size(width, height)))

                    // 设置时长
                    binding2.durationText.text = duration
                    val cover = binding2.videoIcon
                    val layoutParams = cover.layoutParams as ConstraintLayout.LayoutParams
                    layoutParams.width = width
                    layoutParams.height = height
                    layoutParams.dimensionRatio = "${if (width > height) "" else ""}${dimInfo?.let { "${it.first}:${it.second}" }}"
                    cover.layoutParams = layoutParams
                }
            }

            is ContactCardConversationMessage -> {
                // Contact cards fill the card view from the shared contact's pubkey, name and
                // avatar. Only the root binding differs between the two sides.
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndPlainBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    ConversationContactCardBinding.bind(root).contactCard
                        .bind(model.contactPubkey, model.contactName, model.contactAvatar)
                } else {
                    val binding = holder.getBinding<ChatMessageStartPlainBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    ConversationContactCardBinding.bind(root).contactCard
                        .bind(model.contactPubkey, model.contactName, model.contactAvatar)
                }
            }

            is GroupCardConversationMessage -> {
                // Group cards show who shared the card, plus the group's name and avatar.
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndSimpleBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    GroupCardBinding.bind(root).groupCard.bind(model.shareUserName, model.name, model.avatar)
                } else {
                    val binding = holder.getBinding<ChatMessageStartSimpleBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    GroupCardBinding.bind(root).groupCard.bind(model.shareUserName, model.name, model.avatar)
                }
            }

            is QuoteConversationMessage -> {
                // first 为被引用消息类型，second 为引用文本，third 为缩略图路径
                val triple = model.triple
                // Default thumbnail size and right padding for quoted text. The two
                // official-account types below shrink both.
                var size = DimenUtils.dpToPx(38)
                var padding = DimenUtils.dpToPx(38)
                if (model.isSelf) {
                    val binding = holder.getBinding<QuoteImageBinding>()
                    val quoteLayout = binding.quoteLayout
                    val contentTextView = binding.contentText
                    val imageView = binding.imageView
                    contentTextView.text = triple.second as CharSequence?

                    val path = triple.third as String?
                    if (path == null) {
                        // With no thumbnail path the thumbnail frame is hidden and the text keeps
                        // only its 4dp left padding. The early return skips the resizing that
                        // follows.
                        quoteLayout.hide()
                        contentTextView.setPadding(DimenUtils.dpToPx(4), 0, 0, 0)
                        return
                    }
                    // Any other quoted type shows its thumbnail at the default 38dp size without a
                    // new image, so the frame keeps whatever the recycled view had loaded.
                    when (triple.first as Int?) {
                        MessageType.CONTACT_CARD.value -> {
                            // Contact thumbnails are loaded with the quoting message's pubkey
                            // alongside the path.
                            imageView.loadImage(model.conversation.pubkey, path)
                            imageView.foreground = null
                        }

                        MessageType.GROUP_CARD.value -> {
                            imageView.loadCenterCropImage(path)
                            imageView.foreground = null
                        }

                        MessageType.IMAGE.value -> {
                            // Image paths go through the proxy converter; video cover paths below
                            // are loaded as given.
                            imageView.loadLottieAnimationCenterCrop(ProxyUrlConverter.toImageUrl(path), null, null, null)
                            imageView.foreground = null
                        }

                        MessageType.VIDEO.value -> {
                            imageView.loadLottieAnimationCenterCrop(path, null, null, null)
                            // Video quotes draw a play icon over the thumbnail; every other branch
                            // clears the foreground so a recycled view loses it.
                            imageView.foreground = activity.getDrawable(R.drawable.ic_video_play)
                            imageView.foregroundGravity = 17
                        }

                        MessageType.OFFICIAL_ACCOUNT.value -> {
                            // 解析 MessageExtra
                            val extraJson = model.conversation.extra
                            // When extra is missing or either JSON step fails, the title keeps the
                            // quoted text set above. Only the thumbnail and the sizing change.
                            if (extraJson != null) {
                                val messageExtra = try {
                                    MoshiUtil.getMoshiBuild().adapter(MessageExtra::class.java).fromJson(extraJson)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                // 解析 RaldeNixShareInfo
                                val accountInfoJson = messageExtra?.accountInfo
                                if (accountInfoJson != null) {
                                    val accountInfo = try {
                                        MoshiUtil.getMoshiBuild().adapter(RaldeNixShareInfo::class.java)
                                            .fromJson(accountInfoJson)
                                    } catch (e: Exception) {
                                        L.e(e)
                                        null
                                    }
                                    if (accountInfo != null) {
                                        // 设置标题：公众号名称
                                        contentTextView.text = ConversationMessageUtils.formatShareTitle(
                                            AppConfig.getContext(),
                                            model.conversation.userName,
                                            accountInfo.name,
                                            R.drawable.ic_official_account_profile
                                        )
                                    }
                                }
                            }
                            // Account thumbnails get 12dp rounded corners, while article
                            // thumbnails below get square ones. Both end up 24dp wide with 27dp of
                            // text padding.
                            quoteLayout.radius = DimenUtils.dpToPxF(12f)
                            size = DimenUtils.dpToPx(24)
                            padding = DimenUtils.dpToPx(27)
                            // A null path becomes an empty string before it reaches the account
                            // image loader.
                            LottieImageLoader.loadAccountImage(imageView, path.orEmpty())
                            imageView.foreground = null
                        }

                        MessageType.OFFICIAL_ACCOUNT_ARTICLE.value -> {
                            // 解析 MessageExtra
                            val extraJson = model.conversation.extra
                            if (extraJson != null) {
                                val messageExtra = try {
                                    MoshiUtil.getMoshiBuild().adapter(MessageExtra::class.java).fromJson(extraJson)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                // 解析 RaldeNixArticleShareInfo
                                val articleInfoJson = messageExtra?.articleInfo
                                if (articleInfoJson != null) {
                                    val articleInfo = try {
                                        MoshiUtil.getMoshiBuild().adapter(RaldeNixArticleShareInfo::class.java)
                                            .fromJson(articleInfoJson)
                                    } catch (e: Exception) {
                                        L.e(e)
                                        null
                                    }
                                    if (articleInfo != null) {
                                        // 设置标题：公众号名称 XXX：文章title
                                        contentTextView.text = ConversationMessageUtils.formatShareTitle(
                                            AppConfig.getContext(),
                                            model.conversation.userName,
                                            articleInfo.title,
                                            R.drawable.ic_official_account_article
                                        )
                                    }
                                }
                            }
                            // The radius is set explicitly to zero because a recycled frame may
                            // still carry the 12dp corners from an account quote.
                            quoteLayout.radius = 0F
                            size = DimenUtils.dpToPx(24)
                            padding = DimenUtils.dpToPx(27)
                            LottieImageLoader.loadArticleImage(imageView, path.orEmpty())
                            imageView.foreground = null
                        }
                    }
                    // The frame is resized on every bind to the size chosen by the type branch:
                    // 38dp by default, 24dp for official-account types.
                    val layoutParams = quoteLayout.layoutParams
                    layoutParams.width = size
                    layoutParams.height = size
                    quoteLayout.layoutParams = layoutParams
                    // The right padding keeps the quoted text clear of the thumbnail placed at its
                    // end.
                    contentTextView.setPadding(DimenUtils.dpToPx(4), 0, padding, 0)

                    // 最终显示操作
                    quoteLayout.show()
                } else {
                    // Same logic as the end side, on the reply-quote binding. Only the order of
                    // hiding and padding in the no-path case differs.
                    val binding = holder.getBinding<ReplyQuoteBinding>()
                    val quoteLayout = binding.quoteLayout
                    val contentTextView = binding.contentText
                    val imageView = binding.imageView
                    contentTextView.text = triple.second as CharSequence?

                    val path = triple.third as String?
                    if (path == null) {
                        contentTextView.setPadding(DimenUtils.dpToPx(4), 0, 0, 0)
                        quoteLayout.hide()
                        return
                    }
                    when (triple.first as Int?) {
                        MessageType.CONTACT_CARD.value -> {
                            imageView.loadImage(model.conversation.pubkey, path)
                            imageView.foreground = null
                        }

                        MessageType.GROUP_CARD.value -> {
                            imageView.loadCenterCropImage(path)
                            imageView.foreground = null
                        }

                        MessageType.IMAGE.value -> {
                            imageView.loadLottieAnimationCenterCrop(ProxyUrlConverter.toImageUrl(path), null, null, null)
                            imageView.foreground = null
                        }

                        MessageType.VIDEO.value -> {
                            imageView.loadLottieAnimationCenterCrop(path, null, null, null)
                            imageView.foreground = activity.getDrawable(R.drawable.ic_video_play)
                            imageView.foregroundGravity = 17
                        }

                        MessageType.OFFICIAL_ACCOUNT.value -> {
                            // 解析 MessageExtra
                            val extraJson = model.conversation.extra
                            if (extraJson != null) {
                                val messageExtra = try {
                                    MoshiUtil.getMoshiBuild().adapter(MessageExtra::class.java).fromJson(extraJson)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                // 解析 RaldeNixShareInfo
                                val accountInfoJson = messageExtra?.accountInfo
                                if (accountInfoJson != null) {
                                    val accountInfo = try {
                                        MoshiUtil.getMoshiBuild().adapter(RaldeNixShareInfo::class.java)
                                            .fromJson(accountInfoJson)
                                    } catch (e: Exception) {
                                        L.e(e)
                                        null
                                    }
                                    if (accountInfo != null) {
                                        // 设置标题：公众号名称
                                        contentTextView.text = ConversationMessageUtils.formatShareTitle(
                                            AppConfig.getContext(),
                                            model.conversation.userName,
                                            accountInfo.name,
                                            R.drawable.ic_official_account_profile
                                        )
                                    }
                                }
                            }
                            quoteLayout.radius = DimenUtils.dpToPxF(12f)
                            size = DimenUtils.dpToPx(24)
                            padding = DimenUtils.dpToPx(27)
                            LottieImageLoader.loadAccountImage(imageView, path.orEmpty())
                            imageView.foreground = null
                        }

                        MessageType.OFFICIAL_ACCOUNT_ARTICLE.value -> {
                            // 解析 MessageExtra
                            val extraJson = model.conversation.extra
                            if (extraJson != null) {
                                val messageExtra = try {
                                    MoshiUtil.getMoshiBuild().adapter(MessageExtra::class.java).fromJson(extraJson)
                                } catch (e: Exception) {
                                    L.e(e)
                                    null
                                }
                                // 解析 RaldeNixArticleShareInfo
                                val articleInfoJson = messageExtra?.articleInfo
                                if (articleInfoJson != null) {
                                    val articleInfo = try {
                                        MoshiUtil.getMoshiBuild().adapter(RaldeNixArticleShareInfo::class.java)
                                            .fromJson(articleInfoJson)
                                    } catch (e: Exception) {
                                        L.e(e)
                                        null
                                    }
                                    if (articleInfo != null) {
                                        // 设置标题：公众号名称 XXX：文章title
                                        contentTextView.text = ConversationMessageUtils.formatShareTitle(
                                            AppConfig.getContext(),
                                            model.conversation.userName,
                                            articleInfo.title,
                                            R.drawable.ic_official_account_article
                                        )
                                    }
                                }
                            }
                            quoteLayout.radius = 0F
                            size = DimenUtils.dpToPx(24)
                            padding = DimenUtils.dpToPx(27)
                            LottieImageLoader.loadArticleImage(imageView, path.orEmpty())
                            imageView.foreground = null
                        }
                    }
                    val layoutParams = quoteLayout.layoutParams
                    layoutParams.width = size
                    layoutParams.height = size
                    quoteLayout.layoutParams = layoutParams
                    contentTextView.setPadding(DimenUtils.dpToPx(4), 0, padding, 0)

                    // 最终显示操作
                    quoteLayout.show()
                }
            }

            is TextPreviewConversationMessage -> {
                // The preview model is passed whole to the preview view; only the binding class
                // differs by side.
                if (model.isSelf) {
                    val binding = holder.getBinding<TextPreviewBinding2>()
                    binding.previewView.setContent(model.preview)
                } else {
                    val binding = holder.getBinding<TextPreviewItemBinding>()
                    binding.previewView.setContent(model.preview)
                }
            }

            is GreetingHintConversationMessage -> {
                // Greeting hints are plain notification lines showing the raw plaintext.
                val binding = holder.getBinding<ConversationStateBinding>()
                binding.contentText.text = model.conversation.plaintext
            }

            is RecallConversationMessage -> {
                val binding = holder.getBinding<TagEditBinding>()
                val stateView = binding.stateView
                val tagView = binding.tagView
                val editView = binding.editView

                // Burn-state notices carry a tag icon: the closed hint when ttl is 0, the open
                // hint for any other ttl. Every other type hides the tag.
                if (model.conversation.type == MessageType.BURN_STATE.value) {
                    if (model.ttl == 0L) {
                        tagView.setImageResource(R.drawable.ic_burn_close_hint)
                    } else {
                        tagView.setImageResource(R.drawable.ic_burn_open_hint)
                    }
                    tagView.show()
                } else {
                    tagView.hide()
                }
                // The countdown state is shown only for disappearing messages and hidden
                // otherwise, so recycled rows do not keep a stale countdown.
                if (model.conversation.isDisappearing) {
                    stateView.setState(model.conversation.state, model.burnProgress)
                    stateView.show()
                } else {
                    stateView.hide()
                }
                // This layout is shared with burn-state and other notices. Those show their
                // plaintext and return before the recall wording and the re-edit logic.
                if (model.conversation.type != MessageType.RECALL.value) {
                    editView.hide()
                    binding.contentText.text = model.conversation.plaintext
                    return
                }
                val plaintext = model.conversation.plaintext
                // 检查是否需要显示重新编辑按钮
                if (model.isSelf && plaintext != null && plaintext.contains("{")) {
                    // For self recalls the plaintext is treated as JSON describing the recall, and
                    // the "{" check above skips the parse for plain strings.
                    val recallJson = model.conversation.plaintext
                    if (recallJson != null) {
                        val recallInfo = try {
                            MoshiUtil.getMoshiBuild().adapter(RecallMessageInfo::class.java).fromJson(recallJson)
                        } catch (e: Exception) {
                            L.e(e)
                            null
                        }
                        // 只有当recallType为TEXT且在有效时间内且有缓存内容时才显示重新编辑按钮
                        if (recallInfo != null) {
                            // The re-edit button needs all three: the recalled message was text,
                            // the recall time is still inside the allowed period, and
                            // RecallMessageCodec still returns cached content for this message id.
                            // If any check fails, or the JSON does not parse, the button stays
                            // hidden.
                            if (recallInfo.recallType == MessageType.TEXT.value &&
                                TimeUtils.isWithinValidPeriod(
                                    recallInfo.recallAt,
                                    System.currentTimeMillis()
                                ) &&
                                RecallMessageCodec.decode(model.conversation.id) != null
                            ) {
                                // The recall time is handed to the edit view along with showing
                                // it.
                                editView.setRecallTime(recallInfo.recallAt)
                                editView.show()
                            } else {
                                editView.hide()
                            }
                        } else {
                            editView.hide()
                        }
                    } else {
                        editView.hide()
                    }
                } else {
                    editView.hide()
                }
                // The visible line is always one of the two localized recall strings, never the
                // JSON plaintext. Others' recalls are prefixed with the sender's name and a space.
                binding.contentText.text = if (model.isSelf) {
                    getStr(R.string.message_recall_inform_self)
                } else {
                    model.conversation.userName + " " + getStr(R.string.message_recall_inform_other)
                }
            }

            is BlockConversationMessage -> {
                val binding = holder.getBinding<ConversationStateBinding>()
                binding.contentText.text = model.conversation.plaintext
            }

            is DeletedConversationMessage -> {
                val binding = holder.getBinding<ConversationStateBinding>()
                binding.contentText.text = model.conversation.plaintext
                // The link movement method lets the appended highlight span receive taps; its
                // click callback here is empty.
                binding.contentText.movementMethod = LinkMovementMethod.getInstance()
                // The deleted hint is appended after the plaintext with a leading space and drawn
                // in the friend color.
                binding.contentText.append(
                    (" " + getStr(R.string.chat_single_content_deleted_add))
                        .setSpan(HighlightSpan(activity.getColor(R.color.friend_color3), null, { }))
                )
            }

            is VoiceConversationMessage -> {
                // Duration in whole seconds, from milliseconds with integer division. Width steps:
                // exactly 1 second gives 64dp, under 10 (including 0 for a missing duration) gives
                // 151dp, 10–29 gives 196dp, and longer gives 234dp. For example, 15500ms becomes
                // 15 and a 196dp bubble.
                val duration = (model.mediaExtra?.duration ?: 0) / 1000
                val voiceLength = when {
                    duration == 1L -> DimenUtils.dpToPx(64)
                    duration < 10 -> DimenUtils.dpToPx(151)
                    duration in 10..29 -> DimenUtils.dpToPx(196)
                    else -> DimenUtils.dpToPx(234)
                }

                // The animation file for the start side follows the dark-mode flag computed once
                // for this adapter.
                val listeningResId = if (isDarkMode()) "ic_voice_listening_dark.json" else "ic_voice_listening_light.json"
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndWrapBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val binding2 = EndVoiceBinding.bind(root)
                    val view = binding2.listeningAnim
                    binding2.durationText.text = duration.toString() + "\""
                    binding2.itemLayout.minimumWidth = voiceLength

                    view.setAnimation("ic_voice_listening_dark.json")

                    // 1 为播放中
                    if (model.playState == 1) {
                        // While playing, the animation runs and the early return skips the reset
                        // to the idle icon below.
                        view.playAnimation()
                        return
                    }
                    // When not playing, the static icon replaces the animation frame and the
                    // progress is rewound to the start. A recycled bubble therefore never shows a
                    // half-played animation.
                    view.setImageResource(R.drawable.ic_voice_listening_black)
                    view.progress = 0f
                    view.cancelAnimation()
                } else {
                    val binding = holder.getBinding<ChatMessageStartWrapBinding>()
                    val root = binding.root
                    // Disappearing voice messages show the burn countdown. Others use the unread
                    // binding, with the unread mark shown only when isListened is explicitly
                    // false; a missing media extra counts as read.
                    if (model.conversation.isDisappearing) {
                        root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    } else {
                        root.bindWithUnread(isMultiSelect, model.mediaExtra?.isListened == false, model.conversation)
                    }
                    val binding2 = StartVoiceBinding.bind(root)
                    val view = binding2.listeningAnim
                    binding2.durationText.text = duration.toString() + "\""
                    binding2.itemLayout.minimumWidth = voiceLength

                    view.setAnimation(listeningResId)

                    if (model.playState == 1) {
                        view.playAnimation()
                        return
                    }
                    view.setImageResource(R.drawable.ic_voice_listening)
                    view.progress = 0f
                    view.cancelAnimation()
                }
            }

            is CallConversationMessage -> {
                val chatCallState = model.msgExtra.chatCallState
                // The call state is compared with lowercase constants. Ended with a duration shows
                // the duration label plus the formatted time, Ended without a duration gives a
                // null text, Declined, Canceled and Timeout show their own strings, and any other
                // state shows an empty line.
                val status: CharSequence? = if (chatCallState == "Ended".lowercase(Locale.ROOT)) {
                    val duration = model.msgExtra.duration
                    if (duration != null) {
                        getStr(R.string.chat_single_content_duration) + " " +
                            TimeUtils.formatMilliseconds(duration.toLong())
                    } else {
                        null
                    }
                } else if (chatCallState == "Declined".lowercase(Locale.ROOT)) {
                    getStr(R.string.chat_single_content_declined)
                } else if (chatCallState == "Canceled".lowercase(Locale.ROOT)) {
                    getStr(R.string.chat_single_content_canceled)
                } else if (chatCallState == "Timeout".lowercase(Locale.ROOT)) {
                    getStr(R.string.chat_single_content_self_timeout)
                } else {
                    ""
                }

                // The icon depends on both side and call type: caller icons for self-sent calls,
                // callee icons otherwise, and any type other than voice gets the video icon.
                val callIcon = if (model.isSelf) {
                    if (CallType.VOICE.value == model.msgExtra.chatCallType) R.drawable.ic_conversation_call_voice_caller else R.drawable.ic_conversation_call_video_caller
                } else {
                    if (CallType.VOICE.value == model.msgExtra.chatCallType) R.drawable.ic_conversation_call_voice_callee else R.drawable.ic_conversation_call_video_callee
                }

                if (model.isSelf) {
                    val binding = holder.getBinding<ChatMessageEndBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val textView = TextBinding.bind(root).textView
                    textView.textSize = textSize
                    textView.text = status
                    textView.setEndDrawable(callIcon)
                    // Text rows share this binding and bindTextView installs a gesture touch
                    // listener, so it is cleared here to keep a recycled call row from running
                    // text gestures.
                    textView.setOnTouchListener(null)
                } else {
                    val binding = holder.getBinding<ChatMessageStartBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val textView = ChatStartTextBinding.bind(root).textView
                    textView.textSize = textSize
                    textView.text = status
                    textView.setStartDrawable(callIcon)
                    textView.setOnTouchListener(null)
                }
            }

            is GroupNotificationConversationMessage -> {
                val binding = holder.getBinding<ConversationStateBinding>()
                val stateView = binding.stateView
                val b = binding.contentText
                // Expired transfers show a fixed warning-colored line, show the burn state only
                // for disappearing messages, and clear any start icon left by a recycled
                // red-packet row.
                if (model.group.type == GroupNotificationType.WALLET_TRANSFER_EXPIRED.value) {
                    b.text = getStr(R.string.crypto_wallet_cct_payer_chat_receiver_tip_expired)
                        .setSpan(ForegroundColorSpan(binding.root.resources.getColor(R.color.warning_4)))
                    stateView.setGroupNotificationContent(model.burnProgress)
                    stateView.setVisible(model.conversation.isDisappearing)
                    b.setStartDrawable(0)
                    return
                }
                // Whether the current user gave or took the packet is decided from the
                // notification info against the current user's pubkey. Without a signed-in user
                // the pubkey is null and the checks get null.
                if (model.group.type == GroupNotificationType.WALLET_RED_PACKET_ACCEPTED.value) {
                    val user = UserManager.getCurrentUser()
                    val currentPubkey = user?.pubkey
                    val isFrom = model.group.info.isSelfFrom(currentPubkey)
                    val isTo = model.group.info.isSelfTo(currentPubkey)

                    val label = getStr(R.string.crypto_wallet_grp_red_packet_label)
                    val color = binding.root.resources.getColor(R.color.warning_4)

                    // Receiver cases are tested before sender cases, so claiming one's own packet
                    // (both true) uses the "claimed own packet" wording. If neither is true the
                    // line is empty. In every wording only the packet label is colored.
                    val text: CharSequence? = when {
                        isTo -> {
                            when {
                                //你领取了自己的[红包]
                                isFrom -> getStr(R.string.crypto_wallet_grp_chat_you_claimed_own_packet_msg)
                                    .replaceSpan(label, true) { label.setSpan(ForegroundColorSpan(color)) }

                                else -> {
                                    // A missing sender name is replaced with an empty string so
                                    // the format arguments are never null.
                                    val extraName = model.group.info.fromName ?: ""
                                    //你领取了xxx的[红包]
                                    val msg = getStr(
                                        R.string.crypto_wallet_grp_chat_you_claimed_users_packet_msg,
                                        extraName,
                                        label
                                    )
                                    msg.replaceSpanFirst(label) {
                                        label.setSpan(ForegroundColorSpan(color))
                                    }
                                }
                            }
                        }

                        isFrom -> {
                            // Only an explicit true for isLast picks the "last packet" wording;
                            // false and null both fall to the ordinary claim line.
                            if (model.group.info.isLast == true) {
                                //xxx领取了你的最后一个[红包]
                                val finished = getStr(
                                    R.string.crypto_wallet_grp_chat_someone_claimed_and_finished_msg,
                                    model.group.info.toName ?: ""
                                )
                                finished.replaceSpanFirst(label, true) {
                                    label.setSpan(ForegroundColorSpan(color))
                                }
                            } else {
                                val extraName = model.group.info.toName ?: ""
                                //xxx 领取了你的[红包]
                                val msg = getStr(
                                    R.string.crypto_wallet_grp_chat_someone_claimed_your_packet_msg,
                                    extraName,
                                    label
                                )
                                msg.replaceSpanFirst(label) {
                                    label.setSpan(ForegroundColorSpan(color))
                                }
                            }
                        }

                        else -> ""
                    }

                    // The red-packet icon sits before the text with 2dp of spacing; the expired
                    // and default branches set the start icon to 0, which clears it.
                    b.compoundDrawablePadding = DimenUtils.dpToPx(2)
                    b.setStartDrawable(R.drawable.ic_conversation_red_pocket)
                    b.text = text
                    stateView.setVisible(model.conversation.isDisappearing)
                    stateView.setGroupNotificationContent(model.burnProgress)
                    return
                }
                // Other group notices show their preformatted content with no icon and no
                // countdown.
                stateView.hide()
                b.setStartDrawable(0)
                b.text = model.content
            }

            is FileConversationMessage -> {
                // Both sides give the file card its background, then pass it the name and local
                // path, and then set the name and size labels directly on its inner binding.
                if (model.isSelf) {
                    val binding = holder.getBinding<EndViewBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)

                    val fileCard = FileCardBinding.bind(root).fileCard
                    val fileName = model.fileName
                    val fileSize = model.fileSize
                    val localPath = model.localPath
                    fileCard.setBackgroundResource(R.drawable.bg_container_radius)
                    fileCard.bind(fileName, localPath)

                    val cardBinding = fileCard.binding
                    cardBinding.fileNameText.text = fileName
                    cardBinding.fileSizeText.text = fileSize
                } else {
                    val binding = holder.getBinding<StartViewBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)

                    val fileCard = FileCardBinding.bind(root).fileCard
                    val fileName = model.fileName
                    val fileSize = model.fileSize
                    val localPath = model.localPath
                    fileCard.setBackgroundResource(R.drawable.bg_container_radius)
                    fileCard.bind(fileName, localPath)

                    val cardBinding = fileCard.binding
                    cardBinding.fileNameText.text = fileName
                    cardBinding.fileSizeText.text = fileSize
                }
            }

            is GroupCallConversationMessage -> {
                // Group-call notices reuse the recall layout and always hide its tag and edit
                // views, since only recall and burn rows use them.
                val binding = holder.getBinding<TagEditBinding>()
                binding.tagView.hide()
                binding.editView.hide()

                // Only the Created state names the caller; every other state shows the generic
                // ended string.
                if (model.callState == ChatCallState.Created) {
                    binding.contentText.text = model.conversation.userName + " " +
                        getStr(R.string.message_inform_group_call_started)
                } else {
                    binding.contentText.setText(R.string.message_inform_group_call_ended)
                }
                if (model.conversation.isDisappearing) {
                    binding.stateView.setState(model.conversation.state, model.burnProgress)
                    binding.stateView.show()
                } else {
                    binding.stateView.hide()
                }
            }

            is TransferConversationMessage -> {
                // The transfer card receives the model and a group flag, and the tail arrow is
                // tinted by transfer status through colorOfTransfer.
                if (model.isSelf) {
                    val binding = holder.getBinding<ChatEndBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val binding2 = EndTransferBinding.bind(root)
                    // With no fragment the conversation is treated as one-to-one.
                    binding2.transferView.bind(model, fragment?.isGroupConversation() ?: false)
                    binding2.transferTail.imageTintList = ColorStateList.valueOf(
                        colorOfTransfer(
                            binding2.root.resources,
                            model.transfer?.status
                        )
                    )
                } else {
                    val binding = holder.getBinding<ChatStartBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val binding2 = StartTransferBinding.bind(root)
                    binding2.transferView.bind(model, fragment?.isGroupConversation() ?: false)
                    binding2.transferTail.imageTintList = ColorStateList.valueOf(
                        colorOfTransfer(
                            binding2.root.resources,
                            model.transfer?.status
                        )
                    )
                }
            }

            is OfficialAccountConversationMessage -> {
                // Account cards show the account name, a fixed type label and the avatar, loaded
                // without a pubkey.
                if (model.isSelf) {
                    val binding = holder.getBinding<ItemConversationOfficialAccountContainerEndBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val binding2 = OfficialAccountCardEndBinding.bind(root)

                    binding2.nameText.text = model.accountInfo.name
                    binding2.typeText.text = getStr(R.string.chat_content_type_official_account_card)
                    binding2.avatarView.loadImage(null, model.accountInfo.avatar)
                } else {
                    val binding = holder.getBinding<ItemConversationOfficialAccountContainerStartBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val binding2 = OfficialAccountCardStartBinding.bind(root)

                    binding2.nameText.text = model.accountInfo.name
                    binding2.typeText.text = getStr(R.string.chat_content_type_official_account_card)
                    binding2.avatarView.loadImage(null, model.accountInfo.avatar)
                }
            }

            is OfficialAccountArticleConversationMessage -> {
                // Article cards show title, description, account name, the article picture and the
                // account avatar.
                if (model.isSelf) {
                    val binding = holder.getBinding<ItemConversationOfficialAccountArticleContainerEndBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val binding2 = ArticleCardEndBinding.bind(root)

                    binding2.titleText.text = model.articleInfo.title
                    binding2.descriptionText.text = model.articleInfo.description
                    binding2.nameText.text = model.articleInfo.name
                    binding2.pictureView.loadImage(null, model.articleInfo.picture)
                    binding2.avatarView.loadImage(null, model.articleInfo.avatar)
                } else {
                    val binding = holder.getBinding<ItemConversationOfficialAccountArticleContainerStartBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val binding2 = ArticleCardStartBinding.bind(root)

                    binding2.titleText.text = model.articleInfo.title
                    binding2.descriptionText.text = model.articleInfo.description
                    binding2.nameText.text = model.articleInfo.name
                    binding2.pictureView.loadImage(null, model.articleInfo.picture)
                    binding2.avatarView.loadImage(null, model.articleInfo.avatar)
                }
            }

            is IncompatibleConversationMessage -> {
                // Messages that cannot be shown natively fall back to the text bubble, using the
                // text the model supplies.
                bindTextMessage(holder, model)
            }

            is RedPacketConversationMessage -> {
                // The packet view takes the whole model. The tail tint follows the packet status
                // through colorOfRedPacket.
                if (model.isSelf) {
                    val binding = holder.getBinding<EndRootBinding>()
                    val root = binding.root
                    root.bind(model.conversation, model.burnProgress)
                    val binding2 = RedPacketEndBinding.bind(root)
                    binding2.redPacketView.setContent(model)

                    binding2.tailView.imageTintList = ColorStateList.valueOf(
                        colorOfRedPacket(
                            binding2.root.resources,
                            model.info?.status
                        )
                    )
                } else {
                    val binding = holder.getBinding<StartRootBinding>()
                    val root = binding.root
                    root.bind(isMultiSelect, model.conversation, model.burnProgress)
                    val binding2 = RedPacketStartBinding.bind(root)
                    binding2.redPacketView.setContent(model)

                    binding2.tailView.imageTintList = ColorStateList.valueOf(
                        colorOfRedPacket(
                            binding2.root.resources,
                            model.info?.status
                        )
                    )
                }
            }
        }
    }

    /**
     * Inserts a batch of replies right after their parent message. The parent id is the first
     * message's parentId, or its own id when it has none. For example, models [A, B, C] and data
     * [x, y] whose parent is B give [A, B, x, y, C], and items 2–3 are announced as inserted. If
     * no parent is found, the list is rebuilt unchanged and nothing is announced.
     */
    fun insertMessagesAfter(data: List<Any?>) {
        val mutableData = ArrayList<Any?>()
        // Only the first message in data decides the parent; the rest are assumed to share it.
        val newParentDataId = data.firstNotNullOfOrNull {
            if (it is IConversationMessage) {
                it.conversation.parentId ?: it.conversation.id
            } else null
        }
        var lastParentIndex = -1
        var isFind = false
        // Every existing item is copied into the new list in order. The insertion happens in the
        // same pass when the parent is reached.
        adapter.models?.forEachIndexed { index, item ->
            mutableData.add(item)
            if (item is IConversationMessage && newParentDataId == item.conversation.id && !isFind) {
                // 在父消息后面插入新消息
                for ((offset, newItem) in data.withIndex()) {
                    // At the parent, mutableData holds exactly index + 1 items, since only the
                    // first match inserts (isFind). Index + 1 + offset therefore appends each new
                    // item straight after the parent, in data order.
                    mutableData.add(index + 1 + offset, newItem)
                }
                isFind = true
                lastParentIndex = index
            }
        }
        // The new list replaces the models before the range insert is announced, so the notified
        // positions refer to the new contents.
        adapter.models = mutableData
        if (lastParentIndex != -1) {
            adapter.notifyItemRangeInserted(lastParentIndex + 1, data.size)
        }
    }

    /**
     * Replaces the whole model list; a null list is passed straight to the adapter.
     */
    fun setItems(items: List<Any?>?) {
        adapter.models = items
    }

    /**
     * 重置指定位置语音消息的 playState = 2 并更新UI
     */
    fun resetVoicePlayState(id: Int) {
        // The id argument is a list position, not a message id. Only a voice message sitting at
        // that position is set to playState 2 and redrawn; any other item is left alone.
        var item: IConversationMessage? = null
        adapter.models?.forEachIndexed { index, any ->
            if (index == id && any is VoiceConversationMessage) {
                any.playState = 2
                item = any
            }
        }
        item?.let {
            // The redraw goes through updateMessages, which finds the row again by conversation
            // id.
            updateSingleMessage(it)
        }
    }

    /**
     * Applies a deletion to quotes: only ids[0] is compared against the items. An item whose
     * conversation id equals it is dropped from the list, unless it is a quote; quotes are kept,
     * with their quoted text replaced by the deleted string, their thumbnail path cleared and
     * deletedAt stamped. An empty ids list does nothing.
     */
    fun markQuotesDeleted(ids: List<String>) {
        if (ids.isEmpty()) return
        val newModels = mutableListOf<Any?>()
        val removedIndexes = mutableListOf<Int>()
        val changedIndexes = mutableListOf<Int>()
        adapter.models?.forEachIndexed { index, any ->
            if (any is IConversationMessage) {
                // Quotes kept here are also recorded in changedIndexes, so both a change and a
                // removal are announced for their position.
                if (ids[0] == any.conversation.id) {
                    removedIndexes.add(index)
                    if (any is QuoteConversationMessage) {
                        changedIndexes.add(index)
                        any.triple = Triple(
                            any.triple.first,
                            getStr(R.string.chat_quoted_deleted),
                            null
                        )
                        any.conversation.deletedAt = AppConfig.currentTime()
                        newModels.add(any)
                    }
                } else if (ids.size > 1 && any is QuoteConversationMessage && ids[0] == any.id) {
                    // With more than one id, quote messages whose own id equals ids[0] are dropped
                    // from the list as well.
                    removedIndexes.add(index)
                } else {
                    newModels.add(any)
                }
            } else {
                newModels.add(any)
            }
        }
        // The filtered list replaces the models before the notifications below are sent.
        adapter.models = newModels

        changedIndexes.forEach {
            adapter.notifyItemChanged(it)
        }
        // Removals are announced from the highest position down, so announcing one never shifts
        // the positions still waiting to be announced.
        removedIndexes.asReversed().forEach {
            adapter.notifyItemRemoved(it)
        }
    }

    /**
     * 下载文件消息
     */
    fun downloadFile(message: FileConversationMessage) {
        // The first redraw shows the "loading" path that onItemClick stored before calling here.
        updateSingleMessage(message)

        // 解析MessageExtra数据
        val extra = message.conversation.extra
        // A missing or unparsable extra leaves messageExtra null; the download still proceeds
        // without a stored file name.
        val messageExtra = if (extra != null) {
            try {
                MoshiUtil.getMoshiBuild().adapter(MessageExtra::class.java).fromJson(extra)
            } catch (e: Exception) {
                L.e(e)
                null
            }
        } else null

        // 检查是否已有本地缓存
        val uri = message.conversation.plaintext ?: return
        // The plaintext of a file message is its remote address, and it is also the key in the
        // content cache.
        val localUriStr = ContentCache.getCachedPath(uri)

        if (localUriStr != null) {
            if (messageExtra != null) {
                // The loading indicator is dismissed only for a cache hit with parsed extras and
                // only on a BaseBindingActivity.
                if (activity is BaseBindingActivity<*>) {
                    activity.dismissLoading()
                }
                // 已存在本地cache文件，更新extra字段
                messageExtra.localUri = localUriStr
                // The cached path is written back into the stored extras, so the message keeps its
                // local copy after the list reloads.
                ConversationRepo.instance.updateExtras(message.conversation.id, messageExtra.toJson())
            }
            message.localPath = localUriStr
            updateSingleMessage(message)
            // The file opens at once on a cache hit, with no network call.
            openFile(message)
        } else {
            // Downloads through the proxied address, using the file name from the extras when
            // there is one. On success the cache records the path under the remote address, so the
            // next tap is a cache hit. The progress callback is ignored.
            FileSaver.saveFile(
                activity,
                ProxyUrlConverter.toProxyUrl(uri),
                false,
                // Both end on OkHttp's thread: the row and the preview change on the main thread.
                { path ->
                    activity.runOnUiThread {
                        ContentCache.put(uri, path)
                        message.localPath = path
                        updateSingleMessage(message)
                        openFile(message)
                    }
                },
                {
                    // Failure puts localPath back to null, so the next tap on the file in
                    // onItemClick starts a new download rather than being ignored as still
                    // loading.
                    message.localPath = null
                    activity.runOnUiThread { updateSingleMessage(message) }
                },
                { _, _, _ -> },
                messageExtra?.fileName
            )
        }
    }

    /** Opens the file preview of [message]'s local copy. */
    private fun openFile(message: FileConversationMessage) {
        // The file screen receives the name, size and path as string extras under these three
        // keys. A null path is passed on as it is.
        val fileName = message.fileName
        val filePath = message.localPath
        val fileSize = message.fileSize
        val builder = ActivityIntents.IntentBuilder()
        builder.setTargetClass(activity, ConversationFileActivity::class.java)
        val intent = builder.intent
        intent.putExtra("fileName", fileName)
        intent.putExtra("fileSize", fileSize)
        intent.putExtra("filePath", filePath)
        activity.startActivity(intent)
    }

    /**
     * A null model list counts as zero items.
     */
    fun getItemCount(): Int = adapter.models?.size ?: 0

    /**
     * Another name for the adapter field, for callers that want the BRV adapter itself.
     */
    val bindingAdapter: BindingAdapter get() = adapter

    /**
     * Same value as getLastIndex.
     */
    fun getLastPosition(): Int = getLastIndex()

    /** Adds newer messages after the loaded ones. */
    fun addData(data: List<Any?>) = adapter.addModels(data)

    /**
     * Size minus one, so an empty list gives -1, while a null list gives 0.
     */
    fun getLastIndex(): Int = adapter.models?.size?.minus(1) ?: 0

    /**
     * Returns the value cached on first use; see darkMode.
     */
    fun isDarkMode(): Boolean = darkMode

    /**
     * Handles a tap on a row. Images and videos open the media preview; every other type opens its
     * own screen, starts a download or plays audio, and then returns. previewSingle limits the
     * preview to the tapped message alone.
     */
    fun onItemClick(holder: BindingAdapter.BindingViewHolder, previewSingle: Boolean, message: IConversationMessage) {
        val context: Context = activity
        // Everything that is neither image nor video is handled in this block; any type it does
        // not match just returns.
        if (message !is ImageConversationMessage && message !is VideoConversationMessage) {
            if (message is ContactCardConversationMessage) {
                // The contact profile route is opened with the card's pubkey.
                Router.with(context).host("contact").path("/profile")
                    .putString("pubkey", message.contactPubkey).forward()
                return
            }
            if (message is VoiceConversationMessage) {
                // When AppConfig.isSdkInitialized() returns true, a toast is shown and the voice
                // is not played.
                if (AppConfig.isSdkInitialized()) {
                    com.hjq.toast.Toaster.show(R.string.video_call_toast_feature_block)
                    return
                }
                // A direct tap counts as a user action, so pausing here does not start the next
                // unread voice.
                playVoice(message, true)
                return
            }
            if (message is CallConversationMessage) {
                // The call route gets the fragment's pubkey, empty when there is no fragment, and
                // the recorded call type.
                Router.with(context).host("call").path("/")
                    .putString("pubkey", fragment?.pubkey ?: "")
                    .putString("type", message.msgExtra.chatCallType).forward()
                return
            }
            if (message is GroupCardConversationMessage) {
                // The group info route gets everything it needs to show the card and ask to join,
                // including the creator key, creation time and the card's sig.
                Router.with(context).host("contact").path("/info")
                    .putString("groupId", message.groupId)
                    .putString("name", message.name)
                    .putString("picture", message.avatar)
                    .putString("action", "join")
                    .putString("adminPubkey", message.adminPubKey)
                    .putString("from", "card")
                    .putLong("createdAt", message.createdAt)
                    .putString("sharedPubkey", message.sharedPubkey)
                    .putString("", message.sig)
                    .forward()
                return
            }
            if (message is FileConversationMessage) {
                // localPath has three states: null means not downloaded, "loading" means a
                // download is running, and anything else is a path to open. An address starting
                // with http is also treated as not downloaded.
                val localPath = message.localPath
                if (localPath == null) {
                    // Marked as loading before the download starts, so a second tap while it runs
                    // falls into the "loading" case and is ignored.
                    message.localPath = "loading"
                    downloadFile(message)
                    return
                }
                // A tap while localPath is "loading" does nothing.
                if (localPath != "loading") {
                    val currentPath = message.localPath
                    if (currentPath != null && currentPath.startsWith("http", false)) {
                        message.localPath = "loading"
                        downloadFile(message)
                        return
                    }
                    // If opening throws, the loading indicator is shown on a BaseBindingActivity
                    // and the file is fetched again.
                    try {
                        openFile(message)
                        return
                    } catch (e: Exception) {
                        L.e(e)
                        if (context is BaseBindingActivity<*>) {
                            context.showLoading(true)
                        }
                        downloadFile(message)
                        return
                    }
                }
            } else if (message is TransferConversationMessage) {
                // Transfers open the transaction screen with the order id and the message id.
                Router.with(context).host("wallet").path("/transaction")
                    .putString("", message.transfer?.orderId)
                    .putString("msgId", message.conversation.id).forward()
                return
            } else if (message is GroupNotificationConversationMessage) {
                // Only the expired-transfer and red-packet-accepted notices react to taps; other
                // group notices just return.
                if (message.group.type == GroupNotificationType.WALLET_TRANSFER_EXPIRED.value) {
                    Router.with(context).host("wallet").path("/transaction")
                        .putString("", message.group.info.orderId).forward()
                    return
                }
                if (message.group.type == GroupNotificationType.WALLET_RED_PACKET_ACCEPTED.value) {
                    Router.with(context).host("wallet").path("/red_packet_detail")
                        .putString("orderId", message.group.info.orderId).forward()
                    return
                }
            } else if (message is OfficialAccountArticleConversationMessage) {
                // Articles and accounts open a web page built from the base URL and their id.
                Router.with(context).host("office_account").path("/")
                    .putString(
                        "url",
                        AppConfig.getBaseUrl() + "/official-account/messages/article/?id=" + message.articleInfo.articleId
                    ).forward()
                return
            } else if (message is OfficialAccountConversationMessage) {
                Router.with(context).host("office_account").path("/")
                    .putString(
                        "url",
                        AppConfig.getBaseUrl() + "/official-account/account-home/?id=" + message.accountInfo.accountId
                    ).forward()
                return
            } else if (message is RedPacketConversationMessage) {
                // In a group chat the group's pubkey is looked up by the chat id; in one-to-one
                // chats, or without a fragment, it stays null.
                val pubkey = if (fragment != null && fragment.isGroupConversation()) {
                    message.conversation.chatId?.let { GroupKeyRepo.instance.findByUuid(it) }?.pubkey
                } else {
                    null
                }
                val redPacketService = RedPacketService::class.service()
                // The fragment's loading dialog is shown before the status request and dismissed
                // when the status arrives.
                fragment?.showDialog()
                if (redPacketService != null) {
                    // The open-packet dialog is built from the current status and the packet
                    // details, and is shown in the fragment's child fragment manager.
                    redPacketService.checkRedPacketStatus(message.info?.orderId) { status ->
                        // The status comes off the main thread: the loading ends and the open dialog shows.
                        fragment?.activity?.runOnUiThread {
                            fragment.dismissDialog()
                            (redPacketService.getOpenPacketFragment(
                                message.info?.orderId, message.conversation.chatId, pubkey, message.info?.from,
                                RedPacketType.typeOf(message.info?.type), status, message.info?.note, message.conversation.id
                            ) as DialogFragment).show(fragment.childFragmentManager, "OpenPacketFragment")
                        }
                    }
                }
            }
            return
        }
        // Single preview shows just this message, starting at index 0.
        if (previewSingle) {
            MediaPreviewLauncher.launch(context, 0, false, PreviewItemMapper.toPreviewItems(listOf(message)))
            return
        }
        // The preview holds only the pictures and videos: it starts at those before the tapped row.
        MediaPreviewLauncher.launch(context, PreviewItemMapper.toPreviewItems(adapter.models?.take(holder.modelPosition)).size, false, PreviewItemMapper.toPreviewItems(adapter.models), false)
    }

    /**
     * 非手动触发时自动播放下一条未听的语音
     */
    fun playNextUnread(message: VoiceConversationMessage, isUserAction: Boolean) {
        // Auto-advance is only for received voices; a self-sent message stops here.
        if (message.isSelf) return
        val models = adapter.models ?: return
        // Picks the first message in list order that is a received voice other than this one,
        // created at or after this one, with a missing time read as 0. If two messages share a
        // timestamp, list order decides.
        val next = models.firstOrNull { item ->
            item is VoiceConversationMessage && item != message && !item.isSelf &&
                (item.conversation.createdAt ?: 0L) >= (message.conversation.createdAt ?: 0L)
        }
        // A user action never chains. Otherwise the next voice plays only when its media extra
        // exists and it has not been listened to.
        if (next != null && next is VoiceConversationMessage && !isUserAction) {
            val mediaExtra = next.mediaExtra
            if (mediaExtra != null && !mediaExtra.isListened) {
                playVoice(next, false)
            }
        }
    }

    fun playVoice(message: VoiceConversationMessage, isUserAction: Boolean) {
        // Plaintext holds the audio address; an empty one means there is nothing to play.
        val plaintext = message.conversation.plaintext
        if (plaintext.isNullOrEmpty()) return
        val mediaExtra = message.mediaExtra
        // The first play marks the voice as listened in memory at once and persists the extras on
        // the repository dispatcher. A later rebind therefore drops the unread mark even before
        // the write finishes.
        if (mediaExtra != null && !mediaExtra.isListened) {
            mediaExtra.isListened = true
            val repo = ConversationRepo.instance
            val id = message.conversation.id
            val extras = message.mediaExtra.toJson()
            RepoHolder.dispatcher.execute { repo.updateExtras(id, extras) }
        }
        // A second call while playing pauses instead: it saves the position (0 if none is
        // returned) so the next play resumes there, and then gives playNextUnread a chance to
        // continue.
        if (message.playState == 1) {
            message.seek = AudioPlayerUtil.pauseAndGetPosition() ?: 0
            message.playState = 2
            updateSingleMessage(message)
            playNextUnread(message, isUserAction)
            return
        }
        val seek = message.seek
        // Both callbacks only set playState, 2 for stopped and 1 for playing, and redraw the row.
        val onStop = {
            message.playState = 2
            updateSingleMessage(message)
        }
        val onStart = {
            message.playState = 1
            updateSingleMessage(message)
        }
        // A cached path is preferred. Otherwise the expected file in the app's downloads folder is
        // used, named by AudioPlayerUtil from the address.
        val cachedPath = ContentCache.getCachedPath(plaintext)
        val file = if (!cachedPath.isNullOrEmpty()) {
            File(cachedPath)
        } else {
            File(
                AppConfig.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS),
                AudioPlayerUtil.buildFileName(plaintext)
            )
        }
        // An existing file plays right away from the saved seek position.
        if (file.exists()) {
            AudioPlayerUtil.play(file.path, seek, onStop, onStart)
            return
        }
        // After a download, the same file path is played.
        val onDownloaded = { AudioPlayerUtil.play(file.path, seek, onStop, onStart) }
        val onError: (Exception) -> Unit = { onStop() }
        // Addresses that do not start with http, checked in lower case, end as stopped without a
        // request.
        if (!plaintext.lowercase(Locale.ROOT).startsWith("http", false)) {
            onError(Exception("Invalid URL"))
            return
        }
        val okHttpClient = HttpModule.okHttpClient
        val builder = Request.Builder()
        builder.method("GET", null)
        // The request uses the proxied address, while the callback is keyed by the original one.
        builder.url(ProxyUrlConverter.toProxyUrl(plaintext))
        okHttpClient.newCall(builder.build()).enqueue(FileDownloadCallback(plaintext, onError, onDownloaded))
    }

    fun bindTextView(view: ListMoreTextView, message: TextConversationMessage) {
        // Every bind gets a detector wired to this message, so gestures on a recycled view act on
        // the current message.
        val gestureDetector = GestureDetector(activity, TextPreviewGestureListener(this, message))
        // Team text is never folded and keeps its layout width; other text is capped at
        // maxTextWidth and follows the remote fold and max-line settings.
        if (message is TeamConversationMessage) {
            view.setMoreCanFold(false)
        } else {
            view.maxWidth = maxTextWidth
            view.setShowMaxLines(chatConfig.maxMessageLines)
            view.setFoldLines(chatConfig.foldMessageLines)
        }
        view.textSize = textSize
        // The rich text is built by the message itself from the weak activity handle.
        view.text = message.getRichMessage(activityRef)
        // Call rows put an icon on the same text view, so the compound drawables are cleared
        // before text is shown.
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0)
        // The shared span-aware movement method handles span taps; see touchHelper.
        view.movementMethod = touchHelper
        // The detector is also kept on the view's tag, next to the touch listener that feeds it.
        view.tag = gestureDetector
        view.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
        // Span clicks go to a listener built for this message.
        view.setOnAllSpanClickListener(TextPreviewClickListener(this, message))
    }

    fun bindTextMessage(holder: BindingAdapter.BindingViewHolder, message: TextConversationMessage) {
        if (message.isSelf) {
            // The text view is filled before the root is bound; the end root takes no multi-select
            // flag.
            val root = holder.getBinding<ChatMessageEndBinding>().root
            bindTextView(TextBinding.bind(root).textView, message)
            root.bind(message.conversation, message.burnProgress)
        } else {
            val root = holder.getBinding<ChatMessageStartBinding>().root
            bindTextView(TextBinding.bind(root).textView, message)
            root.bind(isMultiSelect, message.conversation, message.burnProgress)
        }
    }

    /**
     * 用更新后的消息替换列表中的对应项
     */
    fun updateMessages(update: List<Any?>) {
        // Only the first element of update is used, and anything that is not a message makes the
        // pass change nothing except the copy.
        val updateItem = update.getOrNull(0)
        val list = adapter.models?.toMutableList()
        var removeIndex = -1
        if (list != null) {
            // Edits happen on a copy of the models, so the list is swapped in one assignment at
            // the end.
            list.forEachIndexed { index, item ->
                val next = index + 1
                if (item is IConversationMessage && updateItem is IConversationMessage) {
                    // An item matches when its id equals the update's id or the update's tempId.
                    if (item.conversation.id != updateItem.conversation.id &&
                        item.conversation.id != updateItem.conversation.tempId
                    ) {
                        // Every non-matching voice item is set to playState 2. Because play and
                        // pause redraw through this method, starting one voice shows all other
                        // voice rows as stopped.
                        if (updateItem.conversation.id != item.conversation.id && item is VoiceConversationMessage) {
                            item.playState = 2
                            list[index] = item
                        }
                    } else {
                        // A recall hitting a quote is handled in the else branch: the quote keeps
                        // its type code, its text becomes the recalled string, its thumbnail goes,
                        // and its type is set to RECALL.
                        if (updateItem.conversation.type != MessageType.RECALL.value || item !is QuoteConversationMessage) {
                            // Replacement needs matching sides and is skipped for date rows.
                            if (item.isSelf == updateItem.isSelf && item !is DateConversationMessage) {
                                // Quote and recall items keep their existing model. Every other
                                // matching item is swapped for the update, as when a pending
                                // message is replaced by its final version.
                                if (item !is QuoteConversationMessage && item !is RecallConversationMessage) {
                                    list[index] = updateItem
                                }
                                //撤回后移除紧随其后的引用消息
                                if (updateItem.conversation.type == MessageType.RECALL.value &&
                                    list.getOrNull(next) is QuoteConversationMessage
                                ) {
                                    // Only the last match's next index is kept, and only if that
                                    // next item is a quote. For example, recalling B in [A, B, Q]
                                    // removes Q and leaves two rows.
                                    removeIndex = next
                                }
                            }
                        } else {
                            item.triple = Triple(
                                item.triple.first,
                                getStr(R.string.chat_quoted_recalled),
                                null
                            )
                            item.conversation.type = MessageType.RECALL.value
                        }
                    }
                }
            }
        }
        // The index is checked against the list before removal.
        if (list != null && removeIndex >= 0 && removeIndex < list.size) {
            list.removeAt(removeIndex)
        }
        // The edited copy replaces the models; a null list stays null.
        adapter.models = list
    }

    /**
     * Single-message form of updateMessages, used by downloads, voice playback and resets.
     */
    fun updateSingleMessage(m: IConversationMessage) {
        updateMessages(listOf(m))
    }

    fun updateBurnProgress(message: BurnCountdownMessage) {
        // Updates every message with the countdown's msgId. Progress is 1 - remaining/total, with
        // the ratio rounded half-up to two decimals. For example, burnAt 1000, time 400 and ttl
        // 1200 give 600/1200 = 0.50 and progress 0.50.
        adapter.models?.forEachIndexed { index, any ->
            if (any is IConversationMessage && any.conversation?.id == message.msgId) {
                // burnAt is stored even when no progress can be computed below.
                any.conversation.burnAt = message.burnAt
                val timeRemaining = message.burnAt - message.time // 剩余时间
                val ts = BigDecimal(any.ttl) // 总时间

                // A finished countdown, or a ttl of 0, updates burnAt only, with no progress and
                // no redraw. This also rules out a division by zero.
                if (timeRemaining > 0 && ts.compareTo(BigDecimal.ZERO) > 0) {
                    // 计算燃尽进度：1 - (剩余时间/总时间)
                    val progress = BigDecimal.ONE.subtract(
                        BigDecimal(timeRemaining).divide(ts, 2, RoundingMode.HALF_UP)
                    )
                    any.burnProgress = progress.toDouble()
                    // The change is sent with an UpdateBurnProgress payload carrying the position
                    // and the new progress, as a partial change.
                    adapter.notifyItemChanged(index, UpdateBurnProgress(index, any.burnProgress))
                }
            }
        }
    }

    companion object {

        /**
         * Tail tint for red packets: the warning color while the parsed status is PENDING, and the
         * finished color for any other status returned by statusOf.
         */
        @JvmStatic
        fun colorOfRedPacket(resources: Resources, value: String?): Int {
            return resources.getColor(
                when (RedPacketMessageStatus.statusOf(value)) {
                    RedPacketMessageStatus.PENDING -> {
                        //等待领取时
                        R.color.warning_4
                    }

                    else -> {
                        R.color.rdp_color_finish
                    }
                }
            )
        }

        /**
         * Tail tint for transfers, by the same rule: the warning color for PENDING and the
         * finished color for any other status returned by valueStatusOf.
         */
        @JvmStatic
        fun colorOfTransfer(resources: Resources, value: String?): Int {
            return resources.getColor(
                when (TransferStatus.valueStatusOf(value)) {
                    TransferStatus.PENDING -> {
                        //等待领取时
                        R.color.warning_4
                    }

                    else -> {
                        R.color.rdp_color_finish
                    }
                }
            )
        }
    }
}
